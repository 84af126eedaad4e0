package com.jd.lib.message.messagecenter.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;

/**
 * 好店精选模板的行
 */
public class ImageCardHolder {
    public FrameLayout frameContainer;
    public SimpleDraweeView imageMain;
    public TextView textTitle;
    public LinearLayout layoutLeft;
    public TextView textLeft;
    public LinearLayout layoutRight;
    public TextView textRight;
    public SimpleDraweeView imageSecond;
    public SimpleDraweeView imageThird;
    public SimpleDraweeView imageFourth;
    public View divider;
    public TextView textTime;
    public TextView textSubtitle;
    public JDMultiTextView multiText;
}
