package com.jd.lib.message.messagecenter.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.adapter.MessageCenterAdapter;
import com.jd.lib.message.messagecenter.model.MessageCenterSecondType;
import com.jd.lib.message.messagecenter.utils.MessageAccountBottomManager;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;

/**
 * 账号消息页：一个账号的消息，按模板显示，滑到底加载下一页，底部是账号的按钮栏
 */
public class MessageCenterAccountActivity extends BaseActivity implements MessageCenterAdapter.ItemActionListener, AbsListView.OnScrollListener {

    private static final String PAGE_ID = "MessageCenter_MessageMerge";

    final ArrayList<MessageCenterSecondType> messages = new ArrayList<>();
    MessageCenterAdapter adapter;
    private String containerType;
    private View noWifiView;
    private View noDataView;
    /** The page the next request asks for; "0" once the last page has come. */
    private String nextPageId = "";
    private boolean requesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center_account);
        setPageId(PAGE_ID);
        containerType = getIntent().getStringExtra("containerType");
        ((TextView) findViewById(R.id.message_second_title)).setText(getIntent().getStringExtra("containerName"));
        noWifiView = findViewById(R.id.lin_message_no_wifi);
        noWifiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPage();
            }
        });
        noDataView = findViewById(R.id.rel_message_no_data);
        adapter = new MessageCenterAdapter(messages, containerType, this);
        adapter.listener = this;
        adapter.eventTag = containerType;
        ListView listView = findViewById(R.id.lv_message_list);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        new MessageAccountBottomManager().requestAccountBar(this, findViewById(R.id.ll_bottom_bar), containerType, PAGE_ID);
        requestPage();
    }

    private void requestPage() {
        requesting = true;
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId(MessageCenterSecondType.MESSAGE_LIST_KEY);
        httpSetting.setHost(HostConfig.getInstance().getHost("new_msg_center_host"));
        httpSetting.setPost(true);
        httpSetting.setEffect(1);
        httpSetting.setNotifyUser(false);
        httpSetting.putJsonParam("accountType", containerType);
        httpSetting.putJsonParam("pageId", nextPageId);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                final JDJSONObject json = response.getFastJsonObject();
                final ArrayList<MessageCenterSecondType> page = MessageCenterSecondType.toList(json.optJSONArray(MessageCenterSecondType.MESSAGE_LIST_KEY));
                post(new Runnable() {
                    @Override
                    public void run() {
                        showPage(page, json.optString("nextPageId"));
                    }
                });
            }

            @Override
            public void onError(HttpError error) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        requesting = false;
                        noWifiView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
        getHttpGroupaAsynPool().add(httpSetting);
    }

    void showPage(ArrayList<MessageCenterSecondType> page, String pageId) {
        requesting = false;
        messages.addAll(page);
        nextPageId = pageId;
        adapter.nextPageId = pageId;
        adapter.loading = false;
        adapter.notifyDataSetChanged();
        noWifiView.setVisibility(View.GONE);
        noDataView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemAction() {
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (atEnd && !adapter.loading && !requesting && !TextUtils.isEmpty(nextPageId) && !"0".equals(nextPageId)) {
            requestPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String msgIds = adapter.getMsgIdsString();
        if (!TextUtils.isEmpty(msgIds)) {
            JDMtaUtils.sendExposureData(this, getClass().getName(), PAGE_ID, containerType, "MessageCenter_MessageExpo", msgIds, null, null, null);
            adapter.clearMsgIds();
        }
    }
}
