/*
 * Public view references for one subscription large-image row: a logo, a name and a more icon, as
 * well as the main image and its title.
 */
package com.jd.lib.message.messagecenter.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.message.messagecenter.view.ui.JMSimpleDraweeView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;

/**
 * 订阅号大图模板的行
 */
public class SubOneHolder {
    public RelativeLayout layoutRoot;
    public FrameLayout frameContainer;
    public SimpleDraweeView imageLogo;
    public ImageView imageMore;
    public TextView textName;
    public JDMultiTextView multiText;
    /**
     * A JMSimpleDraweeView, unlike the plain imageMain in SubTwoHolder, so its corners can be
     * rounded selectively.
     */
    public JMSimpleDraweeView imageMain;
    public TextView textTitle;
    public View divider;
}
