/*
 * Robolectric tests of the newer message home, against a local message server that setUp starts
 * without signing in. Every test except the signed-out one signs in first. Tests find list rows by
 * their display name through TestSupport.row and position, start refreshes with TestSupport.pull,
 * and call settle to let server replies land before checking the screen. The cached list, the
 * header icons, the unread total in the title, the notification tip and the retry button are all
 * checked against what the server returns, including while it is stopped.
 */
package com.jd.lib.message.messagecenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.lib.message.R;
import com.jd.lib.message.TestSupport;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.model.TopIconEntity;
import com.jd.lib.message.messagecenter.utils.MessageCacheUtils;
import com.jd.lib.message.messagecenter.utils.MessageType;
import com.weltetia.common.login.LoginActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.DeepDarkChangeManager;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import messageserver.MessageCenterServer;

/**
 * The newer message home, started as the host starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterMainActivityNewTest {

    private MessageCenterServer server;
    private ActivityController<MessageCenterMainActivityNew> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(0);
        TestSupport.resetHost();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private MessageCenterMainActivityNew open() {
        controller = Robolectric.buildActivity(MessageCenterMainActivityNew.class).setup();
        TestSupport.settle();
        return controller.get();
    }

    /**
     * Reads the title's unread total, for example "(20)", or "" once everything is read.
     */
    private static String count(MessageCenterMainActivityNew activity) {
        return ((TextView) activity.findViewById(R.id.message_title_count_tv)).getText().toString();
    }

    @Test
    public void signedInItShowsCacheThenRowsChatsHeaderAndTheTotal() {
        TestSupport.signIn();
        MessageCenterAdapterModel cached = new MessageCenterAdapterModel();
        cached.setAccountType(MessageType.DONGDONG_MSG);
        cached.setMsgType("0");
        cached.setVenderId("v9");
        cached.setContainerName("缓存的会话");
        // The cache is written before the screen is built, so the first frame can only come from
        // it.
        MessageCacheUtils.saveListCache(JDJSON.toJSONString(Collections.singletonList(cached)));
        controller = Robolectric.buildActivity(MessageCenterMainActivityNew.class).setup();
        MessageCenterMainActivityNew activity = controller.get();
        // Checked before settle: the cached row shows while the server reply is still pending.
        assertNotNull(TestSupport.row(activity.messageListView, "缓存的会话"));

        TestSupport.settle();
        // Once the reply lands, the server's list replaces the cached row rather than being added
        // to it.
        assertNull(TestSupport.row(activity.messageListView, "缓存的会话"));
        assertNotNull(TestSupport.row(activity.messageListView, "交易物流"));
        assertNotNull(TestSupport.row(activity.messageListView, "青木家居旗舰店"));
        assertEquals(4, activity.topIcons.size());
        assertEquals("年货节会场已开启", ((TextView) activity.findViewById(R.id.message_door_text)).getText().toString());
        // 11 account messages, 6 in the header icons and 3 in vendor chats.
        assertEquals("(20)", count(activity));
    }

    @Test
    public void signedOutItOpensOneSignInAndLoadsOnReturn() {
        MessageCenterMainActivityNew activity = open();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Only one sign-in screen starts; a second look finds none.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No top data yet, so no calendar link: a tap opens nothing.
        activity.findViewById(R.id.sdv_main_calendar_icon).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((ViewGroup) loginScreen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        controller.pause().stop().restart().start().resume();
        TestSupport.settle();
        assertNotNull(TestSupport.row(activity.messageListView, "交易物流"));
    }

    @Test
    public void anOlderPageDestroyedLeavesTheNewerPagesHeader() {
        TestSupport.signIn();
        // An older home page is created, loaded and stopped before a newer one opens; destroying
        // it afterwards must not clear the newer page's header, which still holds 4 icons after a
        // pull.
        ActivityController<MessageCenterMainActivityNew> older = Robolectric.buildActivity(MessageCenterMainActivityNew.class).setup();
        TestSupport.settle();
        older.pause().stop();
        MessageCenterMainActivityNew activity = open();
        older.destroy();
        TestSupport.pull(activity.messageList);
        TestSupport.settle();
        assertFalse(activity.messageList.isRefreshing());
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.message_center_topboxes)).getChildCount());
    }

    @Test
    public void aFailedPullKeepsTheHeaderIconsAndTheirCounts() {
        TestSupport.signIn();
        MessageCenterMainActivityNew activity = open();
        // With the server stopped, the pull fails, and the rows, the 4 icons and the "(20)" total
        // must all survive it.
        server.stop();
        TestSupport.pull(activity.messageList);
        TestSupport.settle();
        assertNotNull(TestSupport.row(activity.messageListView, "交易物流"));
        assertEquals(4, activity.topIcons.size());
        assertEquals("(20)", count(activity));
    }

    @Test
    public void rowsOpenTheirAccountOrChatAndLongPressDeletes() {
        TestSupport.signIn();
        MessageCenterMainActivityNew activity = open();
        int position = TestSupport.position(activity.messageListView, "优惠促销");
        activity.messageListView.performItemClick(null, position, position);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageCenterAccountActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("containerType"));
        // Opening an account clears that row's bubble count at once, while the account screen gets
        // containerType "2".
        assertEquals(0, TestSupport.row(activity.messageListView, "优惠促销").getBubblesCount());
        TestSupport.settle();

        position = TestSupport.position(activity.messageListView, "青木家居旗舰店");
        activity.messageListView.performItemClick(null, position, position);
        // A vendor chat starts a service instead of an activity, and its msgCenterParam extra
        // carries the chat request.
        assertTrue(shadowOf(activity.getApplication()).peekNextStartedService().getStringExtra("msgCenterParam").contains("req_chat"));
        TestSupport.settle();

        position = TestSupport.position(activity.messageListView, "交易物流");
        // The long-click listener is called directly, and the delete entry in the resulting dialog
        // must remove the row after the server replies.
        activity.messageListView.getOnItemLongClickListener().onItemLongClick(activity.messageListView, null, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.ll_message_delete).performClick();
        TestSupport.settle();
        assertNull(TestSupport.row(activity.messageListView, "交易物流"));
    }

    @Test
    public void broomMarksEverythingReadHeaderIconsIncluded() {
        TestSupport.signIn();
        MessageCenterMainActivityNew activity = open();
        activity.findViewById(R.id.message_title_clear_iv).performClick();
        TestSupport.settle();
        for (TopIconEntity icon : activity.topIcons) {
            // Each icon's name is the failure message, so a failing assert names the icon that
            // kept its count.
            assertEquals(icon.name, 0, icon.unreadCount);
        }
        assertEquals(0, TestSupport.row(activity.messageListView, "优惠促销").getBubblesCount());
        assertEquals(0, TestSupport.row(activity.messageListView, "青木家居旗舰店").getBubblesCount());
        assertEquals("", count(activity));
    }

    @Test
    public void settingsCalendarPullAndRetry() throws Exception {
        TestSupport.signIn();
        MessageCenterMainActivityNew activity = open();
        activity.findViewById(R.id.message_main_title_right_second_v).performClick();
        // With top data loaded, the calendar icon now opens its link, unlike in the signed-out
        // test.
        assertEquals(MessageCenterSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.sdv_main_calendar_icon).performClick();
        assertEquals("https://m.mall.example/calendar", shadowOf(activity).getNextStartedActivity().getDataString());

        TestSupport.pull(activity.messageList);
        // The list stays refreshing until the reply is handled.
        assertTrue(activity.messageList.isRefreshing());
        TestSupport.settle();
        assertFalse(activity.messageList.isRefreshing());

        // Without the server the last list stays; once it is back, a retry shows its changes.
        int port = server.getPort();
        server.stop();
        activity.findViewById(R.id.jd_tip_button).performClick();
        TestSupport.settle();
        // The retry tap without a server leaves the last list in place.
        assertNotNull(TestSupport.row(activity.messageListView, "交易物流"));
        server = MessageCenterServer.start(port);
        HttpSetting delete = new HttpSetting();
        delete.setFunctionId("deleteMsgV704");
        delete.setPost(true);
        delete.putJsonParam("accountType", "1");
        // Deletes account type 1 on the server directly, as another client would, so only a reload
        // can show the change.
        HttpGroupUtils.getHttpGroupaAsynPool().add(delete);
        TestSupport.settle();
        activity.findViewById(R.id.jd_tip_button).performClick();
        TestSupport.settle();
        assertNull(TestSupport.row(activity.messageListView, "交易物流"));
        assertNotNull(TestSupport.row(activity.messageListView, "优惠促销"));
    }

    @Test
    public void theNotificationTipShowsOpensSettingsAndStaysClosedForThisVersion() {
        TestSupport.signIn();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the tip shows; its open button goes to the app's notification
        // settings, and closing hides it.
        shadowOf(notifications).setNotificationsEnabled(false);
        MessageCenterMainActivityNew activity = open();
        View tip = activity.findViewById(R.id.msg_center_ll_tip_new);
        assertEquals(View.VISIBLE, tip.getVisibility());
        activity.findViewById(R.id.msgcenter_tv_open_new).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.msgcenter_iv_close_tip_new).performClick();
        assertEquals(View.GONE, tip.getVisibility());

        controller.pause().stop().destroy();
        activity = open();
        // A reopened home keeps the tip hidden, so the close is remembered beyond one screen.
        assertEquals(View.GONE, activity.findViewById(R.id.msg_center_ll_tip_new).getVisibility());
    }

    @Test
    public void aDarkModeChangeRedrawsTheRows() {
        TestSupport.signIn();
        MessageCenterMainActivityNew activity = open();
        boolean[] redrawn = {false};
        // The observer records any data-set change; switching to dark and back must notify the
        // adapter at least once.
        activity.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        DeepDarkChangeManager.getInstance().setUIMode(DeepDarkChangeManager.MODE_DARK);
        DeepDarkChangeManager.getInstance().setUIMode(DeepDarkChangeManager.MODE_LIGHT);
        assertTrue(redrawn[0]);
    }
}
