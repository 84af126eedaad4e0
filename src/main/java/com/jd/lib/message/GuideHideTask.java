package com.jd.lib.message;

import android.view.View;

final class GuideHideTask implements Runnable {
    final GuideShowTask showTask;

    GuideHideTask(GuideShowTask showTask) {
        this.showTask = showTask;
    }

    public final void run() {
        if (showTask.fragment.frmGuide.getVisibility() == View.VISIBLE) {
            showTask.fragment.frmGuide.setVisibility(View.GONE);
        }

    }
}
