package com.jd.lib.message;

import android.os.Handler;
import android.view.View;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class GuideShowTask implements Runnable {
    final MessageCenterFragment fragment;

    GuideShowTask(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        if (LoginUserBase.hasLogin() && SharedPreferencesUtil.getBoolean("message_first_enter", true)) {
            fragment.frmGuide.setVisibility(View.VISIBLE);
            (new Handler()).postDelayed(new GuideHideTask(this), 4000L);
            SharedPreferencesUtil.putBoolean("message_first_enter", false);
        } else {
            fragment.frmGuide.setVisibility(View.GONE);
        }

        if (LoginUserBase.hasLogin()) {
            fragment.imgClearMessage.setVisibility(View.VISIBLE);
        } else {
            fragment.imgClearMessage.setVisibility(View.GONE);
        }
    }
}
