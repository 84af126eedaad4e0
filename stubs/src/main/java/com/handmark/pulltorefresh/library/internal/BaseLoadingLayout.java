package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.R;

/**
 * Stand-in for the pull-to-refresh header: a row with the refresh text, shown while refreshing.
 */
public class BaseLoadingLayout extends FrameLayout {

    private final LinearLayout layout;
    private final TextView text;

    public BaseLoadingLayout(Context context) {
        super(context);
        layout = new LinearLayout(context);
        layout.setId(R.id.pull_header_layout);
        text = new TextView(context);
        text.setId(R.id.pull_to_refresh_text);
        text.setText("正在刷新…");
        layout.addView(text);
        layout.setVisibility(View.GONE);
        addView(layout);
    }

    public void setRefreshing(boolean refreshing) {
        layout.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }
}
