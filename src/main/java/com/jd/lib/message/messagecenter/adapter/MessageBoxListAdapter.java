/*
 * Backs the message center list. MessageListUtils.splitByDate fills a pinned list and a normal
 * list from models, and the rows are all pinned rows, then one divider row when normal rows exist,
 * then the normal rows. getCount, getItemViewType, getModel and bindItem all rely on that same
 * position mapping, so the two lists have to be refilled through the constructor or setModels
 * whenever models changes. An empty models shows a single empty-state row. While binding, the
 * container type of each message that is not DONGDONG_MSG is collected into a set that callers
 * read with getContainerTypes and reset with clearContainerTypes.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.utils.MessageListUtils;
import com.jd.lib.message.messagecenter.utils.MessageType;
import com.jd.lib.message.messagecenter.view.ui.DragDotView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 消息中心首页消息列表Adapter
 */
public final class MessageBoxListAdapter extends BaseAdapter {

    /**
     * Set when a tapped row opens a chat, so the page does not report its pause to the chat host.
     */
    public static boolean refreshPaused;

    private LayoutInflater inflater;
    /**
     * Only its size and null-ness are checked here, for the empty state and ids; the rows
     * themselves are read from pinnedModels and normalModels.
     */
    List<MessageCenterAdapterModel> models;
    /**
     * The three values getItemViewType returns; getViewTypeCount stays at 3 to match them.
     */
    private final int typeItem = 0;
    private final int typeEmpty = 1;
    private final int typeDivider = 2;
    private final int typeUnused = 3;
    private List<MessageCenterAdapterModel> pinnedModels = new ArrayList();//置顶的
    private List<MessageCenterAdapterModel> normalModels = new ArrayList();//不置顶的
    private HashSet<String> containerTypes = new HashSet();//记录非咚咚消息的containerType

