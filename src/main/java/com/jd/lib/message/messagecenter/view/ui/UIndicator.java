/*
 * Draws a row or column of page indicators for a BannerView in one of three styles: equal circles,
 * equal rounded rectangles, or circles with the current item stretched into a wider rounded
 * rectangle. Sizes, colours, spacing, style and orientation come from XML attributes read in the
 * constructor. bindBanner reads the item count and current page from the banner's adapter and
 * registers the view as the banner's page-change listener, after which onPageSelected updates the
 * current position and redraws. onMeasure stores the computed size in fields that onDraw reads to
 * centre items, so drawing relies on a prior measure pass.
 */
package com.jd.lib.message.messagecenter.view.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.message.R;
import com.jd.lib.un.basewidget.widget.banner.BannerAdapter;
import com.jd.lib.un.basewidget.widget.banner.BannerView;

public class UIndicator extends View implements ViewPager.OnPageChangeListener {

    private ColorStateList selectedColor;
    private ColorStateList normalColor;

    private Paint normalPaint;
    private Paint selectedPaint;

    private int spacing;
    //horizontal;vertical
    private int orientation = HORIZONTAL;
    /**
     * Style picks the measure and draw branch; a value other than CIRCLE, RECT or CIRCLE_RECT
     * matches no case, so nothing is drawn and the measured size stays at its previous value.
     */
    private int style = CIRCLE;
    private int circleRadius = 0;
    private int rectItemWidth = 0;
    private int rectItemHeight = 0;
    private int rectCorner = 0;
    /**
     * In CIRCLE_RECT style these give the stretched rectangle drawn for the current item, while
     * the radius below sizes the circles for all other items.
     */
    private int circleRectItemWidth = 0;
    private int circleRectItemHeight = 0;
    private int circleRectCorner = 0;
    private int circleRectRadius = 0;

    /**
     * Set by bindBanner; currentPosition is the banner's current item reduced modulo itemCount.
     */
    private int itemCount = 0;
    private int currentPosition = 0;
    /**
     * Reused for every rectangle drawn, so onDraw allocates nothing per frame.
     */
    private RectF rectF;

    /**
     * Only this value counts as horizontal; any other orientation attribute value takes the
     * vertical branches in onMeasure and onDraw.
     */
    private static final int HORIZONTAL = 0;

    private static final int CIRCLE = 0;
    private static final int RECT = 1;
    private static final int CIRCLE_RECT = 2;

    private Context context;

    public UIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // The TypedArray must be recycled after the last read, so every attribute is read first;
        // dp defaults are converted through dpToPx.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        selectedColor = typedArray.getColorStateList(R.styleable.Indicator_indicator_selected_color);
        normalColor = typedArray.getColorStateList(R.styleable.Indicator_indicator_normal_color);
        spacing = typedArray.getDimensionPixelSize(R.styleable.Indicator_indicator_spacing, dpToPx(6));
        orientation = typedArray.getInt(R.styleable.Indicator_indicator_orientation, HORIZONTAL);
        style = typedArray.getInt(R.styleable.Indicator_indicator_style, CIRCLE);
        circleRadius = typedArray.getDimensionPixelSize(R.styleable.Indicator_indicator_circle_circle_radius, dpToPx(3));
        rectCorner = typedArray.getDimensionPixelSize(R.styleable.Indicator_indicator_rect_rect_corner, 0);
        rectItemHeight = typedArray.getDimensionPixelSize(R.styleable.Indicator_indicator_rect_rect_itemHeight, dpToPx(3));
        rectItemWidth = typedArray.getDimensionPixelSize(R.styleable.Indicator_indicator_rect_rect_itemWidth, dpToPx(15));
        circleRectCorner = typedArray.getDimensionPixelSize(R.styleable.Indicator_indicator_circle_rect_corner, 0);
        circleRectRadius = typedArray.getDimensionPixelSize(R.styleable.Indicator_indicator_circle_rect_radius,dpToPx(3));
        circleRectItemHeight = typedArray.getDimensionPixelSize(R.styleable.Indicator_indicator_circle_rect_itemHeight, dpToPx(3));
        circleRectItemWidth = typedArray.getDimensionPixelSize(R.styleable.Indicator_indicator_circle_rect_itemWidth, dpToPx(15));
        typedArray.recycle();


