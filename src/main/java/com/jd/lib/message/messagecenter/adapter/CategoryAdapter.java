/*
 * Shows message categories as rows, each with a name and a notification switch whose state comes
 * from the category's subscription flag. Each bind tags the switch with its position and gives it
 * a new SwitchCallback, which uses that tag to find and update the matching category in this
 * adapter's list.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.MessageCenterCategory;
import com.jd.lib.message.messagecenter.view.ui.SwitchView;

import java.util.ArrayList;
import java.util.List;

/*
 * 消息大分类Adapter
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder>
{
    Context context;
    ArrayList<MessageCenterCategory> categories;

    public CategoryAdapter(Context context, List<MessageCenterCategory> categories)
    {
        // Copies the given categories into a list owned by this adapter, so later changes to the
        // caller's list are not seen here; SwitchCallback edits the entries of this copy.
        this.categories = new ArrayList<>();
        this.context = context;
        this.categories.clear();
        this.categories.addAll(categories);
    }
    public final class CategoryHolder extends RecyclerView.ViewHolder
    {
        //分类名称
        TextView nameText;
        //是否开启通知开关
        SwitchView switchView;

        public CategoryHolder(View itemView)
        {
            super(itemView);
            nameText = itemView.findViewById(R.id.message_setting_category_item_tv);
            switchView = itemView.findViewById(R.id.message_set_item_switch);
        }
    }
    @Override
    public CategoryAdapter.CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating against parent with attachToRoot false keeps the row's layout params without
        // adding the row to the parent yet.
        View categoryItem = layoutInflater.inflate(R.layout.message_setting_listview_item, parent,false);
        return new CategoryHolder(categoryItem);
    }
    @Override
    public void onBindViewHolder(CategoryAdapter.CategoryHolder holder, int position)
    {
        //设置分类名称和开关状态
        holder.nameText.setText(categories.get(position).name);
        holder.switchView.setOpened(categories.get(position).hasSubcribed());
        //设置tag
        holder.switchView.setTag(position);
        //设置callback
        holder.switchView.setSwitchListener(new SwitchCallback(this));
    }
    @Override
    public int getItemCount()
    {
        return categories.size();
    }
}
