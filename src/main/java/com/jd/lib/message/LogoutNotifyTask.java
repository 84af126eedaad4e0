package com.jd.lib.message;

final class LogoutNotifyTask implements Runnable {
    final MessageCenterFragment fragment;

    LogoutNotifyTask(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.logoutNotify();
    }
}
