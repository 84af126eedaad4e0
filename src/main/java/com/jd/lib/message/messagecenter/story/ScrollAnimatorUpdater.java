/*
 * Drives the RecyclerView toward each value of the settle animator, turning absolute target
 * offsets into relative scrolls.
 */
package com.jd.lib.message.messagecenter.story;

import android.animation.ValueAnimator;

/*
StoryFlingListener中settleAnimator的更新监听
 */
final class ScrollAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    final StoryPagerHelper.StoryFlingListener flingListener;

    ScrollAnimatorUpdater(StoryPagerHelper.StoryFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is an absolute offset, so only the gap from scrollOffset is scrolled;
        // with a value of 400 and an offset of 350 it scrolls by 50, and onScrolled then brings
        // scrollOffset up to 400.
        this.flingListener.outer.recyclerView.scrollBy((int) valueAnimator.getAnimatedValue() - this.flingListener.outer.scrollOffset, 0);
    }
}
