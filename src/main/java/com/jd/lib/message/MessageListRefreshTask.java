package com.jd.lib.message;

final class MessageListRefreshTask implements Runnable {
    final MessageCenterFragment fragment;
    final boolean refresh;

    MessageListRefreshTask(MessageCenterFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public final void run() {
        fragment.playVoiceTip();
        fragment.msgList.clear();
        fragment.msgList.addAll(fragment.msgDongList);
        fragment.notifyMsgCenterMessage(refresh);
    }
}
