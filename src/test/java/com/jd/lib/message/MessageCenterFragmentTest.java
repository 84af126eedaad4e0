/*
 * Robolectric tests that drive the message tab inside NavigationHostActivity against a local
 * MessageCenterServer. They cover the signed-in list, row actions, reloads, the no-network state,
 * the signed-out recommendations and the title colours. Each test starts from the fresh server and
 * reset host that setUp provides, and opens the host through a controller. After each action whose
 * result arrives later, it calls TestSupport.settle before asserting. Several tests stop the
 * server, start it again on the same port and store the new one, because tearDown stops whatever
 * server the field holds.
 */
package com.jd.lib.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.view.activity.MessageCenterAccountActivity;
import com.jd.lib.message.messagecenter.view.activity.MessageCenterAddressBookActivity;
import com.weltetia.common.login.LoginActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.unification.navigationbar.NavigationHostActivity;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import messageserver.MessageCenterServer;

/**
 * The message tab in the host's main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterFragmentTest {

    /**
     * Replaced whenever a test restarts the server, so tearDown stops the one currently running.
     */
    private MessageCenterServer server;
    /**
     * Each test must set this, through open() or directly, because tearDown dereferences it
     * without a null check.
     */
    private ActivityController<NavigationHostActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed here; tests that must reopen the server read the bound port back from
        // getPort.
        server = TestSupport.startServer(0);
        TestSupport.resetHost();
    }

    @After
    public void tearDown() {
        // Runs the rest of the lifecycle from the resumed state, so every test has to leave the
        // activity resumed.
        controller.pause().stop().destroy();
        server.stop();
    }

    private MessageCenterFragment open() {
        // setup() runs create, start, resume and visible; the settle that follows lets the first
        // loads finish before the fragment is returned.
        controller = Robolectric.buildActivity(NavigationHostActivity.class).setup();
        TestSupport.settle();
        // The tab is taken to be the first fragment held by the host's fragment manager.
        return (MessageCenterFragment) controller.get().getFragmentManager().getFragments().get(0);
    }

    private static String title(MessageCenterFragment tab, int id) {
        // Reads the current text of the view with the given id inside the tab; if that view is not
        // a TextView, it throws ClassCastException.
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void signedInTheTabShowsRowsChatsCountStoriesAndTheGuide() {
        TestSupport.signIn();
        // The host is built without open(), so the guide can be checked before settle lets the
        // loads run.
        controller = Robolectric.buildActivity(NavigationHostActivity.class).setup();
        MessageCenterFragment tab = (MessageCenterFragment) controller.get().getFragmentManager().getFragments().get(0);
        assertEquals(View.VISIBLE, tab.frmGuide.getVisibility());
        TestSupport.settle();
        assertNotNull(TestSupport.row(tab.messageListView, "交易物流"));
        assertNotNull(TestSupport.row(tab.messageListView, "周末拼团群"));
        // After the loads, the unread total appears in brackets next to the title.
        assertEquals("(14)", title(tab, R.id.message_title_count_tv));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.story_lin).getVisibility());

        // A pause with no new account rows to report still reports the stories shown.
        RecyclerView stories = tab.getView().findViewById(R.id.story_recyclerview);
        // Fixed 1000 by 300 bounds lay out the recycler's children, so there are story items on
        // screen to report.
        stories.measure(0, 0);
        stories.layout(0, 0, 1000, 300);
        tab.messageCenterAdapter.clearContainerTypes();
        // Earlier captured log lines are dropped, so only what the pause logs is left to check.
        ShadowLog.clear();
        controller.pause();
        assertTrue(TestSupport.tracked("MyMessage_StoryExpo|"));
        // Resumed again because tearDown begins with pause.
        controller.resume();
    }

    @Test
    public void rowsOpenTheirScreensDeleteAndTheBroomMarksRead() {
        TestSupport.signIn();
        MessageCenterFragment tab = open();
        int position = TestSupport.position(tab.messageListView, "服务通知");
        // A null view, with the position doubling as the id, is enough for performItemClick to
        // reach the list's click listener.
        tab.messageListView.performItemClick(null, position, position);
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MessageCenterAccountActivity.class.getName(), opened.getComponent().getClassName());
        // An account row opens MessageCenterAccountActivity, passing its container type as a
        // string extra and its mute flag.
        assertEquals("3", opened.getStringExtra("containerType"));
        assertTrue(opened.getBooleanExtra("isMute", false));
        TestSupport.settle();

        position = TestSupport.position(tab.messageListView, "青木家居旗舰店");
        tab.messageListView.performItemClick(null, position, position);
        // A chat row starts a service rather than an activity, and its request parameter carries
        // req_chat.
        assertTrue(shadowOf(controller.get().getApplication()).peekNextStartedService()
                .getStringExtra("msgCenterParam").contains("req_chat"));
        TestSupport.settle();

        position = TestSupport.position(tab.messageListView, "交易物流");
        // The long-click listener is called directly with a null view; the dialog it opens
        // provides the delete item clicked next.
        tab.messageListView.getOnItemLongClickListener().onItemLongClick(tab.messageListView, null, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.ll_message_delete).performClick();
        TestSupport.settle();
        assertNull(TestSupport.row(tab.messageListView, "交易物流"));

        // The broom clears every bubble, and the count beside the title becomes empty.
        tab.getView().findViewById(R.id.message_title_clear_iv).performClick();
        TestSupport.settle();
        assertEquals(0, TestSupport.row(tab.messageListView, "优惠促销").getBubblesCount());
        assertEquals("", title(tab, R.id.message_title_count_tv));
        // A second sweep, with nothing left unread, ends in the toast checked below.
        tab.getView().findViewById(R.id.message_title_clear_iv).performClick();
        TestSupport.settle();
        assertEquals("暂无未读消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullRetryAndTheTabReloadAndContactsAndMoreOpenTheirScreens() throws Exception {
        TestSupport.signIn();
        MessageCenterFragment tab = open();
        TestSupport.pull(tab.pullToRefreshListView);
        // The refresh flag is already set on return from the pull and clears only after settle.
        assertTrue(tab.pullToRefreshListView.isRefreshing());
        TestSupport.settle();
        assertFalse(tab.pullToRefreshListView.isRefreshing());

        ViewGroup host = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the host's root view is tapped as the message tab; tapping it while
        // the tab is shown starts a refresh.
        host.getChildAt(1).performClick();
        assertTrue(tab.pullToRefreshListView.isRefreshing());
        TestSupport.settle();
        assertFalse(tab.pullToRefreshListView.isRefreshing());

        // Another client deletes an account; the retry button and the refresh broadcast reload.
        HttpSetting delete = new HttpSetting();
        // Sent through the app's own async pool, the way another client would send it, so the
        // server drops account type 2 while the tab is not told.
        delete.setFunctionId("deleteMsgV704");
        delete.setPost(true);
        delete.putJsonParam("accountType", "2");
        HttpGroupUtils.getHttpGroupaAsynPool().add(delete);
        TestSupport.settle();
        // The retry button reloads, and the row for account type 2 is gone afterwards.
        tab.getView().findViewById(R.id.jd_tip_button).performClick();
        TestSupport.settle();
        assertNull(TestSupport.row(tab.messageListView, "优惠促销"));
        delete.putJsonParam("accountType", "3");
        HttpGroupUtils.getHttpGroupaAsynPool().add(delete);
        TestSupport.settle();
        // The local broadcast message_refresh_first makes the tab reload without any tap, which
        // removes the account type 3 row.
        LocalBroadcastManager.getInstance(tab.getActivity()).sendBroadcast(new Intent("message_refresh_first"));
        TestSupport.settle();
        assertNull(TestSupport.row(tab.messageListView, "服务通知"));

        // The first right-hand title icon opens the address book screen.
        tab.getView().findViewById(R.id.message_center_title_right_first_iv).performClick();
        assertEquals(MessageCenterAddressBookActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        TestSupport.settle();
        tab.getView().findViewById(R.id.message_center_title_right_second_v).performClick();
        // The latest popup's content is read as a ListView holding two entries.
        ListView items = (ListView) shadowOf(controller.get().getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, items.getCount());
    }

    @Test
    public void withTheServerDownTheTabShowsNoNetworkAndRetryReloads() throws Exception {
        TestSupport.signIn();
        // commit() writes synchronously, so the value is already in place when open() builds the
        // tab.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("dd_service_enable", 0).commit();
        // The port is kept so that the replacement server listens where the app already sends its
        // requests.
        int port = server.getPort();
        server.stop();
        MessageCenterFragment tab = open();
        // With the server down, the tab opens straight into the no-network view.
        assertEquals(View.VISIBLE, tab.mNoWifiView.getVisibility());

        server = MessageCenterServer.start(port);
        // Retry alone, once the server is back, hides the no-network view and fills the list.
        tab.getView().findViewById(R.id.jd_tip_button).performClick();
        TestSupport.settle();
        assertEquals(View.GONE, tab.mNoWifiView.getVisibility());
        assertNotNull(TestSupport.row(tab.messageListView, "交易物流"));
    }

    @Test
    public void signedOutTheTabRecommendsAndSigningInBringsTheMessagesBack() throws Exception {
        MessageCenterFragment tab = open();
        // Signed out, the message list and the chatting icon are hidden and the recommendations
        // are shown.
        assertEquals(View.GONE, tab.pullToRefreshListView.getVisibility());
        assertEquals(View.GONE, tab.mTitleRightChatting.getVisibility());
        assertEquals(View.VISIBLE, tab.recommendListView.getVisibility());
        ListView recommend = tab.recommendListView.getRefreshableView();
        // The login row, the header, three products and the footer.
        assertEquals(1 + 1 + 1 + 3 + 1, recommend.getCount());
        TestSupport.pull(tab.recommendListView);
        assertTrue(tab.recommendListView.isRefreshing());
        TestSupport.settle();
        assertFalse(tab.recommendListView.isRefreshing());
        // Still seven rows after the refresh, so reloaded recommendations replace the old rows
        // rather than being appended.
        assertEquals(7, recommend.getCount());

        // A fresh view is built for adapter position 1 to reach the login button.
        View loginRow = recommend.getAdapter().getView(1, null, recommend);
        loginRow.findViewById(R.id.message_login_btn).performClick();
        Intent login = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // LoginActivity is built from the intent the tab sent; clicking its first content child
        // completes the sign-in in this test host.
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((ViewGroup) loginScreen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Replays the return from the login screen, so the tab sees the new sign-in through its
        // lifecycle.
        controller.pause().stop().restart().start().resume();
        TestSupport.settle();
        assertEquals(View.VISIBLE, tab.pullToRefreshListView.getVisibility());
        assertEquals(View.GONE, tab.recommendListView.getVisibility());
        assertNotNull(TestSupport.row(tab.messageListView, "交易物流"));
        ViewGroup host = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        host.getChildAt(1).performClick();
        TestSupport.settle();

        // Signing out, with no lifecycle change, still swaps the tab back to recommendations once
        // settled.
        LoginUserBase.signOut();
        TestSupport.settle();
        assertEquals(View.VISIBLE, tab.recommendListView.getVisibility());
        assertEquals(View.GONE, tab.pullToRefreshListView.getVisibility());

        // Tapping the tab refreshes the recommendations; with no answer, the spinner still hides.
        int port = server.getPort();
        server.stop();
        // This socket holds the port with a backlog of 50 but never accepts, so the tab's request
        // gets no answer. Try-with-resources closes it before the real server binds the port
        // again.
        try (ServerSocket silent = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            host.getChildAt(1).performClick();
            assertTrue(tab.recommendListView.isRefreshing());
            // Six seconds of main-looper time pass, and by then the spinner is hidden even though
            // no response arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertFalse(tab.recommendListView.isRefreshing());
        }
        // Back on the same port, so tearDown has a running server to stop and the final settle
        // gets answers.
        server = MessageCenterServer.start(port);
        TestSupport.settle();
    }

    @Test
    public void aThemeChangeRecoloursTheTitle() {
        TestSupport.signIn();
        MessageCenterFragment tab = open();
        TextView title = tab.getView().findViewById(R.id.message_title_tv);
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // The colour changes with no settle, so the title is recoloured within the setThemeStyle
        // call.
        ThemeTitleHelper.setThemeStyle(ThemeTitleHelper.DARK);
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        // Put back to LIGHT so the style set through this static call does not carry over into
        // other tests.
        ThemeTitleHelper.setThemeStyle(ThemeTitleHelper.LIGHT);
    }
}
