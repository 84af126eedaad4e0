/*
 * Public view references for one small-image text row: a drawee main image, a title and a
 * subtitle, plus a second FrameLayout, frameExtra, besides frameContainer.
 */
package com.jd.lib.message.messagecenter.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;

/**
 * 小图文字模板的行
 */
public class SmallTextHolder {
    public FrameLayout frameContainer;
    public JDMultiTextView multiText;
    public TextView textTitle;
    public TextView textSubtitle;
    public SimpleDraweeView imageMain;
    public View divider;
    public FrameLayout frameExtra;
}
