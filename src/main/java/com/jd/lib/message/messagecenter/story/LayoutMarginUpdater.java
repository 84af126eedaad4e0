/*
 * Slides a header layout by writing each animated integer into its top margin and requesting a new
 * layout.
 */
package com.jd.lib.message.messagecenter.story;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

/*
attach()中头部布局的外边距动画
 */
final class LayoutMarginUpdater implements ValueAnimator.AnimatorUpdateListener {

    final StoryPagerHelper panel;

    final LinearLayout.LayoutParams params;

    final LinearLayout layout;

    LayoutMarginUpdater(StoryPagerHelper panel, LinearLayout.LayoutParams params, LinearLayout layout) {
        this.panel = panel;
        this.params = params;
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The value is the top margin, and attach() animates it from minus the measured height up
        // to 0.
        this.params.setMargins(0, (int) animation.getAnimatedValue(), 0, 0);
        // Changing the LayoutParams alone does not move the view; requestLayout applies the new
        // margin.
        this.layout.requestLayout();
    }
}
