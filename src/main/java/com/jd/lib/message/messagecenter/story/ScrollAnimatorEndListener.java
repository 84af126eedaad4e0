/*
 * When the settle animation ends, it stops any remaining RecyclerView scroll and records the
 * current offset as the settled page start, which the next page and fling calculations measure
 * from.
 */
package com.jd.lib.message.messagecenter.story;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/*
StoryFlingListener中settleAnimator的结束监听
 */
final class ScrollAnimatorEndListener extends AnimatorListenerAdapter {

    final StoryPagerHelper.StoryFlingListener flingListener;

    ScrollAnimatorEndListener(StoryPagerHelper.StoryFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    @Override
    @SuppressWarnings("Override")
    public final void onAnimationEnd(Animator animation) {
        // Stopping first keeps scrollOffset from moving again after it is copied into
        // settledOffset.
        this.flingListener.outer.recyclerView.stopScroll();
        this.flingListener.outer.settledOffset = this.flingListener.outer.scrollOffset;
    }
}
