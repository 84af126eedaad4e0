/*
 * Builds a focusable, wrap-content popup from an inflated layout whose root must be a ListView,
 * fills it with the sub-bars' names and places it above an anchor. Names keep the order of the
 * list passed in, so a clicked position indexes that list.
 */
package com.jd.lib.message.messagecenter.view.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.MessageAccountSubBarType;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号底部栏按钮上方弹出的二级按钮列表
 */
public class MessagePopup extends PopupWindow {

    private final ListView listView;

    public MessagePopup(Context context, List<MessageAccountSubBarType> subBars) {
        super(LayoutInflater.from(context).inflate(R.layout.jd_msg_popupwindow, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        List<String> names = new ArrayList<>();
        for (MessageAccountSubBarType subBar : subBars) {
            names.add(subBar.name);
        }
        // The cast throws ClassCastException if the layout's root is anything other than a
        // ListView.
        listView = (ListView) getContentView();
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.message_pop_item, names));
        setOutsideTouchable(true);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Shows the list just above the given view.
     */
    public void showAbove(View anchor) {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A drop-down starts at the anchor's bottom, so moving it up by the anchor's height plus
        // the popup's height puts the popup's bottom on the anchor's top. For example, 48 + 200
        // gives -248.
        showAsDropDown(anchor, 0, -anchor.getHeight() - getContentView().getMeasuredHeight());
    }
}
