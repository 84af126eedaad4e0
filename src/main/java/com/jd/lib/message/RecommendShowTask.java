package com.jd.lib.message;

import android.view.View;

import com.jd.lib.message.messagecenter.utils.RecommendManager;

final class RecommendShowTask implements Runnable {
    final MessageCenterFragment fragment;

    RecommendShowTask(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.mNoWifiView.setVisibility(View.GONE);
        fragment.pullToRefreshListView.setVisibility(View.GONE);
        fragment.mTitleRightChatting.setVisibility(View.GONE);
        fragment.mTitleRightAdd.setVisibility(View.GONE);
        fragment.mTitleRightPoint.setVisibility(View.GONE);
        fragment.isPullRefresh = false;
        fragment.recommendListView.setVisibility(View.VISIBLE);
        if (!fragment.isHasRecommend) {
            RecommendManager.getRecommendManager().setRefreshListener(fragment);
            RecommendManager.getRecommendManager().loadRecommendList(fragment.mContext, fragment.recommendListView, R.layout.message_center_login);
            fragment.isHasRecommend = true;
        }
    }
}
