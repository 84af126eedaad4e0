package com.jd.lib.message.messagecenter.utils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.message.messagecenter.model.BroadCast;
import com.jd.lib.message.messagecenter.model.RotationMsg;
import com.jd.lib.message.messagecenter.model.TopIconEntity;
import com.jd.lib.message.messagecenter.model.UpperRightSetEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * The top data of the newer home screen: header icons, rotating notices, broadcast, upper-right
 * entry and background picture. A signed-out answer (code 3) is status 1 with no data; a failed
 * one is status 1 with the header icons the manager holds.
 */
final class TopDataListener implements HttpGroup.OnCommonListener {
    final MessageCenterManager manager;

    TopDataListener(MessageCenterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {
    }

    @Override
    public void onEnd(HttpResponse response) {
        JDJSONObject json = response.getFastJsonObject();
        MessageCenterManager.MessageCenterCallback callback = manager.messageCenterCallback;
        if (callback == null) {
            return;
        }
        int code = json.optInt("code", -1);
        if (code != 0) {
            callback.onTopDataChanged(1, code == 3 ? null : manager.topIcons, null, null, null, null);
            return;
        }
        callback.onTopDataChanged(0, TopIconEntity.toList(json.optJSONArray("iconList")),
                RotationMsg.toList(json.optJSONArray("rotationList")), BroadCast.parse(json.getJSONObject("broadcast")),
                UpperRightSetEntity.parse(json.getJSONObject("upperRightSet")), json.optString("bgPic"));
    }

    @Override
    public void onError(HttpError error) {
        if (manager.messageCenterCallback != null) {
            manager.messageCenterCallback.onTopDataChanged(1, manager.topIcons, null, null, null, null);
        }
    }
}
