package com.jd.lib.message.messagecenter.story;

import android.animation.ValueAnimator;

/**
 * 门店信息布局的动画更新监听器
 */
final class StoryRotateListener implements ValueAnimator.AnimatorUpdateListener{

    final MessageStoryLayout view;

    StoryRotateListener(MessageStoryLayout view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("Override")
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator; the value is written to rotateAngle.
        this.view.rotateAngle = (float) animation.getAnimatedValue();

        // invalidate must be called on the UI thread.
        this.view.invalidate();
    }
}
