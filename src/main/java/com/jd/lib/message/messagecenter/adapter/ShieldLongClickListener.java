/*
 * Reports a long press on a shield row to the adapter's OnItemLongClickListener, with the row's
 * position, its accountType and the last touch coordinates stored by ShieldTouchListener.
 */
package com.jd.lib.message.messagecenter.adapter;

import android.view.View;

final class ShieldLongClickListener implements View.OnLongClickListener {
    final ShieldSubscriptionAdapter.ShieldViewHolder holder;
    final ShieldSubscriptionAdapter adapter;

    ShieldLongClickListener(ShieldSubscriptionAdapter shieldSubscriptionAdapter, ShieldSubscriptionAdapter.ShieldViewHolder myViewHolder) {
        this.adapter = shieldSubscriptionAdapter;
        this.holder = myViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The position is read when the press happens, so it stays correct after removeItem has
        // shifted rows.
        int position = holder.getAdapterPosition();
        adapter.listener.onItemLongClick(view, position, adapter.items.get(position).accountType,
                adapter.touchX, adapter.touchY, adapter.touchRawY);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
