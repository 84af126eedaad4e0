/*
 * Receives the follow request's result for one row, keeping the adapter, model and holder it was
 * built with. onEnd reads the "msg" field of the JSON reply and posts FollowSuccessTask for
 * "success" or FollowExistsTask for "hasFollowed" through the adapter's activity; any other value
 * changes nothing. A network error shows a failure toast straight away, with the model and button
 * left as they were.
 */
package com.jd.lib.message.messagecenter.adapter;

import com.jd.lib.message.messagecenter.model.AddressBookModel;
import com.weltetia.common.widget.toast.JDCustomToastUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class FollowResponseListener implements HttpGroup.OnCommonListener {
    final AddressBookAdapter adapter;
    final AddressBookModel model;
    final AddressBookAdapter.UserHolder holder;

    FollowResponseListener(AddressBookAdapter adapter, AddressBookModel model, AddressBookAdapter.UserHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        String msg = httpResponse.getFastJsonObject().optString("msg");
        if ("success".equals(msg)) {
            // The model and view updates are left to the posted task instead of being made inside
            // this callback.
            adapter.activity.post(new FollowSuccessTask(this));
        } else if ("hasFollowed".equals(msg)) {
            adapter.activity.post(new FollowExistsTask(this));
        }
    }

    @Override
    public void onError(HttpError error) {
        JDCustomToastUtils.showToastInCenter(adapter.activity, (byte) 1, "关注失败", 0);
    }
}
