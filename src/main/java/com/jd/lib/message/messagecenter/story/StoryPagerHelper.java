/*
 * Makes a horizontal RecyclerView scroll one page at a time, and slides a header in when attached.
 * The scroll listener keeps a running horizontal offset and the touch listener records where each
 * drag starts. When scrolling stops, the scroll listener checks whether the drag passed half a
 * width and hands a direction to the fling listener, which animates to that page's start. Page
 * targets go to OnPageSelectedListener, and a separate exposure listener reports a switch when
 * scrolling stops after movement.
 */
package com.jd.lib.message.messagecenter.story;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 门店信息的分页逻辑管理类
 */
public final class StoryPagerHelper {

    /**
     * Receives the index of the page a settle is about to go to; it is set through pageListener.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int pageIndex);
    }

    /**
     * Set by attach(); the listeners read its width and height for the page math.
     */
    RecyclerView recyclerView = null;

    //滚动偏移量
    int scrollOffset = 0;

    /**
     * Offset where the current page settled or the current drag began; it is set on ACTION_DOWN
     * and when the settle animation ends.
     */
    int settledOffset = 0;

    private StoryFlingListener flingListener = new StoryFlingListener();

    private StoryScrollListener scrollListener = new StoryScrollListener();

    private StoryTouchListener touchListener = new StoryTouchListener();

    /**
     * Header slide-in animator; once the first attach() with a header has made it, later attach()
     * calls skip the slide.
     */
    ValueAnimator snapAnimator = null;

    /**
     * Built on the first fling and reused afterward, with new start and end values each time.
     */
    ValueAnimator settleAnimator = null;

    OnPageSelectedListener pageListener;

    public final class StoryScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Adds each dx to an absolute offset measured from the start of the list.
            StoryPagerHelper.this.scrollOffset += dx;
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            //SCROLL_STATE_IDLE == 0
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int velocityX = 0;
                // A drag longer than half the view width moves one page in the drag direction; a
                // shorter one leaves velocityX at 0 and snaps back. With a width of 1000, a drag
                // from 0 to 600 gives 600 > 500 and a velocityX of 1000.
                if (Math.abs(scrollOffset - settledOffset) > (recyclerView.getWidth() / 2)) {
                    // Only the sign matters, because onFling reads the sign of velocityX and
                    // ignores its size.
                    velocityX = scrollOffset - settledOffset < 0 ? -1000 : 1000;
                    if (pageListener != null) {
                        // The page the snap below goes to. A zero width or height reports page 0
                        // instead of dividing by the view size.
                        pageListener.onPageSelected(StoryPagerHelper.this.recyclerView.getHeight() == 0 || StoryPagerHelper.this.recyclerView.getWidth() == 0 ? 0 : settledOffset / (StoryPagerHelper.this.recyclerView.getWidth() - 5) + (velocityX < 0 ? -1 : 1));
                    }
                }
                // Runs the settle even at velocity 0, which animates back to the start of the page
                // derived from settledOffset.
                flingListener.onFling(velocityX, 0);
            }
        }
    }

    /**
     * ACTION_DOWN records where this drag starts; returning false lets the RecyclerView still
     * handle the touch.
     */
    public final class StoryTouchListener implements View.OnTouchListener {
        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                StoryPagerHelper.this.settledOffset = StoryPagerHelper.this.scrollOffset;
            }
            return false;
        }
    }

    public final class StoryFlingListener extends RecyclerView.OnFlingListener {
        //外部类引用，供动画监听器访问
        final StoryPagerHelper outer = StoryPagerHelper.this;

        @Override
        public final boolean onFling(int velocityX, int velocityY) {
            // The page is settledOffset divided by the width minus 5, so offsets just short of a
            // boundary round up to that page: a width of 1000 and a settledOffset of 1990 give
            // 1990 / 995 = 2. A zero size gives page 0.
            int page = recyclerView.getHeight() == 0 || recyclerView.getWidth() == 0 ? 0 : settledOffset / (recyclerView.getWidth() - 5), start = scrollOffset, end;
            // Direction comes from the sign of velocityX alone, so any fling moves at most one
            // page.
            if (velocityX < 0) {
                --page;
            } else if (velocityX > 0) {
                ++page;
            }

            // The target is the page's start offset, and it is clamped at 0 so a backward move on
            // the first page stays put.
            end = page * recyclerView.getWidth();
            if (end < 0) {
                end = 0;
            }

            if (settleAnimator == null) {
                settleAnimator = ValueAnimator.ofInt(start, end);
                settleAnimator.setDuration(300);
                settleAnimator.addUpdateListener(new ScrollAnimatorUpdater(this));
                settleAnimator.addListener(new ScrollAnimatorEndListener(this));
            } else {
                // cancel() stops a running settle, which also fires the end listener, before the
                // new range is set, so two animations never drive scrollBy at once.
                settleAnimator.cancel();
                settleAnimator.setIntValues(start, end);
            }
            settleAnimator.start();
            // Returning true consumes the fling, so RecyclerView does not run its own fling
            // scroll.
            return true;
        }
    }

    /**
     * Hooks the listeners onto the RecyclerView and, on the first call that has a header, slides
     * the header down from above over one second.
     */
    public final void attach(RecyclerView recyclerView, LinearLayout linearLayout) {
        this.recyclerView = recyclerView;

        if (linearLayout != null && this.snapAnimator == null) {
            linearLayout.setVisibility(View.VISIBLE);
            // measure(0, 0) passes UNSPECIFIED specs, so the header reports its natural height
            // before it has been laid out.
            linearLayout.measure(0, 0);
            if (linearLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                int height = linearLayout.getMeasuredHeight();
                // A margin of minus the height hides the header above its slot; the animator then
                // raises the margin to 0.
                layoutParams.setMargins(0, -height, 0, 0);
                this.snapAnimator = ValueAnimator.ofInt(-height, 0);
                this.snapAnimator.addUpdateListener(new LayoutMarginUpdater(this, layoutParams, linearLayout));
                this.snapAnimator.setDuration(1000);
                this.snapAnimator.start();
            }
        }

        if (recyclerView != null) {
            recyclerView.setOnFlingListener(flingListener);
            // Removing before adding stops repeated attach() calls from registering the listener
            // twice, which would count each dx twice.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setOnTouchListener(touchListener);
            // The deprecated single-listener setter is separate from the listeners added above, so
            // it does not replace scrollListener; each attach() installs a new exposure listener
            // in place of the last one.
            recyclerView.setOnScrollListener(new StoryExposureListener());
        }
    }

    public final class StoryExposureListener extends RecyclerView.OnScrollListener {
        // Only the latest dx, so a non-zero value at idle means the last event moved the list.
        int lastDx = 0;

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            lastDx = dx;
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (lastDx != 0) {
                    JDMtaUtils.onClickWithPageId(recyclerView.getContext(), "MyMessage_StorySwitch", recyclerView.getContext().getClass().getName(), "", "", "MessageCenter_Home");
                }
            }
        }
    }
}
