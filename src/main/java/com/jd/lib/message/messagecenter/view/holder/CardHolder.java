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
public class CardHolder {
    public LinearLayout layoutHeader;
    public FrameLayout frameContainer;
    public SimpleDraweeView imageMain;
    public TextView textTitle;
    public LinearLayout layoutLeft;
    public TextView textSubtitle;
    public LinearLayout layoutRight;
    public TextView textTime;
    public SimpleDraweeView imageSecond;
    public View divider;
    public TextView textLeft;
    public TextView textRight;
    public JDMultiTextView multiText;
}
