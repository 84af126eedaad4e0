package com.jd.lib.message;

import android.view.View;

import com.weltetia.common.login.LoginUserBase;

final class NoWifiToggleTask implements Runnable {
    final MessageCenterFragment fragment;
    final boolean noNetwork;

    NoWifiToggleTask(MessageCenterFragment fragment, boolean noNetwork) {
        this.fragment = fragment;
        this.noNetwork = noNetwork;
    }

    public final void run() {
        if (LoginUserBase.hasLogin()) {
            if (this.noNetwork) {
                fragment.mNoWifiView.setVisibility(View.VISIBLE);
                fragment.pullToRefreshListView.setVisibility(View.GONE);
            } else {
                fragment.mNoWifiView.setVisibility(View.GONE);
                fragment.pullToRefreshListView.setVisibility(View.VISIBLE);
            }
        }

    }
}
