/*
 * Binds a list of AddressBookModel entries into recommendation rows of a RecyclerView. Each row
 * shows a name, a rounded picture, a shortened fan count, a post count and a follow button whose
 * icon reflects hasFollow. On every bind the row position is stored as a tag on the item, the row
 * layout and the follow button, and fresh click handlers are attached to the follow button and the
 * row. Those handlers and the request callbacks read the package-visible models and activity
 * fields: they turn the tag back into an index into models and use the activity to post work and
 * show toasts.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 通讯录
 *
 */

public final class AddressBookTopAdapter extends RecyclerView.Adapter<AddressBookTopAdapter.AddressBookHolder> implements View.OnClickListener
{
    /**
     * Activity used by the click and request helpers for toasts, for posting result tasks and for
     * jump navigation.
     */
    BaseActivity activity;

    ArrayList<AddressBookModel> models = new ArrayList<>();

    private AddressBookTopAdapter.Listener listener = null;

    public interface Listener
    {

    }
    public final class AddressBookHolder extends RecyclerView.ViewHolder
    {
        //整个条目所在布局文件
        RelativeLayout itemLayout;
        //推荐名称
        TextView nameText;
        //粉丝数
        TextView followedCountText;
        //发布数
        TextView releaseCountText;
        //推荐图片
        SimpleDraweeView addressIcon;
        //关注按钮
        SimpleDraweeView followButton;

        public AddressBookHolder(View itemView)
        {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rel_msg_item);
            nameText = itemView.findViewById(R.id.txt_msg_name);
            followedCountText = itemView.findViewById(R.id.txt_msg_followedCount);
            releaseCountText = itemView.findViewById(R.id.txt_msg_releaseCount);
            addressIcon = itemView.findViewById(R.id.img_msg_address_icon);
            followButton = itemView.findViewById(R.id.img_address_follow);
        }
    }
    /**
     * Replaces the list reference without copying it or calling notifyDataSetChanged, so visible
     * rows keep the old data until the caller triggers a refresh.
     */
    public void setModels(ArrayList<AddressBookModel> models)
    {
        this.models = models;
    }

    @Override
    public AddressBookHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.message_center_address_book_top_item, null, false);
        AddressBookHolder holder = new AddressBookHolder(view);
        // Whole-row clicks go to this adapter's own onClick, while row-layout and button clicks
        // get their own handlers in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }
    @Override
    public void onBindViewHolder(AddressBookHolder holder, int position)
    {
        // For positions beyond models, the text and images keep whatever the recycled holder had,
        // yet the click handlers below are still attached.
        if(position < models.size())
        {
            holder.nameText.setText(models.get(position).recommendName);
            //显示推荐图片
            JDDisplayImageOptions options=new JDDisplayImageOptions();
            options.setPlaceholder(19);
            options.displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(7.0f)));
            JDImageUtils.displayImage(models.get(position).recommendPic, holder.addressIcon,options);
            //粉丝数
            int fansCount = models.get(position).authorFollowedCount;
            String fansText = "";
            // Shortens the fan count: zero or negative shows "0", 1 to 9999 show as is, 10000 to
            // 100000 show tenths of ten-thousands with 万, and anything above 100000 shows "10万+".
            if(fansCount <= 0)
            {
                fansText = "0";
            }
            else
            {
                if(fansCount >= 10000)
                {
                    if(fansCount > 100000)
                    {
                        fansText = "10万+";
                    }
                    else
                    {
                        // For 12345 this gives 1.2345, rounded half-up to one decimal as 1.2, so
                        // the text is "1.2万". Exactly 100000 gives "10.0万", because only values
                        // above it take the capped text.
                        BigDecimal bigNumber = new BigDecimal((double)fansCount/10000);
                        double doubleNumber = bigNumber.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        fansText = doubleNumber + "万";
                    }
                }
                else
                {
                    fansText = String.valueOf(fansCount);
                }
            }
            holder.followedCountText.setText("粉丝数"+fansText);
            //发布数
            String releaseText = "发布"+models.get(position).contentNum+"篇";
            holder.releaseCountText.setText(releaseText);
            //tag
            holder.itemView.setTag(position);
            // Position tags on the item, the row layout and the follow button let each click
            // handler map the clicked view back to its entry in models.
            holder.itemLayout.setTag(position);
            holder.followButton.setTag(position);
            //初始化关注按钮
            if(!models.get(position).hasFollow)
            {
                holder.followButton.setImageResource(R.drawable.msg_follow);
            }
            else
            {
                holder.followButton.setImageResource(R.drawable.msg_hasfollowed);
            }
        }
        //添加按钮点击事件
        holder.followButton.setOnClickListener(new TopFollowClickListener(this, holder.followButton));
        //添加item条目点击事件
        holder.itemLayout.setOnClickListener(new TopItemClickListener(this));
    }
    @Override
    public int getItemCount()
    {
        return models.size();
    }

    @Override
    public void onClick(View v)
    {
        if(listener != null && v.getTag() instanceof Integer)
        {
            int tag = (Integer)v.getTag();
        }
    }
    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up after a
     * refresh.
     */
    public AddressBookTopAdapter(ArrayList<AddressBookModel> models, BaseActivity activity)
    {
        this.models = models;
        this.activity = activity;
    }
}
