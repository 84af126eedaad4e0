package com.jd.lib.message.messagecenter.view.activity;

import android.view.View;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

/**
 * Shows the guide for 4 s on the first signed-in visit, then updates the clear icon.
 */
final class GuideShowTask implements Runnable {
    final MessageCenterMainActivity activity;

    GuideShowTask(MessageCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (LoginUserBase.hasLogin() && SharedPreferencesUtil.getBoolean("message_first_enter", true)) {
            activity.guideView.setVisibility(View.VISIBLE);
            activity.guideView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.guideView.setVisibility(View.GONE);
                }
            }, 4000L);
            SharedPreferencesUtil.putBoolean("message_first_enter", false);
        } else {
            activity.guideView.setVisibility(View.GONE);
        }
        activity.updateClearVisibility();
    }
}
