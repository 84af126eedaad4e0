package com.jd.lib.message.messagecenter.view.activity;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 推荐作者列表的回调
 */
final class AddressBookPageListener implements HttpGroup.OnCommonListener {
    final MessageCenterAddressBookActivity activity;

    AddressBookPageListener(MessageCenterAddressBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {
    }

    @Override
    public void onEnd(HttpResponse response) {
        MessageCenterAddressBookActivity.onTopListResponse(activity, response.getFastJsonObject());
    }

    @Override
    public void onError(HttpError error) {
        MessageCenterAddressBookActivity.resetLoading(activity);
    }
}
