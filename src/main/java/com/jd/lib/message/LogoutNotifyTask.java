package com.jd.lib.message;

final class LogoutNotifyTask implements Runnable {
    final com.jd.lib.message.MessageCenterFragment fragment;

    LogoutNotifyTask(com.jd.lib.message.MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.logoutNotify();
    }
}
