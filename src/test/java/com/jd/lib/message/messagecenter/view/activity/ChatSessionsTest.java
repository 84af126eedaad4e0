package com.jd.lib.message.messagecenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.icssdk.ServiceShadow;
import com.jd.lib.message.R;
import com.jd.lib.message.TestSupport;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.utils.MessageCacheUtils;
import com.jd.lib.message.messagecenter.utils.MessageType;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import messageserver.MessageCenterServer;

/**
 * The chat sessions of the host's chat service in the home list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionsTest {

    private MessageCenterServer server;
    private ActivityController<MessageCenterMainActivity> controller;
    private MessageCenterMainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server starts first, so its address is already in the system property before the
        // screen makes any request.
        server = TestSupport.startServer(0);
        TestSupport.resetHost();
        TestSupport.signIn();
        controller = Robolectric.buildActivity(MessageCenterMainActivity.class).setup();
        // Waits until the first load and the chat host's answers go quiet, so the list is complete
        // before the activity is read.
        TestSupport.settle();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * The instanceof check skips entries that are not rows, such as the divider, which has no
     * model.
     */
    private List<MessageCenterAdapterModel> rows() {
        List<MessageCenterAdapterModel> rows = new ArrayList<>();
        for (int i = 0; i < activity.messageListView.getCount(); i++) {
            Object item = activity.messageListView.getItemAtPosition(i);
            if (item instanceof MessageCenterAdapterModel) {
                rows.add((MessageCenterAdapterModel) item);
            }
        }
        return rows;
    }

    /**
     * Peeks without removing, so the next settle still hands this intent to the chat host. Returns
     * null when no service start is pending.
     */
    private String nextChatCommand() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        return started == null ? null : started.getStringExtra("msgCenterParam");
    }

    /**
     * The host reports vendor chats as a count and group chats only as a flag, so both are
     * checked.
     */
    private static void assertNothingUnreadInTheHost() {
        JSONObject unread = JSON.parseObject(ServiceShadow.countUnread());
        assertEquals(0, unread.getIntValue("venderChatUnreadCount"));
        assertFalse(unread.getBooleanValue("showGroupChatUnread"));
    }

    @Test
    public void sessionsAreMergedWithTheAccountsNewestFirstWithTheirBadges() {
        List<String> names = new ArrayList<>();
        for (MessageCenterAdapterModel row : rows()) {
            names.add(row.getContainerName());
        }
        // Account and chat rows are interleaved newest first, not grouped by their source.
        assertEquals("[青木家居旗舰店, 交易物流, 优惠促销, 生活家订阅号, 周末拼团群, 服务通知, 小溪数码专营店, 好店精选]", names.toString());
        assertEquals(3, TestSupport.row(activity.messageListView, "青木家居旗舰店").getBubblesCount());
        // A group chat shows only a red point.
        assertEquals(0, TestSupport.row(activity.messageListView, "周末拼团群").getBubblesCount());
        assertTrue(TestSupport.row(activity.messageListView, "周末拼团群").isRedPointFlag());
        assertEquals(MessageType.DONGDONG_MSG, TestSupport.row(activity.messageListView, "周末拼团群").getAccountType());
    }

    @Test
    public void tappingAChatAsksTheHostToOpenItAndClearsItsBadge() {
        int position = TestSupport.position(activity.messageListView, "青木家居旗舰店");
        activity.messageListView.performItemClick(null, position, position);
        // The command is queued at once, before any settling, and it names the vendor the row
        // stands for.
        assertTrue(nextChatCommand().contains("\"req_chat\",\"venderId\":\"v1001\""));
        // The badge clears in the list at once, before the host has handled the command.
        assertEquals(0, TestSupport.row(activity.messageListView, "青木家居旗舰店").getBubblesCount());
        // Settling delivers the queued command to the host, which marks that session read.
        TestSupport.settle();

        position = TestSupport.position(activity.messageListView, "周末拼团群");
        activity.messageListView.performItemClick(null, position, position);
        // A group row sends its groupId instead of a venderId.
        assertTrue(nextChatCommand().contains("\"req_chat\",\"groupId\":\"g3001\""));
        assertFalse(TestSupport.row(activity.messageListView, "周末拼团群").isRedPointFlag());
        TestSupport.settle();
        // After both chats have been opened, the host has nothing unread left.
        assertNothingUnreadInTheHost();
    }

    @Test
    public void longPressAndConfirmDeletesTheSessionInTheHost() {
        int position = TestSupport.position(activity.messageListView, "周末拼团群");
        // The listener is called directly, because a long press cannot be performed on a list item
        // view here.
        activity.messageListView.getOnItemLongClickListener().onItemLongClick(activity.messageListView, null, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.ll_message_delete).performClick();
        TestSupport.settle();
        assertNull(TestSupport.row(activity.messageListView, "周末拼团群"));
        // Deleting the only unread group session also clears the host's group-unread flag.
        assertFalse(JSON.parseObject(ServiceShadow.countUnread()).getBooleanValue("showGroupChatUnread"));
    }

    @Test
    public void broomWithOnlyChatsUnreadClearsTheChatUnread() {
        // The accounts are read already; only the chats are unread.
        activity.findViewById(R.id.message_title_clear_iv).performClick();
        TestSupport.settle();
        // Pausing and resuming makes the screen recount, so the title reflects the cleared state.
        controller.pause().resume();
        TestSupport.settle();
        // An empty title means nothing is unread.
        assertEquals("", ((TextView) activity.findViewById(R.id.message_title_count_tv)).getText().toString());

        JSONObject message = new JSONObject();
        message.put("msgType", "0");
        message.put("venderId", "v1002");
        message.put("lastMsg", "到货了");
        message.put("lastMsgDate", System.currentTimeMillis());
        ServiceShadow.receiveMessage(activity, message);
        TestSupport.settle();
        assertEquals(1, TestSupport.row(activity.messageListView, "小溪数码专营店").getBubblesCount());

        // The second broom press now finds only chat unread and clears it in the host as well.
        activity.findViewById(R.id.message_title_clear_iv).performClick();
        TestSupport.settle();
        assertEquals(0, TestSupport.row(activity.messageListView, "小溪数码专营店").getBubblesCount());
        assertNothingUnreadInTheHost();
    }

    @Test
    public void aNewMessageUpdatesItsRowAndTheTitleCount() {
        JSONObject message = new JSONObject();
        message.put("msgType", "0");
        message.put("venderId", "v1002");
        message.put("lastMsg", "您的耳机到货了");
        message.put("lastMsgDate", System.currentTimeMillis());
        // No red-dot state stored yet, as before a user's first count.
        SharedPreferencesUtil.putString("MESSAGE_REDPOINT" + MessageCacheUtils.getUserCacheKey(), "");
        ServiceShadow.receiveMessage(activity, message);
        TestSupport.settle();
        // The pushed message is the newest, so its row moves to the top.
        MessageCenterAdapterModel updated = rows().get(0);
        assertEquals("小溪数码专营店", updated.getContainerName());
        assertEquals("您的耳机到货了", updated.getLastMsg());
        assertEquals(1, updated.getBubblesCount());
        // 11 account messages and 4 unread in vendor chats.
        assertEquals("(15)", ((TextView) activity.findViewById(R.id.message_title_count_tv)).getText().toString());
    }
}
