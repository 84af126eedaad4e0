/*
 * Copies each animated float into the loading view's alpha field and asks for a redraw with
 * postInvalidate, which works from any thread.
 */
package com.jd.lib.message.messagecenter.story;

import android.animation.ValueAnimator;

/**
 * Loading的透明度变换监听器
 */
final class LoadingAlphaListener implements ValueAnimator.AnimatorUpdateListener{

    final MessageLoadingView view;

    LoadingAlphaListener(MessageLoadingView view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("Override")
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built with float values; an integer animator would throw
        // ClassCastException here.
        this.view.alpha = (float) animation.getAnimatedValue();
        this.view.postInvalidate();
    }
}
