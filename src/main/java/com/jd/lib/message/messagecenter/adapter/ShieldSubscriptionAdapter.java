/*
 * Shows shielded subscriptions in a RecyclerView, one row per item with a title and a
 * round-cornered icon, choosing fields by the type given at construction. Each bound row gets a
 * touch listener that saves the latest touch point into the adapter, and a long-click listener
 * that sends that point and the row to OnItemLongClickListener. removeItem drops a row, renumbers
 * the rows after it and calls OnEmptyListener when none remain, so each listener must be set
 * before the action that uses it.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.MessageCenterShieldSubscriptionType;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

public final class ShieldSubscriptionAdapter extends RecyclerView.Adapter<ShieldSubscriptionAdapter.ShieldViewHolder> {

    private int type;// 0 shows subName/squareIconUrl, otherwise accountName/iconUrl
    ArrayList<MessageCenterShieldSubscriptionType> items = new ArrayList<>();
    private OnEmptyListener emptyListener;
    /**
     * Last touch point on any row, written by ShieldTouchListener and read by
     * ShieldLongClickListener; x and y are relative to the row, and rawY is relative to the
     * screen.
     */
    int touchX;
    int touchY;
    int touchRawY;

    public ShieldSubscriptionAdapter(ArrayList<MessageCenterShieldSubscriptionType> data, int type) {
        // The adapter keeps the caller's list itself, so removeItem also shortens the caller's
        // list.
        items = data;
        this.type = type;
    }

    @Override
    public ShieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertResult = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_center_account_shield_item, null, false);
        return new ShieldViewHolder(convertResult);
    }

    @Override
    public void onBindViewHolder(ShieldViewHolder holder, int position) {

        if (type == 0) {
            //替换头像
            holder.title.setText(items.get(position).subName);
            JDDisplayImageOptions options = new JDDisplayImageOptions();
            options.setPlaceholder(19);
            // Sets a corner radius of 10 dp, converted to pixels for the device's density.
            options.displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(10)));
            JDImageUtils.displayImage(items.get(position).squareIconUrl, holder.icon, options);
        } else {
            //替换头像
            holder.title.setText(items.get(position).accountName);
            JDDisplayImageOptions options = new JDDisplayImageOptions();
            options.setPlaceholder(19);
            options.displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(10)));
            JDImageUtils.displayImage(items.get(position).iconUrl, holder.icon, options);
        }

        // New listeners are attached on every bind and replace those left from the view's earlier
        // row.
        holder.itemView.setOnLongClickListener(new ShieldLongClickListener(this, holder));

        holder.itemView.setOnTouchListener(new ShieldTouchListener(this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    OnItemLongClickListener listener;

    public final void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.listener = l;
    }

    public final void removeItem(int pos) {
        items.remove(pos);
        notifyItemRemoved(pos);
        // Rows after pos move up by one, so their range is marked changed to refresh their bound
        // positions; for example, removing position 1 from 5 items leaves 4 and refreshes
        // positions 1 to 3, and removing the last row skips this call.
        if (pos != items.size()) {
            notifyItemRangeChanged(pos, items.size() - pos);
        }
        if (items.size() <= 0) {
            emptyListener.onEmpty();
        }
    }

    public final void setOnEmptyListener(OnEmptyListener listener) {
        this.emptyListener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, int type, int x, int y, int rawY);
    }

    public final class ShieldViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        SimpleDraweeView icon;

        public ShieldViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_msg_subscription);
            icon = itemView.findViewById(R.id.img_msg_subscription);
        }
    }

    public interface OnEmptyListener {
        void onEmpty();
    }
}
