package com.jd.lib.message.messagecenter.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.adapter.CategoryAdapter;
import com.jd.lib.message.messagecenter.adapter.ShieldSubscriptionAdapter;
import com.jd.lib.message.messagecenter.model.MessageCenterCategory;
import com.jd.lib.message.messagecenter.model.MessageCenterShieldSubscriptionType;
import com.jd.lib.message.messagecenter.utils.DongDongMessageManager;
import com.jd.lib.message.messagecenter.utils.MessageCenterRequests;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.imhelper.DDParameterBuilder;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.MSGWithDDUtil;
import com.weltetia.common.widget.toast.JDCustomToastUtils;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 消息设置：提醒开关、清空聊天消息、已屏蔽的账号（长按可恢复订阅）
 */
public class MessageCenterSettingActivity extends BaseActivity implements View.OnClickListener,
        DongDongMessageManager.DeleteAllListener, ShieldSubscriptionAdapter.OnItemLongClickListener,
        ShieldSubscriptionAdapter.OnEmptyListener {

    final ArrayList<MessageCenterShieldSubscriptionType> shielded = new ArrayList<>();
    ShieldSubscriptionAdapter shieldAdapter;
    private View shieldEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_setting_activity);
        setPageId("MessageCenter_MessageSetting");
        RecyclerView categoryList = findViewById(R.id.message_setting_listview);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(new CategoryAdapter(this, Arrays.asList(
                new MessageCenterCategory(getString(R.string.message_setting_item1), "1001", MSGWithDDUtil.getDDStationWindowKey()),
                new MessageCenterCategory(getString(R.string.message_setting_item2), "1002", MSGWithDDUtil.getMSGSOUND()),
                new MessageCenterCategory(getString(R.string.message_setting_item3), "1003", MSGWithDDUtil.getMsgShakeSwith()))));
        findViewById(R.id.message_setting_clean_message_btn).setOnClickListener(this);

        ViewGroup shieldContainer = findViewById(R.id.message_setting_add_subscription_rl);
        View shieldView = LayoutInflater.from(this).inflate(R.layout.message_center_account_shield, shieldContainer, true);
        shieldEmptyView = shieldView.findViewById(R.id.lin_message_no_data);
        RecyclerView shieldList = shieldView.findViewById(R.id.message_shield_list);
        shieldList.setLayoutManager(new LinearLayoutManager(this));
        shieldAdapter = new ShieldSubscriptionAdapter(shielded, 1);
        shieldAdapter.setOnItemLongClickListener(this);
        shieldAdapter.setOnEmptyListener(this);
        shieldList.setAdapter(shieldAdapter);
        requestShieldList();
    }

    private void requestShieldList() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("shieldList");
        httpSetting.setHost(HostConfig.getInstance().getHost("new_msg_center_host"));
        httpSetting.setPost(true);
        httpSetting.setEffect(0);
        httpSetting.setNotifyUser(false);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                final ArrayList<MessageCenterShieldSubscriptionType> list =
                        MessageCenterShieldSubscriptionType.toList(response.getFastJsonObject().optJSONArray("shieldList"));
                post(new Runnable() {
                    @Override
                    public void run() {
                        shielded.addAll(list);
                        shieldAdapter.notifyDataSetChanged();
                        shieldEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onError(HttpError error) {
            }
        });
        getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void onClick(View v) {
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this,
                getString(R.string.clean_messages_content), "取消", getString(R.string.clean_message));
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteAllChats();
            }
        });
        dialog.show();
    }

    private void deleteAllChats() {
        DDParameterBuilder builder = DDParameterBuilder.generateWithPin();
        if (builder != null) {
            DongDongMessageManager.getInstance().registerMessageReceiver(this);
            DongDongMessageManager.getInstance().setDeleteAllListener(this);
            builder.addFrom("com.jd.start.dd.globalask");
            builder.addMsgCenterParam("{\"cmd\":\"req_delete_all\"}");
            DongDongMessageManager.startDongDongService(this, builder.getBundle());
        }
    }

    @Override
    public void onDeleteAll(final String status) {
        post(new Runnable() {
            @Override
            public void run() {
                JDCustomToastUtils.showToastInCenter(MessageCenterSettingActivity.this, "1".equals(status) ? (byte) 2 : (byte) 1,
                        getString("1".equals(status) ? R.string.clean_message_success : R.string.clean_message_failure), 0);
            }
        });
    }

    @Override
    public void onItemLongClick(final View view, final int position, final int type, int x, int y, int rawY) {
        View popView = LayoutInflater.from(this).inflate(R.layout.message_center_account_shield_pop, null);
        final PopupWindow popup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popView.findViewById(R.id.tv_add_subscription).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                resubscribe(position, type);
            }
        });
        popup.showAtLocation(view, Gravity.TOP | Gravity.START, x, rawY);
    }

    private void resubscribe(final int position, int accountType) {
        MessageCenterRequests.requestModifyAccountSub(String.valueOf(accountType), 1, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject json = response.getFastJsonObject();
                if (json != null && json.optInt("code", -1) == 0) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            shieldAdapter.removeItem(position);
                        }
                    });
                }
            }

            @Override
            public void onError(HttpError error) {
            }
        });
    }

    @Override
    public void onEmpty() {
        shieldEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DongDongMessageManager.getInstance().removeDeleteAllListener();
    }
}
