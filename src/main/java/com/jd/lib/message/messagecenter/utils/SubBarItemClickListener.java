/*
 * Handles a tap on an entry of the sub-bar popup. It logs a click event labelled with the entry's
 * name, position and full entry count. It then opens the entry's landing URL as a web page for
 * type "2" or as a deep link for type "3", and closes the popup in both cases.
 */
package com.jd.lib.message.messagecenter.utils;

import android.view.View;
import android.widget.AdapterView;

import com.jd.lib.message.messagecenter.model.MessageAccountSubBarType;
import com.jd.lib.message.messagecenter.view.ui.MessagePopup;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.MessageCenterLandPageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final class SubBarItemClickListener implements AdapterView.OnItemClickListener {
    private final MessageAccountBottomManager manager;
    private final List<MessageAccountSubBarType> subBars;
    private final BaseActivity activity;
    private final String pageName;
    private final MessagePopup popup;

    SubBarItemClickListener(MessageAccountBottomManager manager, List<MessageAccountSubBarType> subBars, BaseActivity activity, String pageName, MessagePopup popup) {
        this.manager = manager;
        this.subBars = subBars;
        this.activity = activity;
        this.pageName = pageName;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the top bar, the count here is not capped: position 5 of 6 entries gives
        // "<name>_5_6".
        String tab = subBars.get(position).name + "_" +
                position + "_" + subBars.size();

        JDMtaUtils.onClickWithPageId(activity.getBaseContext(), "MessageMerge_SubTab",
                activity.getClass().getName(), tab, pageName,
                "MessageCenter_MessageMerge");

        switch (subBars.get(position).type) {

            case "2": // 外链
                // 跳转落地页；
                MessageCenterLandPageUtils.forwardWebActivity(activity, subBars.get(position).landPageUrl, false);
                popup.dismiss();
                break;
            case "3": // deepLink
                // 跳转落地页；
                MessageCenterLandPageUtils.jumpToOpenApp(activity, subBars.get(position).landPageUrl, false);
                popup.dismiss();
                break;
            // Any other type only logs the click, and the popup stays open.
            default:
                break;
        }
    }
}
