package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;

/**
 * Stand-in for the maker's pull-to-refresh list: a ListView whose first header is the frame of the
 * loading layout (list position 0).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private BaseLoadingLayout headerLayout;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        FrameLayout frame = new FrameLayout(context);
        headerLayout = new BaseLoadingLayout(context);
        frame.addView(headerLayout);
        listView.addHeaderView(frame, null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected void onRefreshingChanged(boolean refreshing) {
        headerLayout.setRefreshing(refreshing);
    }

    public BaseLoadingLayout getHeaderLayout() {
        return headerLayout;
    }
}
