package com.jd.lib.message.messagecenter.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.BroadCast;
import com.jd.lib.message.messagecenter.model.RotationMsg;
import com.jd.lib.message.messagecenter.model.TopIconEntity;
import com.weltetia.common.utils.MessageCenterLandPageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息首页列表的头部：入口图标及其未读数、轮播通知（每 3 秒换一条）和广播条；点击打开各自的落地页
 */
public final class TopHeaderHelper implements Runnable {

    /** One header per page: a page's release drops only its own. */
    private static final Map<Context, TopHeaderHelper> instances = new HashMap<>();

    private final Context context;
    private View header;
    private LinearLayout iconBox;
    private View noticeRow;
    private TextView noticeText;
    private TextView broadcastText;
    private List<RotationMsg> rotations = new ArrayList<>();
    private int rotationIndex;

    private TopHeaderHelper(Context context) {
        this.context = context;
    }

    public static synchronized TopHeaderHelper getInstance(Context context) {
        TopHeaderHelper instance = instances.get(context);
        if (instance == null) {
            instance = new TopHeaderHelper(context);
            instances.put(context, instance);
        }
        return instance;
    }

    public View createHeaderView(List<TopIconEntity> icons, List<RotationMsg> rotations, BroadCast broadCast) {
        header = LayoutInflater.from(context).inflate(R.layout.message_center_topbar, null);
        iconBox = header.findViewById(R.id.message_center_topboxes);
        noticeRow = header.findViewById(R.id.message_door_btn);
        noticeText = header.findViewById(R.id.message_door_text);
        broadcastText = new TextView(context);
        broadcastText.setTextColor(Color.parseColor("#E4393C"));
        ((LinearLayout) header).addView(broadcastText);
        updateHeaderView(icons, rotations, broadCast);
        return header;
    }

    public void updateHeaderView(List<TopIconEntity> icons, List<RotationMsg> rotations, final BroadCast broadCast) {
        iconBox.removeAllViews();
        for (final TopIconEntity icon : icons) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            SimpleDraweeView image = new SimpleDraweeView(context);
            image.setImageURI(icon.iconUrl);
            item.addView(image, new LinearLayout.LayoutParams(DPIUtil.dip2px(36), DPIUtil.dip2px(36)));
            TextView name = new TextView(context);
            name.setText(icon.name);
            item.addView(name);
            TextView count = new TextView(context);
            count.setText(String.valueOf(icon.unreadCount));
            count.setTextColor(Color.RED);
            count.setVisibility(icon.unreadCount > 0 ? View.VISIBLE : View.GONE);
            item.addView(count);
            item.setOnClickListener(new LinkClickListener(context, icon.landPageUrl));
            iconBox.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        this.rotations = rotations;
        rotationIndex = -1;
        header.removeCallbacks(this);
        noticeRow.setVisibility(rotations.isEmpty() ? View.GONE : View.VISIBLE);
        if (!rotations.isEmpty()) {
            run();
        }
        broadcastText.setVisibility(broadCast == null ? View.GONE : View.VISIBLE);
        if (broadCast != null) {
            broadcastText.setText(broadCast.content);
            broadcastText.setOnClickListener(new LinkClickListener(context, broadCast.landPageUrl));
        }
    }

    /**
     * Shows the next notice, and the one after it 3 s later.
     */
    @Override
    public void run() {
        rotationIndex = (rotationIndex + 1) % rotations.size();
        RotationMsg notice = rotations.get(rotationIndex);
        noticeText.setText(notice.content);
        noticeRow.setOnClickListener(new LinkClickListener(context, notice.landPageUrl));
        header.postDelayed(this, 3000);
    }

    public void release() {
        synchronized (TopHeaderHelper.class) {
            if (header != null) {
                header.removeCallbacks(this);
            }
            instances.remove(context);
        }
    }

    private static final class LinkClickListener implements View.OnClickListener {
        private final Context context;
        private final String url;

        LinkClickListener(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            MessageCenterLandPageUtils.forwardWebActivity(context, url, false);
        }
    }
}
