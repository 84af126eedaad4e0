/*
 * Feeds a ListView with a title row at position 0, then one row per entry of models, or a single
 * empty-state row when models is null or empty. getItemViewType picks the row kind, and getView
 * inflates or recycles the row and passes user rows to bindUser, which fills the avatar, name,
 * counts and follow button. Each follow button gets a UserFollowClickListener built from this
 * adapter, the row's model and its holder. The follow and unfollow response classes in this
 * package write hasFollow back into that model and call notifyDataSetChanged on this adapter.
 * followList only decides the wording of the empty row.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.AddressBookModel;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class AddressBookAdapter extends BaseAdapter {
    /**
     * Package-visible so the follow and unfollow listeners and tasks can show toasts and post work
     * through it.
     */
    BaseActivity activity;
    ArrayList<AddressBookModel> models;
    private LayoutInflater inflater;
    /**
     * Only its size is read, to pick the empty-row text, so it has to be non-null whenever the
     * empty row is drawn.
     */
    private List<AddressBookModel> followList;

    public AddressBookAdapter(ArrayList<AddressBookModel> models, BaseActivity activity, List<AddressBookModel> followList) {
        this.models = models;
        this.activity = activity;
        this.followList = followList;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Does not call notifyDataSetChanged itself, so the list keeps drawing the old rows until that
     * is called.
     */
    public void setModels(ArrayList<AddressBookModel> models) {
        this.models = models;
    }

    public void setFollowList(List<AddressBookModel> followList) {
        this.followList = followList;
    }


    /**
     * The empty type 2 wins whenever models is null or empty, whatever the position; otherwise
     * position 0 is the title (0) and every other position is a user row (1). With 3 models,
     * positions 0 to 3 give types 0, 1, 1, 1.
     */
    @Override
    public int getItemViewType(int position) {

        int result = 0;

        if (models == null || models.size() <= 0) {
            result = 2;
        } else if (position == 0) {
            result = 0;
        } else {
            result = 1;
        }

        return result;

    }

    /**
     * One extra row for the title when there are models, otherwise just the empty row; 3 models
     * give 4 rows.
     */
    @Override
    public int getCount() {
        if (models != null && models.size() > 0) {
            return models.size() + 1;
        }
        return 1;
    }

    /**
     * Covers the three values 0 to 2 from getItemViewType, so ListView keeps a separate recycle
     * pool for each row kind.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Shifts by one past the title row, so position 1 returns models index 0.
     */
    @Override
    public Object getItem(int position) {
        return models.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return models == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = convertView;
        int type = getItemViewType(position);

        // A new row is inflated for its type and tagged with its holder; the recycle branch below
        // reads that tag back.
        if (convertView == null) {

            switch (type) {
                case 0:
                    itemView = inflater.inflate(R.layout.message_center_address_book_title, null);
                    TitleHolder holder = new TitleHolder();
                    holder.titleLayout = itemView.findViewById(R.id.title_re);
                    itemView.setTag(holder);
                    break;
                case 1:
                    itemView = inflater.inflate(R.layout.message_center_address_book_top_item, null);
                    UserHolder itemHolder = new UserHolder();
                    itemHolder.nameView = itemView.findViewById(R.id.txt_msg_name);
                    itemHolder.followedCountView = itemView.findViewById(R.id.txt_msg_followedCount);
                    itemHolder.releaseCountView = itemView.findViewById(R.id.txt_msg_releaseCount);
                    itemHolder.avatarView = itemView.findViewById(R.id.img_msg_address_icon);
                    itemHolder.followButton = itemView.findViewById(R.id.img_address_follow);
                    itemView.setTag(itemHolder);
                    // Minus one skips the title row, so list position 1 binds models index 0.
                    bindUser(itemHolder, position - 1);
                    break;

                case 2:
                    itemView = inflater.inflate(R.layout.message_address_book_no_msg, null);
                    NoMessageHolder nomsgHolder = new NoMessageHolder();
                    nomsgHolder.emptyTextView = itemView.findViewById(R.id.sdv_msgcenter_nomsg_tv);
                    // This branch is reached with models null or empty, so the text depends on
                    // followList alone. A recycled empty row gets the wording again below.
                    if ((models == null || models.size() <= 0) && followList.size() <= 0) {
                        nomsgHolder.emptyTextView.setText("内容走丢了，去看看其他内容吧");
                    } else {
                        nomsgHolder.emptyTextView.setText("你没有关注任何哦~");
                    }
                    itemView.setTag(nomsgHolder);
                    break;

            }
        } else {

            // The instanceof checks keep a holder of another kind from being used; the title row
            // has nothing to rebind.
            switch (type) {
                case 0:
                    if (itemView.getTag() instanceof TitleHolder) {
                        itemView.getTag();
                    }
                    break;
                case 1:
                    if (itemView.getTag() instanceof UserHolder) {
                        bindUser((UserHolder) itemView.getTag(), position - 1);
                    }
                    break;
                case 2:
                    // Type 2 already means models is empty, so only followList decides the wording
                    // here.
                    if (itemView.getTag() instanceof NoMessageHolder) {
                        ((NoMessageHolder) itemView.getTag()).emptyTextView.setText(followList.size() <= 0
                                ? "内容走丢了，去看看其他内容吧" : "你没有关注任何哦~");
                    }
                    break;
            }

        }
        return itemView;
    }

    /**
     * position is already an index into models. Each call builds new image options with 7dp
     * rounded corners and a new click listener, replacing whatever a recycled row held.
     */
    private void bindUser(UserHolder holder, int position) {

        final AddressBookModel model = models.get(position);
        JDDisplayImageOptions options = new JDDisplayImageOptions();
        options.setPlaceholder(19);
        options.displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(7)));
        JDImageUtils.displayImage(model.authorPic, holder.avatarView, options);
        holder.nameView.setText(model.authorName);
        holder.followedCountView.setText("粉丝数" + model.followNumStr);
        holder.releaseCountView.setText("发布" + model.releaseCount + "篇");
        // The button tag carries the models index, and UserFollowClickListener reads it back on
        // click.
        holder.followButton.setTag(position);

        // In this adapter hasFollow false is drawn as the followed icon and true as the follow
        // icon; the follow and unfollow success tasks set the flag the same way.
        if (!model.hasFollow) {
            holder.followButton.setImageResource(R.drawable.msg_hasfollowed);
        } else {
            holder.followButton.setImageResource(R.drawable.msg_follow);
        }
        // A new listener on every bind keeps the button pointing at the model of the row's current
        // position.
        holder.followButton.setOnClickListener(new UserFollowClickListener(this, model, holder));

    }

    static final class TitleHolder {
        RelativeLayout titleLayout;
    }

    static final class UserHolder {
        TextView nameView;
        TextView followedCountView;
        TextView releaseCountView;
        SimpleDraweeView avatarView;
        SimpleDraweeView followButton;
    }

    static final class NoMessageHolder {
        TextView emptyTextView;
    }
}
