package com.jd.lib.message.messagecenter.view.activity;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 关注列表的回调；失败时重置加载状态，以便滑到底时重试
 */
final class AddressBookResponseListener implements HttpGroup.OnCommonListener {
    final MessageCenterAddressBookActivity activity;

    AddressBookResponseListener(MessageCenterAddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {
    }

    @Override
    public void onEnd(HttpResponse response) {
        MessageCenterAddressBookActivity.onFollowListResponse(activity, response.getFastJsonObject());
    }

    @Override
    public void onError(HttpError error) {
        MessageCenterAddressBookActivity.resetLoading(activity);
    }
}
