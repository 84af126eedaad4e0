/*
 * Posted on the request's Handler to hide the red dot view held by RedDotResponseListener on that
 * handler's thread.
 */
package com.jd.lib.message.messagecenter.utils;

import android.view.View;

final class HideRedDotRunnable implements Runnable {
    final RedDotResponseListener listener;
    HideRedDotRunnable(RedDotResponseListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.redDot.setVisibility(View.GONE);
    }
}
