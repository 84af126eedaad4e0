package com.jd.lib.message;

import com.jd.lib.message.messagecenter.utils.DongDongMessageManager;
import com.jd.lib.message.messagecenter.utils.MessageCenterManager;

final class MessageRefreshTask implements Runnable {
    final MessageCenterFragment fragment;

    MessageRefreshTask(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    public final void run(){
        MessageCenterManager.getInstance().loadFirstLevel();
        DongDongMessageManager.refreshMessageList(fragment.mContext);
    }
}
