/*
 * Public view references for one large store-selection row; the code that binds the row reads and
 * writes the fields directly.
 */
package com.jd.lib.message.messagecenter.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;

/**
 * 大图好店精选模板的行
 */
public class LargeSelectGoodStoreHolder {
    public LinearLayout layoutHeader;
    public FrameLayout frameContainer;
    public SimpleDraweeView imageMain;
    public TextView textTitle;
    /**
     * Promotion and coupon each come as a layout plus the TextView inside it.
     */
    public LinearLayout layoutPromotion;
    public TextView textPromotion;
    public LinearLayout layoutCoupon;
    public TextView textCoupon;
    public SimpleDraweeView imageSecond;
    public View divider;
    public TextView textFollow;
    public TextView textHasFollow;
    public JDMultiTextView multiText;
}
