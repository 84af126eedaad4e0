/*
 * Feeds a ListView with second-level message types, each row showing an icon and text. getView
 * reuses recycled rows through a holder stored as the view tag and fills them from the composites
 * list. When the adapter was built with showDisabled, it greys the text and half-fades the icon,
 * and it hides the divider on the last row. The last row is found by asking the ListView's current
 * adapter for its count, so the ListView passed in must be the one showing these rows.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.MessageCenterSecondCompositeType;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;

/*
 * 包含二级消息的消息类型
 */
public final class CompositeAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<MessageCenterSecondCompositeType> composites;
	private ListView listView;
	/**
	 * Fixed at construction; when true, every row is drawn in the disabled style.
	 */
	private boolean showDisabled;
	
	public CompositeAdapter(ListView listView, ArrayList<MessageCenterSecondCompositeType> composites, Context context, boolean showDisabled)
	{
        this.composites = composites;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
        this.showDisabled = showDisabled;
        this.context = context;
	}
	
	@Override
	public int getCount()
	{
	    // A null list counts as empty, so the ListView asks for no rows.
	    return this.composites == null ? 0 : this.composites.size();
	}

    @Override
    public Object getItem(int position)
    {
	    return this.composites == null ? Integer.valueOf(0) : this.composites.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return this.composites == null ? 0 : position;
    }

    static final class CompositeHolder
    {
        //图标和文本内容
        SimpleDraweeView iconView;
        TextView contentText;
        //整行布局文件
        RelativeLayout rowLayout;
        //条目间分隔条
        View dividerView;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CompositeHolder holder = null;
        // A new row is inflated once and its child views are looked up into a holder; recycled
        // rows reuse that holder from the tag instead of searching again.
        if(convertView == null)
        {
            holder = new CompositeHolder();
            convertView = this.inflater.inflate(R.layout.message_center_compoist_item, null);
            holder.rowLayout = convertView.findViewById(R.id.rel_two);
            holder.contentText = convertView.findViewById(R.id.txt_composite_msg_content);
            holder.iconView = convertView.findViewById(R.id.img_composite_msg_icon);
            holder.dividerView = convertView.findViewById(R.id.view_template7_split_line);
            convertView.setTag(holder);
        }
        else
        {
            if(convertView.getTag() instanceof CompositeHolder)
            {
                holder = (CompositeHolder)convertView.getTag();
            }
        }

        MessageCenterSecondCompositeType composite = this.composites.get(position);
        //更新文本内容
        holder.contentText.setText(composite.content);

        //更新图片内容
        JDImageUtils.displayImage(composite.sImgPath, holder.iconView, new JDDisplayImageOptions().setPlaceholder(19));

        // Disabled rows use the lighter text color and half alpha on the icon. Both branches set
        // both values because a recycled row may still carry the other style.
        if (showDisabled)
        {
            holder.contentText.setTextColor(ContextCompat.getColor(context, com.weltetia.common.R.color.c_BFBFBF));
            holder.iconView.setAlpha(0.5f);
        }
        else
        {
            holder.contentText.setTextColor(ContextCompat.getColor(context, com.weltetia.common.R.color.c_252525));
            holder.iconView.setAlpha(1.0f);
        }

        ListAdapter adapter = listView.getAdapter();
        // With no adapter, or an empty one, the divider keeps whatever visibility the recycled row
        // had. With three rows, lastIndex is 2, so only position 2 hides its divider.
        if (adapter != null && !adapter.isEmpty())
        {
            int lastIndex = adapter.getCount() - 1;
            if (lastIndex == position)
            {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
