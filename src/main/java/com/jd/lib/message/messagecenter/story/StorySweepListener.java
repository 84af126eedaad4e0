package com.jd.lib.message.messagecenter.story;

import android.animation.ValueAnimator;

/**
 * 门店信息布局的动画更新监听器
 */
final class StorySweepListener implements ValueAnimator.AnimatorUpdateListener{

    final MessageStoryLayout view;

    StorySweepListener(MessageStoryLayout view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("Override")
    public final void onAnimationUpdate(ValueAnimator animation) {
        // When clockwise is false the value is shifted back a full turn, e.g. 90 becomes -270.
        if (this.view.clockwise) {
            this.view.sweepAngle = (float) animation.getAnimatedValue();
        } else {
            this.view.sweepAngle = (float) animation.getAnimatedValue() - 360f;
        }

        this.view.invalidate();
    }
}
