/*
 * Handles taps on the two-item popup built by MessageCenterManager.showMoreMenu. The first item
 * jumps to the page named by its destination string, stores the current time under the key
 * loadRedDot reads, and hides the red dot. It also clears the manager's calendar or settings flag
 * so the next popup shows no dot. The second item opens the settings activity. Every tap is logged
 * and closes the popup.
 */
package com.jd.lib.message.messagecenter.utils;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.jd.lib.message.messagecenter.view.activity.MessageCenterSettingActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 日历和消息设置的监听器。
 */
final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCenterManager manager;
    // 启动的上下文
    final Context context;
    // 是否是日历popwindow
    final boolean isCalendar;
    // 要消除的小红点
    final View redDot;
    // 要消除的popwindow
    final JDPopupWindow window;
    // 构造函数
    PopupItemClickListener(MessageCenterManager manager, Context context, boolean isCalendar, View redDot, JDPopupWindow window){
        this.manager = manager;
        this.context = context;
        this.isCalendar = isCalendar;
        this.redDot = redDot;
        this.window = window;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The logged event carries the 1-based position, e.g. "1" for the first item, plus "A"
        // when the popup was opened for the settings dot.
        JDMtaUtils.onClickWithPageId(context,
                "MyMessage_TopMoreFunction", this.getClass().getName(), ""
                        + (position + 1), isCalendar ? "" : "A",
                "MessageCenter_Home");
        switch (position) {
            case 0:
                JumpUtil.execJumpByDes("JDReminder", context, null);
                // This is the timestamp loadRedDot reads and sends, so the next red-dot request
                // carries the time of this tap.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putLong("messageCenterTimeStamp",
                                System.currentTimeMillis()).commit();
                redDot.setVisibility(View.GONE);
                // showMoreMenu builds the first item's dot from this flag; without clearing it the
                // dot would return on the next open.
                if (isCalendar) {
                    manager.showCalendarRedDot = false;
                } else {
                    manager.showSettingRedDot = false;
                }
                break;
            case 1:
                Intent intent = new Intent(context,
                        MessageCenterSettingActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        // Runs for any position, including ones outside the two items.
        window.dismiss();
    }

}