        normalPaint = new Paint();
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setAntiAlias(true);
        // Only the default colour of each ColorStateList is used, with gray and red as fallbacks
        // when the attribute is absent.
        normalPaint.setColor(normalColor == null ? Color.GRAY : normalColor.getDefaultColor());
        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor == null ? Color.RED : selectedColor.getDefaultColor());

        // With itemCount still 0, refreshState hides the view, so it stays gone until bindBanner
        // finds at least two items.
        rectF = new RectF();
        //更新View的状态
        refreshState();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Along the item axis the spec is ignored and the size comes from the items; across it the
        // larger of the spec size and one item is taken. For example, CIRCLE horizontal with r 3,
        // spacing 6 and four items gives 4*6 + 3*6 = 42 wide.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (style) {
            case CIRCLE:
                if (orientation == HORIZONTAL) {
                    measuredWidth = circleRadius * 2 * itemCount + (itemCount - 1) * spacing;
                    measuredHeight = Math.max(heightSize, circleRadius * 2);
                } else {
                    measuredHeight = circleRadius * 2 * itemCount + (itemCount - 1) * spacing;
                    measuredWidth = Math.max(widthSize, circleRadius * 2);
                }
                break;
            case RECT:
                if (orientation == HORIZONTAL) {
                    measuredWidth = rectItemWidth * itemCount + (itemCount - 1) * spacing;
                    measuredHeight = Math.max(heightSize, rectItemHeight);
                } else {
                    measuredHeight = rectItemHeight * itemCount + (itemCount - 1) * spacing;
                    measuredWidth = Math.max(widthSize, rectItemWidth);
                }
                break;
            case CIRCLE_RECT:
                if (orientation == HORIZONTAL) {
                    // Only one item is the wide rectangle and the rest are circles: with width 15,
                    // r 3, spacing 6 and three items, 15 + 2*6 + 2*6 = 39.
                    measuredWidth = circleRectItemWidth + (itemCount - 1) * (circleRectRadius * 2) + (itemCount - 1) * spacing;
                    measuredHeight = Math.max(heightSize, Math.max(circleRectItemHeight, circleRectRadius * 2));
                } else {
                    measuredHeight = circleRectItemHeight + (itemCount - 1) * (circleRectRadius * 2) + (itemCount - 1) * spacing;
                    measuredWidth = Math.max(widthSize, Math.max(circleRectItemWidth, circleRectRadius * 2));
                }
                break;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Kept from onMeasure for onDraw, which uses them to centre items across the axis.
     */
    private int measuredWidth;
    private int measuredHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (orientation == HORIZONTAL) {
            switch (style) {
                case CIRCLE: {
                    int cy = measuredHeight / 2;
                    for (int i = 0; i < itemCount; i++) {
                        // The centre of circle i is i * (2r + spacing) + r. With r 6 and spacing
                        // 12, circle 2 is at 54.
                        canvas.drawCircle(i * (circleRadius * 2 + spacing) + circleRadius, cy, circleRadius, i == currentPosition ? selectedPaint : normalPaint);
                    }
                    break;
                }
                case RECT:
                    for (int i = 0; i < itemCount; i++) {
                        // Rectangles sit at the top edge, y 0, rather than being centred in the
                        // measured height.
                        int left = i * rectItemWidth + i * spacing;
                        rectF.set(left, 0, left + rectItemWidth, rectItemHeight);
                        canvas.drawRoundRect(rectF, rectCorner, rectCorner, i == currentPosition ? selectedPaint : normalPaint);
                    }
                    break;
                case CIRCLE_RECT:
                    for (int i = 0; i < itemCount; i++) {
                        // The selected rectangle starts after currentPosition circles and gaps:
                        // with r 3, spacing 6 and current 1, left is 12 and with width 15 it ends
                        // at 27.
                        int left = currentPosition * (circleRectRadius * 2 + spacing);
                        if (currentPosition == i) {
                            int top = (measuredHeight - circleRectItemHeight) / 2;
                            rectF.set(left, top, left + circleRectItemWidth, top + circleRectItemHeight);
                            canvas.drawRoundRect(rectF, circleRectCorner, circleRectCorner, selectedPaint);
                        } else {
                            int cx;
                            // Circles after the selected item are shifted by the rectangle width
                            // instead of one diameter; continuing the example, i 2 gets cx 2*6 +
                            // 1*6 + 15 + 3 = 36, which is one spacing past the rectangle end plus
                            // r. Circles before it get i*(2r+spacing)+r, so i 0 is at 3.
                            if (currentPosition < i) {
                                cx = i * spacing + (i - 1) * (circleRectRadius * 2) + circleRectItemWidth + circleRectRadius;
                            } else {
                                cx = i * spacing + i * (circleRectRadius * 2) + circleRectRadius;
                            }
                            // Centres each circle vertically in the measured height.
                            int cy = (measuredHeight - circleRectRadius * 2) / 2 + circleRectRadius;
                            canvas.drawCircle(cx, cy, circleRectRadius, normalPaint);
                        }
                    }
                    break;
            }
        } else {
            switch (style) {
                case CIRCLE:
                    int cx = measuredWidth / 2;
                    for (int i = 0; i < itemCount; i++) {
                        // Same spacing formula as the horizontal case, applied to y, with circles
                        // centred across the width.
                        canvas.drawCircle(cx, i * (circleRadius * 2 + spacing) + circleRadius, circleRadius, i == currentPosition ? selectedPaint : normalPaint);
                    }
                    break;
                case RECT:
                    for (int i = 0; i < itemCount; i++) {
                        int top = i * rectItemHeight + i * spacing;
                        // Unlike the horizontal case, rectangles are centred across the width
                        // here.
                        int left = (measuredWidth - rectItemWidth) / 2;
                        rectF.set(left, top, left + rectItemWidth, top + rectItemHeight);
                        canvas.drawRoundRect(rectF, rectCorner, rectCorner, i == currentPosition ? selectedPaint : normalPaint);
                    }
                    break;
                case CIRCLE_RECT:
                    for (int i = 0; i < itemCount; i++) {
                        int left = (measuredWidth - circleRectItemWidth) / 2;
                        if (currentPosition == i) {
                            // Mirrors the horizontal CIRCLE_RECT layout on the y axis, with the
                            // item height providing the stretch and following circles starting
                            // after it.
                            int top = currentPosition * (circleRectRadius * 2 + spacing);
                            rectF.set(left, top, left + circleRectItemWidth, top + circleRectItemHeight);
                            canvas.drawRoundRect(rectF, circleRectCorner, circleRectCorner, selectedPaint);
                        } else {
                            int startCx = (measuredWidth - (circleRectRadius * 2)) / 2 + circleRectRadius;
                            int startCy;
                            if (currentPosition < i) {
                                startCy = i * spacing + (i - 1) * (circleRectRadius * 2) + circleRectItemHeight + circleRectRadius;
                            } else {
                                startCy = i * spacing + i * (circleRectRadius * 2) + circleRectRadius;
                            }
                            canvas.drawCircle(startCx, startCy, circleRectRadius, normalPaint);
                        }
                    }
                    break;
            }
        }
    }

    private BannerView bannerView;

    /**
     * Replaces any earlier binding by first unhooking this listener from the previous banner, so
     * that only the new banner's pages move the indicator. Without an adapter the count and
     * position keep their old values, but the listener is still added.
     */
    public final void bindBanner(BannerView bannerView) {
        if (this.bannerView != null) {
            this.bannerView.removeOnPageChangeListener(this);
        }
        this.bannerView = bannerView;
        BannerAdapter adapter = bannerView.getAdapter();
        if (adapter != null) {
            itemCount = adapter.getItemCount();
            // Modulo maps the banner's current item onto 0..itemCount-1, so item 7 with 3 items
            // gives 1; the zero check avoids dividing by zero.
            currentPosition = itemCount == 0 ? 0 : bannerView.getCurrentItem() % itemCount;
            refreshState();
        }
        bannerView.addOnPageChangeListener(this);
    }

    /**
     * Clamps the position to the last item and shows the view only for two or more items. With
     * zero items the position becomes -1, and onDraw's loops do not run.
     */
    private void refreshState() {
        if (currentPosition >= itemCount) {
            currentPosition = itemCount - 1;
        }

        setVisibility(itemCount <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Left empty, so the indicator changes only when a page is selected, not while a page is being
     * dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Ignores the position argument and rereads the banner's current item, reduced by the item
        // count taken at bind time, so a changed adapter count is not picked up here.
        // postInvalidate queues a redraw and may be called off the UI thread.
        if (bannerView != null && bannerView.getAdapter() != null) {
            currentPosition = itemCount == 0 ? 0 : bannerView.getCurrentItem() % itemCount;
        }
        postInvalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 6 dp at density 2.75 gives
        // 16.5 + 0.5, so 17 px.
        return (int) (dp * scale + 0.5f);
    }
}
