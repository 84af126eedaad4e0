/*
 * Runs after DeleteResponseListener sees a success code: it removes the deleted message from the
 * shared list while holding that list's lock, refreshes the adapter and calls the adapter
 * listener's onItemAction once the list is empty.
 */
package com.jd.lib.message.messagecenter.adapter;

final class RemoveItemRunnable implements Runnable {
    final DeleteResponseListener listener;

    RemoveItemRunnable(DeleteResponseListener deleteResponseListener) {
        this.listener = deleteResponseListener;
    }

    @Override
    public final void run() {
        if (listener.adapter.messages != null) {
            synchronized (listener.adapter.messages) {
                // The size check makes a stale position skip the removal, but the adapter is still
                // refreshed.
                if (listener.adapter.messages.size() > listener.position) {
                    listener.adapter.messages.remove(listener.position);
                }
                listener.adapter.notifyDataSetChanged();
                if (listener.adapter.messages.size() == 0) {
                    listener.adapter.listener.onItemAction();
                }
            }
        }
    }
}
