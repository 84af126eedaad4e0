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
public class ArticleHolder {
    public RelativeLayout layoutRoot;
    public FrameLayout frameContainer;
    public SimpleDraweeView imageSecond;
    public ImageView imageIcon;
    public TextView textTitle;
    public JDMultiTextView multiText;
    public SimpleDraweeView imageMain;
    public TextView textTime;
    public TextView textCount;
    public View divider;
}
