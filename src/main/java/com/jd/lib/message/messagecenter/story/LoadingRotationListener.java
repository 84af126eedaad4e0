/*
 * Writes each animated angle into the loading view's rotation field and then requests a redraw,
 * flipping the range when the view turns counter-clockwise.
 */
package com.jd.lib.message.messagecenter.story;

import android.animation.ValueAnimator;

/**
 * Loading的旋转角度变换监听器
 */
final class LoadingRotationListener implements ValueAnimator.AnimatorUpdateListener{

    final MessageLoadingView view;

    LoadingRotationListener(MessageLoadingView view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("Override")
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.view.clockwise) {
            this.view.rotation = (float) animation.getAnimatedValue();
        } else {
            // Subtracting 360 turns the angle negative, so an animator running from 0 to 360 gives
            // -360 to 0 instead; for example, 90 becomes -270.
            this.view.rotation = (float) animation.getAnimatedValue() - 360f;
        }
        this.view.postInvalidate();
    }
}
