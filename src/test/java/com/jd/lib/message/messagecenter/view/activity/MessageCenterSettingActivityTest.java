/*
 * Tests MessageCenterSettingActivity reached the way a user would reach it. open() builds and
 * settles the main activity, taps its more button, picks menu item 1, and builds the settings
 * activity from the intent that tap started. This keeps both controllers live, so a test can
 * change a setting and then read the home screen's displayedModels. setUp starts the server and
 * signs in before any screen exists. tearDown destroys the settings screen before the home screen,
 * then stops the server.
 */
package com.jd.lib.message.messagecenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.lib.message.R;
import com.jd.lib.message.TestSupport;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.utils.MessageType;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.MSGWithDDUtil;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import messageserver.MessageCenterServer;

/**
 * The message settings, opened from the home screen's "more" menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterSettingActivityTest {

    private MessageCenterServer server;
    /**
     * Kept alive so tests can check the home list after changing things in settings.
     */
    private ActivityController<MessageCenterMainActivity> home;
    private ActivityController<MessageCenterSettingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(0);
        TestSupport.resetHost();
        TestSupport.signIn();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
        server.stop();
    }

    private MessageCenterSettingActivity open() {
        home = Robolectric.buildActivity(MessageCenterMainActivity.class).setup();
        TestSupport.settle();
        home.get().findViewById(R.id.message_center_title_right_second_v).performClick();
        ((ListView) shadowOf(home.get().getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        // Built from the intent the home activity started, so it carries the extras the menu
        // passes.
        controller = Robolectric.buildActivity(MessageCenterSettingActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        TestSupport.settle();
        return controller.get();
    }

    /**
     * Measures and lays out the list at 1000 by 1000 so getChildAt can reach its rows, then
     * returns the same list.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void theReminderSwitchesShowAndStoreTheirStates() {
        // Shake is stored as off before opening, so one click on its switch must turn it on.
        MSGWithDDUtil.putMsgShakeSwith(false);
        MessageCenterSettingActivity activity = open();
        RecyclerView switches = laidOut((RecyclerView) activity.findViewById(R.id.message_setting_listview));
        // Three switch rows: row 0 maps to getDDStationWindowKey, row 1 to sound, and row 2 to
        // shake.
        assertEquals(3, switches.getChildCount());
        assertEquals("声音提醒", ((TextView) switches.getChildAt(1).findViewById(R.id.message_setting_category_item_tv)).getText().toString());

        View sound = switches.getChildAt(1).findViewById(R.id.message_set_item_switch);
        // Sound starts on, so the first click turns it off and the second turns it back on.
        sound.performClick();
        assertFalse(MSGWithDDUtil.getMSGSOUND());
        sound.performClick();
        assertTrue(MSGWithDDUtil.getMSGSOUND());
        switches.getChildAt(2).findViewById(R.id.message_set_item_switch).performClick();
        assertTrue(MSGWithDDUtil.getMsgShakeSwith());
        switches.getChildAt(0).findViewById(R.id.message_set_item_switch).performClick();
        assertFalse(MSGWithDDUtil.getDDStationWindowKey());
    }

    @Test
    public void clearingChatMessagesDeletesThemInTheHost() {
        MessageCenterSettingActivity activity = open();
        activity.findViewById(R.id.message_setting_clean_message_btn).performClick();
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定清空所有聊天消息吗？", dialog.messageView.getText().toString());
        // The right button confirms the clear.
        dialog.rightButton.performClick();
        TestSupport.settle();
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        // After clearing, no home row is a DONGDONG_MSG chat, yet the list is not empty, so the
        // other account rows remain.
        for (MessageCenterAdapterModel row : home.get().displayedModels) {
            assertTrue(row.getContainerName(), row.getAccountType() != MessageType.DONGDONG_MSG);
        }
        assertFalse(home.get().displayedModels.isEmpty());
    }

    @Test
    public void aShieldedAccountShowsAndUnshieldingSubscribesItAgain() {
        HttpSetting shield = new HttpSetting();
        shield.setFunctionId("subShield");
        shield.setPost(true);
        shield.putJsonParam("subId", "sub501");
        // The account is shielded on the server before any screen opens, so the shield list starts
        // with exactly one entry.
        HttpGroupUtils.getHttpGroupaAsynPool().add(shield);
        MessageCenterSettingActivity activity = open();
        RecyclerView shielded = laidOut((RecyclerView) activity.findViewById(R.id.message_shield_list));
        assertEquals(1, shielded.getAdapter().getItemCount());
        assertEquals("生活家订阅号", ((TextView) shielded.getChildAt(0).findViewById(R.id.tv_msg_subscription)).getText().toString());

        // A long press opens a popup whose tv_add_subscription item unshields the account.
        shielded.getChildAt(0).performLongClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_add_subscription).performClick();
        TestSupport.settle();
        assertEquals(0, shielded.getAdapter().getItemCount());
        // Unshielding removes the last entry, so the no-data view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_message_no_data).getVisibility());

        // After the home screen pauses, resumes and settles, the unshielded account is among its
        // rows again; the |= over all rows records whether any row matches.
        home.pause().resume();
        TestSupport.settle();
        boolean back = false;
        for (MessageCenterAdapterModel row : home.get().displayedModels) {
            back |= "生活家订阅号".equals(row.getContainerName());
        }
        assertTrue(back);
    }
}
