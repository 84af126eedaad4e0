package com.jd.lib.message.messagecenter.utils;

import android.content.Context;

import com.jd.lib.message.messagecenter.model.MessageCenterFirstModel;

import java.util.List;

/**
 * Hands the manager's first-level answers, read-status answer and refresh broadcast to the newer
 * home screen's callbacks.
 */
final class CallbackBridge implements MessageCenterManager.MsgCenterListener, MessageCenterManager.ActivityRefreshListener {
    final MessageCenterManager manager;
    final Context context;

    CallbackBridge(MessageCenterManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onMsgCenterAllReceived(int status, List<MessageCenterFirstModel> response) {
        manager.requesting = false;
        MessageCenterManager.MessageCenterCallback callback = manager.messageCenterCallback;
        if (callback != null) {
            // Under the screen's lock, as the other screens get this answer and the chat boxes.
            synchronized (callback) {
                callback.onMessageDataChanged(status, response);
            }
        }
        if (manager.refreshCallback != null) {
            manager.refreshCallback.onRefreshFinished();
        }
    }

    /**
     * Everything was marked read: the chats' red points are cleared and the data and the chat
     * sessions loaded again.
     */
    @Override
    public void onMsgCenterRedDotDismiss(int status) {
        DongDongMessageManager.getInstance().clearUnreadRedPoint(context);
        manager.refreshData();
        DongDongMessageManager.refreshMessageList(context);
    }

    @Override
    public void onActivityRefresh() {
        if (manager.messageCenterCallback != null) {
            manager.messageCenterCallback.onReloadRequested();
        }
    }
}
