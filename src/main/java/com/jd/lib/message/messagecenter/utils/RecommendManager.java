package com.jd.lib.message.messagecenter.utils;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.lib.message.messagecenter.adapter.RecommendAdapter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.recommend.forlist.RecommendUtil;

/**
 * 未登录时的推荐页：登录入口加上推荐商品，下拉刷新时通知页面
 */
public final class RecommendManager {

    private static RecommendManager recommendManager;

    /** The products shown; null until the list is first loaded. */
    public RecommendUtil recommendProductManager;
    private RecommendRefreshListener refreshListener;
    private RecommendAdapter adapter;
    private PullToRefreshListView listView;

    public interface RecommendRefreshListener {
        void onRefreshListener();
    }

    public static synchronized RecommendManager getRecommendManager() {
        if (recommendManager == null) {
            recommendManager = new RecommendManager();
        }
        return recommendManager;
    }

    public void setRefreshListener(RecommendRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void loadRecommendList(BaseActivity activity, PullToRefreshListView listView, int loginLayoutId) {
        this.listView = listView;
        recommendProductManager = new RecommendUtil(activity, new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                RecommendManager.this.listView.onRefreshComplete();
            }
        });
        adapter = new RecommendAdapter(activity, loginLayoutId, recommendProductManager);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshListener != null) {
                    refreshListener.onRefreshListener();
                }
            }
        });
        recommendProductManager.load();
    }

    /**
     * Loads the recommended products again.
     */
    public void resetRecommend() {
        if (recommendProductManager != null) {
            recommendProductManager.load();
        }
    }
}
