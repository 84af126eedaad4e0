/*
 * Public view references for one subscription image-text row; it has the same fields as
 * SubOneHolder, except that imageMain is a plain drawee view and textContent is added.
 */
package com.jd.lib.message.messagecenter.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;

/**
 * 订阅号图文模板的行
 */
public class SubTwoHolder {
    public RelativeLayout layoutRoot;
    public FrameLayout frameContainer;
    public SimpleDraweeView imageLogo;
    public ImageView imageMore;
    public TextView textName;
    public JDMultiTextView multiText;
    /**
     * A plain SimpleDraweeView, so JMSimpleDraweeView's corner setters are not available here.
     */
    public SimpleDraweeView imageMain;
    public TextView textTitle;
    public TextView textContent;
    public View divider;
}
