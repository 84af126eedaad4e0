/*
 * Reads the answer to the red-dot request queued by MessageCenterManager.loadRedDot. On code "0"
 * it parses the value string as JSON and stores whether isShow equals 1 in the manager's calendar
 * or settings flag, chosen by isCalendar. It then posts a runnable to the given Handler that shows
 * or hides the red dot view. showMoreMenu later reads the stored flag for the popup's first item.
 */
package com.jd.lib.message.messagecenter.utils;

import android.os.Handler;
import android.widget.ImageView;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONObject;

final class RedDotResponseListener implements HttpGroup.OnEndListener {
    final MessageCenterManager manager;
    final boolean isCalendar;
    final Handler handler;
    final ImageView redDot;
    RedDotResponseListener(MessageCenterManager manager, boolean isCalendar, Handler handler, ImageView redDot){
        this.manager = manager;
        this.isCalendar = isCalendar;
        this.handler = handler;
        this.redDot = redDot;
    }
    @Override
    public void onEnd(HttpResponse jdResponse) {
        // Any other code changes neither the flag nor the view.
        if ("0".equals(jdResponse.getFastJsonObject().optString("code"))) {
            String value = jdResponse.getFastJsonObject().optString("value");
            JSONObjectProxy content = null;
            try {
                // An unparsable value string throws JSONException into the catch, leaving the flag
                // and the view unchanged.
                content = new JSONObjectProxy(new JSONObject(value));
                int state = content.optInt("isShow");

                // isShow为1时显示小红点
                if (1 == state) {
                    if (isCalendar) {
                        manager.showCalendarRedDot = true;
                    } else {
                        manager.showSettingRedDot = true;
                    }
                    // The view itself is changed through the handler, on that handler's thread,
                    // not in this callback.
                    handler.post(new ShowRedDotRunnable(this));
                } else {
                    if (isCalendar) {
                        manager.showCalendarRedDot = false;
                    } else {
                        manager.showSettingRedDot = false;
                    }
                    handler.post(new HideRedDotRunnable(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
