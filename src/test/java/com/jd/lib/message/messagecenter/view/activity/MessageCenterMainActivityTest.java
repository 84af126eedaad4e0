/*
 * Drives MessageCenterMainActivity under Robolectric against a MessageCenterServer that setUp
 * starts before every test and tearDown stops after it. Most tests sign in through TestSupport and
 * then open the activity with open(). open() runs the whole start-up lifecycle and calls
 * TestSupport.settle() before returning, so the test sees the screen after that settle rather than
 * its first frame. Each test then acts through list items, title buttons, dialogs, popups, touch
 * events, EventBus posts or broadcasts, settling again before it checks rows. Rows are looked up
 * with TestSupport.row and TestSupport.position by the name strings the tests pass.
 */
package com.jd.lib.message.messagecenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableNativeMap;
import com.jd.lib.message.R;
import com.jd.lib.message.TestSupport;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.story.MessageStoryLayout;
import com.jd.lib.message.messagecenter.utils.MessageCacheUtils;
import com.jd.lib.message.messagecenter.utils.MessageType;
import com.jd.lib.message.messagecenter.utils.SoundPlayer;
import com.jd.framework.json.JDJSON;
import com.weltetia.common.jdreactFramework.JDReactMessageEvent;
import com.weltetia.common.login.LoginActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.MSGWithDDUtil;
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

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import messageserver.MessageCenterServer;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterMainActivityTest {

    /**
     * Not final because the network-failure test stops this server and assigns a new one on the
     * same port, so tearDown stops whichever instance is current.
     */
    private MessageCenterServer server;
    /**
     * Set by every test through open() or buildActivity; tearDown still checks for null before
     * taking the activity down, and does so before the server stops.
     */
    private ActivityController<MessageCenterMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Started with 0; the test that stops it reads the real port with getPort() so it can
        // start a new server on that same port.
        server = TestSupport.startServer(0);
        TestSupport.resetHost();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private MessageCenterMainActivity open() {
        // setup() runs create, start, postCreate, resume and visible; the settle() that follows is
        // what the cache test leaves out when it wants to see the screen before any reply.
        controller = Robolectric.buildActivity(MessageCenterMainActivity.class).setup();
        TestSupport.settle();
        return controller.get();
    }

    @Test
    public void signedOutAsksForSignInAndLoadsTheListOnReturn() {
        MessageCenterMainActivity activity = open();
        // Opening while signed out starts the login screen before the list is shown.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The first child of the login screen's content view is clicked, then the main activity
        // goes through pause, stop, restart, start and resume, the path of returning from another
        // screen, and only after that settle are the rows expected.
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((ViewGroup) loginScreen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        controller.pause().stop().restart().start().resume();
        TestSupport.settle();
        assertNotNull(TestSupport.row(activity.messageListView, "交易物流"));
        assertNotNull(TestSupport.row(activity.messageListView, "青木家居旗舰店"));
    }

    @Test
    public void signedInShowsTheCacheAtOnceThenTheServersListTheCountAndTheGuide() {
        TestSupport.signIn();
        MessageCenterAdapterModel cached = new MessageCenterAdapterModel();
        cached.setAccountType(MessageType.DONGDONG_MSG);
        cached.setMsgType("0");
        cached.setVenderId("v9");
        cached.setContainerName("缓存的会话");
        cached.setLastMsgDate(System.currentTimeMillis());
        // The cached chat row is written before the activity exists, so it can be on screen before
        // any server reply arrives.
        MessageCacheUtils.saveListCache(JDJSON.toJSONString(Collections.singletonList(cached)));

        // No settle() here, unlike open(): the next two assertions see only what the lifecycle
        // calls showed synchronously, that is, the cached row and the guide.
        controller = Robolectric.buildActivity(MessageCenterMainActivity.class).setup();
        MessageCenterMainActivity activity = controller.get();
        assertNotNull(TestSupport.row(activity.messageListView, "缓存的会话"));
        assertEquals(View.VISIBLE, activity.guideView.getVisibility());

        TestSupport.settle();
        // Once settled, the server's list replaces the cache completely, so the cached row
        // disappears instead of being merged in.
        assertNull(TestSupport.row(activity.messageListView, "缓存的会话"));
        // The title count is the total wrapped in parentheses; the broom test expects an empty
        // text once nothing is unread.
        assertEquals(2, TestSupport.row(activity.messageListView, "交易物流").getBubblesCount());
        // 2 + 5 + 3 + 1 account messages and 3 unread in vendor chats.
        assertEquals("(14)", ((TextView) activity.findViewById(R.id.message_title_count_tv)).getText().toString());
    }

    @Test
    public void tappingAnAccountOpensItsMessagesAndClearsItsBubbles() {
        TestSupport.signIn();
        MessageCenterMainActivity activity = open();
        int position = TestSupport.position(activity.messageListView, "优惠促销");
        // The position from TestSupport is passed as both the position and the id, with a null
        // view.
        activity.messageListView.performItemClick(null, position, position);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageCenterAccountActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("containerType"));
        assertEquals("优惠促销", opened.getStringExtra("containerName"));
        // The default of true means a missing extra fails the assertion instead of passing by
        // default.
        assertFalse(opened.getBooleanExtra("isMute", true));
        // The bubbles clear at once on the tap, with no settle() in between.
        assertEquals(0, TestSupport.row(activity.messageListView, "优惠促销").getBubblesCount());
    }

    @Test
    public void longPressAndConfirmDeletesTheRowOnTheServer() {
        TestSupport.signIn();
        MessageCenterMainActivity activity = open();
        int position = TestSupport.position(activity.messageListView, "服务通知");
        // The listener is called directly with a null view rather than through a long click on a
        // row view.
        activity.messageListView.getOnItemLongClickListener().onItemLongClick(activity.messageListView, null, position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The delete control is found in the dialog's own layout through its window.
        dialog.getWindow().findViewById(R.id.ll_message_delete).performClick();
        TestSupport.settle();
        assertNull(TestSupport.row(activity.messageListView, "服务通知"));

        // After pause, resume and another settle, the row must still be missing while other rows
        // are back, which separates a delete on the server from one made only in the local list.
        controller.pause().resume();
        TestSupport.settle();
        assertNull(TestSupport.row(activity.messageListView, "服务通知"));
        assertNotNull(TestSupport.row(activity.messageListView, "交易物流"));
    }

    @Test
    public void broomMarksEverythingReadAndSaysSoWhenNothingIsUnread() {
        TestSupport.signIn();
        MessageCenterMainActivity activity = open();
        activity.findViewById(R.id.message_title_clear_iv).performClick();
        TestSupport.settle();
        // Every displayed model must be cleared, including rows that had nothing unread; each
        // row's container name is the failure message.
        for (MessageCenterAdapterModel model : activity.displayedModels) {
            assertEquals(model.getContainerName(), 0, model.getBubblesCount());
            assertFalse(model.getContainerName(), model.isRedPointFlag());
        }
        assertEquals("", ((TextView) activity.findViewById(R.id.message_title_count_tv)).getText().toString());

        controller.pause().resume();
        TestSupport.settle();
        // The read state holds after the list is loaded again following pause and resume.
        assertEquals(0, TestSupport.row(activity.messageListView, "优惠促销").getBubblesCount());
        activity.findViewById(R.id.message_title_clear_iv).performClick();
        TestSupport.settle();
        // A second broom tap with nothing unread only shows this toast.
        assertEquals("暂无未读消息", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads SoundPlayer's private soundPool field from its singleton by reflection so the pool's
     * shadow can report which raw resources were played; every call fetches the field again, and
     * it throws if the field is renamed.
     */
    private static SoundPool soundPool() throws Exception {
        Field field = SoundPlayer.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(SoundPlayer.getInstance());
    }

    @Test
    public void pullToRefreshReloadsStopsAndPlaysTheSoundWhenSwitchedOn() throws Exception {
        TestSupport.signIn();
        MessageCenterMainActivity activity = open();
        // Sounds played while the activity opened are cleared, so only the refresh sound is
        // checked.
        shadowOf(soundPool()).clearPlayed();
        TestSupport.pull(activity.messageBoxList);
        // The refresh state is already set right after the pull and is cleared only after
        // settling.
        assertTrue(activity.messageBoxList.isRefreshing());
        TestSupport.settle();
        assertFalse(activity.messageBoxList.isRefreshing());
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.jdrefresh_ring));

        shadowOf(soundPool()).clearPlayed();
        // With the message sound switched off, the second pull still refreshes and stops but plays
        // nothing.
        MSGWithDDUtil.putMSGSOUND(false);
        TestSupport.pull(activity.messageBoxList);
        TestSupport.settle();
        assertFalse(activity.messageBoxList.isRefreshing());
        assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.jdrefresh_ring));
    }

    @Test
    public void contactsAndTheMoreMenuOpenTheirScreensAndTheMenuDotFollowsTheServer() {
        TestSupport.signIn();
        MessageCenterMainActivity activity = open();
        activity.findViewById(R.id.message_center_title_right_first_iv).performClick();
        assertEquals(MessageCenterAddressBookActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        View redDot = activity.findViewById(R.id.message_center_title_right_red_point_iv);
        // The title's red dot is visible as soon as the screen opens.
        assertEquals(View.VISIBLE, redDot.getVisibility());
        activity.findViewById(R.id.message_center_title_right_second_v).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        View calendar = items.getAdapter().getView(0, null, items);
        // The third child of the first menu row is also visible at this point.
        assertEquals(View.VISIBLE, ((ViewGroup) calendar).getChildAt(2).getVisibility());
        items.performItemClick(calendar, 0, 0);
        assertEquals("jdmobile://JDReminder", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, redDot.getVisibility());
        assertFalse(popup.isShowing());

        controller.pause().stop().restart().start().resume();
        TestSupport.settle();
        // The dot stays hidden after leaving and returning, so the cleared state outlives the
        // popup.
        assertEquals(View.GONE, redDot.getVisibility());
        activity.findViewById(R.id.message_center_title_right_second_v).performClick();
        items = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // Item 1 of the same menu opens the settings screen, the route the settings test also
        // takes.
        items.performItemClick(null, 1, 1);
        assertEquals(MessageCenterSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkFailureShowsTheNoNetworkViewAndRetryReloads() throws Exception {
        TestSupport.signIn();
        // Without the chat host the list has nothing but the server's rows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("dd_service_enable", 0).commit();
        // The port is saved before stopping so the replacement server can start on the same one.
        int port = server.getPort();
        server.stop();
        MessageCenterMainActivity activity = open();
        // With the server down, opening shows the no-network view.
        assertEquals(View.VISIBLE, activity.noWifiView.getVisibility());

        // Assigned to the field so tearDown stops the new server.
        server = MessageCenterServer.start(port);
        // Tapping the tip view's button and settling hides the no-network view and loads rows.
        activity.findViewById(R.id.jd_tip_button).performClick();
        TestSupport.settle();
        assertEquals(View.GONE, activity.noWifiView.getVisibility());
        assertNotNull(TestSupport.row(activity.messageListView, "交易物流"));
    }

    @Test
    public void storyBarShowsStoriesOpensATapAfterLoadingAndMarksSeenStoriesRead() {
        TestSupport.signIn();
        MessageCenterMainActivity activity = open();
        View storyLin = activity.findViewById(R.id.story_lin);
        RecyclerView stories = activity.findViewById(R.id.story_recyclerview);
        assertEquals(View.VISIBLE, storyLin.getVisibility());
        // Three stories come back, and the bar is shown.
        assertEquals(3, stories.getAdapter().getItemCount());

        // The list is measured and laid out by hand so findViewByPosition has item views to
        // return.
        stories.measure(0, 0);
        stories.layout(0, 0, 1000, 300);
        View first = stories.getLayoutManager().findViewByPosition(0);
        MessageStoryLayout ring = first.findViewById(R.id.story_layout);
        assertEquals(MessageStoryLayout.MessageStoryState.UNCLICKED, ring.getState());
        first.findViewById(R.id.story_rel).performClick();
        // The ring goes to LOADING synchronously on the tap and to CLICKED only after settling,
        // after which the story link has been started.
        assertEquals(MessageStoryLayout.MessageStoryState.LOADING, ring.getState());
        TestSupport.settle();
        assertEquals(MessageStoryLayout.MessageStoryState.CLICKED, ring.getState());
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("jdmobile://story"));

        Map<String, Object> params = new HashMap<>();
        params.put("shopId", "s802");
        // The viewed-story event is posted on the default EventBus with shopId s802; after a pause
        // and resume the second story's ring shows CLICKED.
        EventBus.getDefault().post(new JDReactMessageEvent("JDStoryUserViewPage", new ReadableNativeMap(params)));
        TestSupport.settle();
        controller.pause().resume();
        TestSupport.settle();
        // Laid out again so the item views reflect the list as it is after the resume.
        stories.layout(0, 0, 1000, 300);
        MessageStoryLayout second = stories.getLayoutManager().findViewByPosition(1).findViewById(R.id.story_layout);
        assertEquals(MessageStoryLayout.MessageStoryState.CLICKED, second.getState());

        // A pause with no new account rows to report still reports the stories shown.
        activity.messageAdapter.clearContainerTypes();
        // Clearing ShadowLog before the pause leaves only entries written from here on for the
        // tracked() check.
        ShadowLog.clear();
        controller.pause();
        assertTrue(TestSupport.tracked("MyMessage_StoryExpo|"));
        // Resumed again so tearDown's pause, stop and destroy start from a resumed activity.
        controller.resume();
    }

    @Test
    public void aDragPastHalfAStoryPageSnapsToTheNextPageAndReportsIt() {
        TestSupport.signIn();
        MessageCenterMainActivity activity = open();
        RecyclerView stories = activity.findViewById(R.id.story_recyclerview);
        // Width is forced to 120 px so one story page is 120 px; left records where item 1 starts
        // before the drag.
        stories.getLayoutParams().width = 120;
        stories.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        stories.layout(0, 0, 120, 300);
        int left = stories.getLayoutManager().findViewByPosition(1).getLeft();
        ShadowLog.clear();
        // Past the touch slop, a slow drag of 70 px to the left in two moves, on a page 120 px wide.
        long now = SystemClock.uptimeMillis();
        // Down at 110, then moves to 90, 40 and 20; the 70 px after the first move is more than
        // half of the 120 px page, that is more than 60 px.
        int[] xs = {110, 90, 40, 20};
        for (int i = 0; i < xs.length; i++) {
            // Event times step by 1000 ms, keeping the release speed low.
            stories.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 1000, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xs[i], 50, 0));
        }
        stories.dispatchTouchEvent(MotionEvent.obtain(now, now + 4000, MotionEvent.ACTION_UP, 20, 50, 0));
        TestSupport.settle();
        // Item 1 ends exactly one page, 120 px, further left than before the drag.
        assertEquals(left - 120, stories.getLayoutManager().findViewByPosition(1).getLeft());
        // The switch is logged with the activity's class name and page index 1.
        assertTrue(TestSupport.tracked("MyMessage_StorySwitch|" + MessageCenterMainActivity.class.getName() + "|1|"));
    }

    @Test
    public void theRefreshBroadcastReloadsAndAThemeChangeRecoloursTheTitle() throws Exception {
        TestSupport.signIn();
        MessageCenterMainActivity activity = open();
        TextView title = activity.findViewById(R.id.message_title_tv);
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        ThemeTitleHelper.setThemeStyle(ThemeTitleHelper.DARK);
        // Setting the theme to DARK turns the title black at once; LIGHT is set back straight
        // after.
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        ThemeTitleHelper.setThemeStyle(ThemeTitleHelper.LIGHT);

        // Another client deletes an account on the server.
        HttpSetting delete = new HttpSetting();
        delete.setFunctionId("deleteMsgV704");
        delete.setHost("127.0.0.1:" + server.getPort());
        delete.setPost(true);
        delete.putJsonParam("accountType", "1");
        // A deleteMsgV704 POST with accountType 1 goes straight to the test server through the
        // app's async pool, without passing through the activity.
        HttpGroupUtils.getHttpGroupaAsynPool().add(delete);
        TestSupport.settle();
        // The activity does not reload by itself, so the deleted account still shows.
        assertNotNull(TestSupport.row(activity.messageListView, "交易物流"));
        // Only this local broadcast makes the list reload and drop the row.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("message_refresh_first_activity"));
        TestSupport.settle();
        assertNull(TestSupport.row(activity.messageListView, "交易物流"));
    }
}
