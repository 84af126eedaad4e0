/*
 * Plain public references to the views of one coupon row; it has no behaviour, and nothing is set
 * until the code that inflates the row assigns the fields.
 */
package com.jd.lib.message.messagecenter.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;

/**
 * 优惠券模板的行
 */
public class CouponHolder {
    public FrameLayout frameContainer;
    public JDMultiTextView multiText;
    public TextView textTitle;
    public TextView textSubtitle;
    public ImageView imageIcon;
    public View divider;
}