    /**
     * The split is done once here; later changes to models need setModels, or the position mapping
     * goes stale.
     */
    public MessageBoxListAdapter(List<MessageCenterAdapterModel> models, Context context) {
        this.models = models;
        //按照置顶区和非置顶区，分别分类数据
        MessageListUtils.splitByDate(models, pinnedModels, normalModels);
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    /**
     * @Description: 设置消息内容
     */
    public void setModels(List<MessageCenterAdapterModel> models) {
        // Re-splits the lists but does not call notifyDataSetChanged, so the list redraws only
        // when that is called.
        this.models = models;
        MessageListUtils.splitByDate(models, pinnedModels, normalModels);
    }

    @Override
    public int getCount() {

        //否则注意计算一个分割线
        if (models.size() != 0) {
            // Example: 2 pinned and 3 normal give 6 rows, the extra one being the divider at
            // position 2; with no normal rows the divider is dropped and the count is just the
            // pinned size.
            if (normalModels.size() > 0) { //有非置顶消息 再计算分割线
                return pinnedModels.size() + normalModels.size() + 1;
            }
            return pinnedModels.size();
        }

        //没有模型的情况：只显示空消息页面
        return 1;
    }

    @Override
    public Object getItem(int position) {

        return getModel(position);
    }

    /**
     * Below pinnedModels.size() it indexes the pinned list, at exactly that size it is the divider
     * and returns null, and above it subtracts the pinned count plus one for the divider. With 2
     * pinned, position 4 gives normalModels index 1.
     */
    public MessageCenterAdapterModel getModel(int position) {

        //如果该消息位于置顶区，直接在置顶区
        if (position < pinnedModels.size()) {
            return pinnedModels.get(position);
        }

        //分割线
        if (position == pinnedModels.size()) {
            return null;
        }

        //如果是在置顶区后面的非置顶区，得再剔除placeHolder(Divider)的占位
        return normalModels.get(position - pinnedModels.size() - 1);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return models == null ? 0 : position;
    }

    /**
     * The divider type is returned only when normal rows exist, matching getCount. With no pinned
     * rows the divider lands at position 0, above the first normal row.
     */
    @Override
    public int getItemViewType(int position) {
        int type = typeItem;
        if (models != null && models.size() > 0) {
            // 明确的分割线的type
            if (normalModels.size() > 0) {
                if (position == pinnedModels.size()) {
                    type = typeDivider;
                }
            }
        } else {
            type = typeEmpty;
        }

        return type;
    }

    /**
     * @Description: 绑定消息ItemHolder
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A screen that sets no item listeners of its own gets the rows' tap and long press here.
        if (parent instanceof ListView && ((ListView) parent).getOnItemClickListener() == null) {
            // Once installed, the null check fails, so later getView calls keep the listener
            // already set.
            RowClickListener rowListener = new RowClickListener(this);
            ((ListView) parent).setOnItemClickListener(rowListener);
            ((ListView) parent).setOnItemLongClickListener(rowListener);
        }

        switch (this.getItemViewType(position)) {

            case typeItem:

                // New rows are inflated, tagged with a holder and bound; a recycled row is rebound
                // only when its tag is an ItemHolder.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.message_center_box_list_item, null);
                    this.bindItem(this.getItemHolder(convertView), position);
                } else if (convertView.getTag() instanceof ItemHolder) {
                    this.bindItem((ItemHolder) convertView.getTag(), position);
                }
                break;

            // Empty and divider rows have fixed content, so a recycled one is returned as it is.
            case typeEmpty:

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.message_center_box_nomessage, null);
                    this.getEmptyHolder(convertView);
                } else if (convertView.getTag() instanceof EmptyHolder) {
                    convertView.getTag();
                }
                break;

            case typeDivider:

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.first_msg_divider_tip, null);
                    this.getDividerHolder(convertView);
                } else if (convertView.getTag() instanceof DividerHolder) {
                    convertView.getTag();
                }
                break;

            default:
                break;
        }
        return convertView;
    }

    /**
     * 创建空消息Holder并设为View的tag
     *
     * @param view 新创建的View
     * @return EmptyHolder
     */
    private EmptyHolder getEmptyHolder(View view) {

        EmptyHolder holder = new EmptyHolder();
        holder.emptyLayout = view.findViewById(R.id.rl_message_nomessage);
        view.setTag(holder);

        return holder;
    }

    /**
     * 创建分割线Holder并设为View的tag
     *
     * @param view 新创建的View
     * @return DividerHolder
     */
    private DividerHolder getDividerHolder(View view) {

        DividerHolder holder = new DividerHolder();
        holder.tipView = view.findViewById(R.id.first_message_mid_tip);
        view.setTag(holder);

        return holder;
    }

    /**
     * 创建单条非空消息Holder并设为View的tag
     *
     * @param view 新创建的View
     * @return ItemHolder
     */
    private ItemHolder getItemHolder(View view) {

        // setMultiTypeFace and init run once per inflated view here, not on every bind.
        ItemHolder holder = new ItemHolder();
        holder.topDivider = view.findViewById(R.id.message_item_top_divider);
        holder.topView = view.findViewById(R.id.message_top_view);
        holder.itemRoot = view.findViewById(R.id.rel_msg_item);
        holder.titleView = view.findViewById(R.id.txt_msg_title);
        holder.timeView = view.findViewById(R.id.txt_msg_time);
        holder.timeView.setMultiTypeFace();
        holder.contentView = view.findViewById(R.id.txt_msg_content);
        holder.badgeView = view.findViewById(R.id.txt_msg_count);
        holder.badgeView.init();
        holder.badgeView.setMultiTypeFace();
        holder.typeIcon = view.findViewById(R.id.txt_msg_type);
        holder.iconView = view.findViewById(R.id.img_msg_icon);
        holder.badgeFrame = view.findViewById(R.id.fram_message_count);
        holder.muteIcon = view.findViewById(R.id.img_noti_close_icon);
        holder.redPointIcon = view.findViewById(R.id.iv_message_red_point);
        holder.bottomDivider = view.findViewById(R.id.list_view_divier);
        view.setTag(holder);

        return holder;
    }

    /**
     * @Description: 绑定单条非空消息ItemHolder
     */
    private void bindItem(ItemHolder holder, int position) {

        // Uses the same mapping as getModel; it is only reached for item rows, so position is
        // never the divider slot.
        MessageCenterAdapterModel model;

        if (position >= pinnedModels.size()) { // 非置顶区，跳过分割线
            model = normalModels.get(position - pinnedModels.size() - 1);
        } else { // 置顶区
            model = pinnedModels.get(position);
        }

        if (model == null) {
            return;
        }

        // Resets the row to the middle style first, because a recycled view may still carry the
        // top or bottom styling of another position.
        holder.itemRoot.setBackgroundResource(R.drawable.message_list_item_mid);
        holder.bottomDivider.setVisibility(View.VISIBLE);
        holder.topView.setVisibility(View.GONE);
        holder.topDivider.setVisibility(View.GONE);

        // With pinned rows, row 0 gets the top header and top divider, the last pinned row gets
        // the bottom background, and so does the last normal row at pinned plus normal (one past
        // because of the divider). Example: 2 pinned and 3 normal put the last row at 5.
        if (pinnedModels.size() > 0) {// 置顶模式
            if (position == 0) {
                // A single pinned row is both first and last, so it takes the top and bottom
                // styling together; the else-if branches below never see position 0.
                if (pinnedModels.size() == 1) {
                    holder.itemRoot.setBackgroundResource(R.drawable.message_list_item_bottom);
                    holder.bottomDivider.setVisibility(View.GONE);
                    holder.topView.setVisibility(View.VISIBLE);
                    holder.topDivider.setVisibility(View.VISIBLE);
                    holder.topDivider.setBackgroundResource(R.drawable.message_list_item_top);
                } else {
                    holder.topView.setVisibility(View.VISIBLE);
                    holder.topDivider.setVisibility(View.VISIBLE);
                    holder.topDivider.setBackgroundResource(R.drawable.message_list_item_top);
                }
            } else if (position == pinnedModels.size() - 1) {
                holder.itemRoot.setBackgroundResource(R.drawable.message_list_item_bottom);
                holder.bottomDivider.setVisibility(View.GONE);
            } else if (position == pinnedModels.size() + normalModels.size()) {
                holder.itemRoot.setBackgroundResource(R.drawable.message_list_item_bottom);
                holder.bottomDivider.setVisibility(View.GONE);
            }
        } else { // 普通模式
            // With no pinned rows the divider sits at 0, so the last normal row is at
            // normalModels.size().
            if (position == pinnedModels.size() + normalModels.size()) {
                holder.itemRoot.setBackgroundResource(R.drawable.message_list_item_bottom);
                holder.bottomDivider.setVisibility(View.GONE);
            }
        }

        holder.timeView.setText(model.getDisplayDate());

        holder.typeIcon.setVisibility(View.VISIBLE);
        // 官方账号显示京东标志
        if ("官方".equals(model.getVenderType())) {
            holder.typeIcon.setImageResource(R.drawable.message_center_dd_vender_jd);
        } else {
            holder.typeIcon.setVisibility(View.GONE);
        }
        // Caps the title width at 185dp.
        holder.titleView.setMaxWidth(DPIUtil.dip2px(185));
        holder.titleView.setText(model.getContainerName());

        // Type "1" with no container name falls back to a fixed group-chat title.
        if ("1".equals(model.getMsgType()) && TextUtils.isEmpty(model.getContainerName())) {
            holder.titleView.setText("京东群聊");
        }
        // Only non-DONGDONG rows record their container type; concatenating with "" turns it into
        // the set's string key, and the set keeps each type once however often it is bound.
        if (model.getAccountType() != MessageType.DONGDONG_MSG) {
            holder.contentView.setText(model.getLastMsg());
            containerTypes.add("" + model.getContainerType());
        } else {//动动消息优先展示复杂的Span消息
            if (null == model.getLastSpanMsg()) {
                holder.contentView.setText(model.getLastMsg());
            } else {
                holder.contentView.setText(model.getLastSpanMsg());
            }
        }

        if (model.isMute()) {
            holder.muteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.muteIcon.setVisibility(View.GONE);
        }

        JDDisplayImageOptions options = new JDDisplayImageOptions();
        options.setPlaceholder(17);

        JDImageUtils.displayImage(model.getIconUrl(), holder.iconView, options);

        // New layout params on each bind, so a margin set for one badge width never carries over
        // to a recycled row.
        RelativeLayout.LayoutParams leftMarginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Counts 1 to 9 use the narrow badge with a 48dp left margin, 10 to 99 the wider one at
        // 45dp, and from 100 on the text is capped at "99+".
        if (model.getBubblesCount() > 0 && model.getBubblesCount() < 100) {

            holder.badgeFrame.setVisibility(View.VISIBLE);
            holder.badgeView.setVisibility(View.VISIBLE);

            if (model.getBubblesCount() < 10) {
                leftMarginParams.setMargins(DPIUtil.dip2px(48), DPIUtil.dip2px(10), 0, 0);
                holder.badgeView.setBackgroundResource(R.drawable.new_msgcenter_redpoint1);

            } else {
                leftMarginParams.setMargins(DPIUtil.dip2px(45), DPIUtil.dip2px(10), 0, 0);
                holder.badgeView.setBackgroundResource(R.drawable.new_msgcenter_redpoint2);

            }
            holder.badgeFrame.setLayoutParams(leftMarginParams);
            holder.badgeView.setText(String.valueOf(model.getBubblesCount()));
            holder.redPointIcon.setVisibility(View.GONE);

        } else if (model.getBubblesCount() >= 100) {
            holder.badgeFrame.setVisibility(View.VISIBLE);
            leftMarginParams.setMargins(DPIUtil.dip2px(45), DPIUtil.dip2px(10), 0, 0);
            holder.badgeView.setBackgroundResource(R.drawable.new_msgcenter_redpoint3);
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeFrame.setLayoutParams(leftMarginParams);
            holder.badgeView.setText("99+");
            holder.redPointIcon.setVisibility(View.GONE);
        } else if (model.getBubblesCount() <= 0 && model.isRedPointFlag()) {
            // No count but the red point flag set: the badge is hidden and the plain dot shown
            // instead.
            holder.badgeFrame.setVisibility(View.GONE);
            holder.badgeView.setVisibility(View.GONE);
            holder.redPointIcon.setVisibility(View.VISIBLE);
        } else {
            // No count and no flag: the badge goes INVISIBLE, keeping its layout space, while the
            // dot is GONE.
            holder.badgeFrame.setVisibility(View.INVISIBLE);
            holder.badgeView.setVisibility(View.INVISIBLE);
            holder.redPointIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 拿到当前记录的所有ContainerType
     *
     * @return 以#连接的ContainerType
     */
    public String getContainerTypes() {
        // Joins the recorded types with "#" and no leading separator. HashSet order is
        // unspecified, so {"3","7"} may give "3#7" or "7#3", and an empty set gives an empty
        // string.
        StringBuilder result = new StringBuilder();
        for (String type : containerTypes) {
            if (TextUtils.isEmpty(result)) {
                result.append(type);
            } else {
                result.append("#").append(type);
            }
        }
        return result.toString();
    }

    /**
     * 清除记录的所有ContainerType
     */
    public void clearContainerTypes() {
        // Types keep piling up across binds until this is called.
        containerTypes.clear();
    }

    /**
     * @Description: 非空消息ItemHolder
     */
    final class ItemHolder {
        RelativeLayout itemRoot;
        TextView titleView;
        TextView contentView;
        SimpleDraweeView iconView;
        JDMultiTextView timeView;
        DragDotView badgeView;
        SimpleDraweeView typeIcon;
        RelativeLayout topDivider;
        FrameLayout badgeFrame;
        View topView;
        View bottomDivider;
        ImageView muteIcon;
        ImageView redPointIcon;
    }

    /**
     * @Description: 分割线ItemHolder
     */
    final class DividerHolder {
        LinearLayout tipView;
    }

    /**
     * @Description: 空消息ItemHolder
     */
    final class EmptyHolder {
        RelativeLayout emptyLayout;
    }
}
