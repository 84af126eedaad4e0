package com.jd.lib.message.messagecenter.story;

import android.animation.ValueAnimator;

/**
 * 门店信息布局的动画更新监听器
 */
final class StoryScaleListener implements ValueAnimator.AnimatorUpdateListener{

    final MessageStoryLayout view;

    StoryScaleListener(MessageStoryLayout view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("Override")
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator; the value is written to scale.
        this.view.scale = (float) animation.getAnimatedValue();

        this.view.invalidate();
    }
}
