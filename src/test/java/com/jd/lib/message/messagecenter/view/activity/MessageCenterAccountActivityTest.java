/*
 * Robolectric tests of the account message screen, each run against a local message server that
 * setUp starts and tearDown stops. open builds the screen from an intent carrying the account's
 * containerType and name, runs its lifecycle and settles pending work. rowTypes and row then read
 * the screen's adapter directly, so each test checks the template sequence and the views that
 * template binds. A test that opens more than one account destroys the previous screen itself
 * before reopening, because open overwrites the single controller and tearDown reaches only the
 * last one.
 */
package com.jd.lib.message.messagecenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.lib.message.R;
import com.jd.lib.message.TestSupport;
import com.weltetia.common.ui.JDDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import messageserver.MessageCenterServer;

/**
 * An account's messages, opened as the home list opens them, with the account's bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterAccountActivityTest {

    private MessageCenterServer server;
    /**
     * Holds only the most recently opened screen; tearDown pauses, stops and destroys it, so every
     * test must call open at least once.
     */
    private ActivityController<MessageCenterAccountActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(0);
        TestSupport.resetHost();
        // The session must exist before open, because setup runs the whole lifecycle and the first
        // load happens inside it.
        TestSupport.signIn();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private MessageCenterAccountActivity open(String containerType, String name) {
        // containerType selects which account's messages load, and containerName is the title the
        // screen shows; the count and mute flag are fixed at "0" and false for every test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterAccountActivity.class)
                .putExtra("containerType", containerType).putExtra("bubblesCount", "0")
                .putExtra("containerName", name).putExtra("isMute", false);
        controller = Robolectric.buildActivity(MessageCenterAccountActivity.class, intent).setup();
        // Lets the replies to requests made during setup arrive before the test reads the list.
        TestSupport.settle();
        return controller.get();
    }

    /**
     * Collects each adapter position's view type so a whole screen compares as one string, for
     * example "[8, 0, 0]" for three rows where the first uses template 8.
     */
    private static List<Integer> rowTypes(MessageCenterAccountActivity activity) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            types.add(activity.adapter.getItemViewType(i));
        }
        return types;
    }

    /**
     * Builds a fresh, detached row with no recycled view, so clicks reach whatever listeners the
     * adapter binds rather than an on-screen row.
     */
    private static View row(MessageCenterAccountActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_message_list);
        return activity.adapter.getView(position, null, list);
    }

    @Test
    public void eachMessageShowsInItsTemplateAndExpiredOnesAreGreyed() {
        MessageCenterAccountActivity activity = open("1", "交易物流");
        assertEquals("交易物流", ((TextView) activity.findViewById(R.id.message_second_title)).getText().toString());
        assertEquals("[8, 0, 0]", rowTypes(activity).toString());
        TextView logistics = row(activity, 0).findViewById(R.id.txt_template9_content);
        // The logistics text must carry exactly one colour span, and it must cover only the digits
        // "12-3456".
        ForegroundColorSpan[] digits = ((Spanned) logistics.getText()).getSpans(0, logistics.length(), ForegroundColorSpan.class);
        assertEquals(1, digits.length);
        assertEquals("12-3456", logistics.getText().subSequence(((Spanned) logistics.getText()).getSpanStart(digits[0]),
                ((Spanned) logistics.getText()).getSpanEnd(digits[0])).toString());
        View expired = row(activity, 2);
        // An expired row is told apart by two things, the grey c_BFBFBF title and its visible
        // over-time frame.
        assertEquals(ContextCompat.getColor(activity, R.color.c_BFBFBF),
                ((TextView) expired.findViewById(R.id.txt_template1_title)).getCurrentTextColor());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.frm_template1_over_time).getVisibility());
        // Destroyed here because the next open replaces the controller.
        controller.pause().stop().destroy();

        assertEquals("[2, 1, 4, 6]", rowTypes(open("2", "优惠促销")).toString());
        // The first page of account "2" holds four rows; reaching the end appends one more row, of
        // type 0.
        scrollToEnd(controller.get());
        assertEquals("[2, 1, 4, 6, 0]", rowTypes(controller.get()).toString());
        controller.pause().stop().destroy();
        assertEquals("[3, 11]", rowTypes(open("3", "服务通知")).toString());
        controller.pause().stop().destroy();
        activity = open("4", "好店精选");
        assertEquals("[5, 7]", rowTypes(activity).toString());
        // In account "4" the follow state shows on two different templates: the follow button on
        // row 0 and the already-followed mark on row 1.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.tex_template6_follow).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.tex_template8_has_follow).getVisibility());
        controller.pause().stop().destroy();
        assertEquals("[9, 10]", rowTypes(open("5", "生活家订阅号")).toString());
    }

    @Test
    public void tappingAMessageOpensItsLandingPageOrAsksForAnUpgrade() {
        MessageCenterAccountActivity activity = open("1", "交易物流");
        row(activity, 1).findViewById(R.id.lin_template1_del).performClick();
        // The tap starts a landing page whose URI carries the order id, the message id and
        // sourceType=1.
        assertEquals("jdmobile://orderDetail?orderId=o9002&msgId=m102&sourceType=1",
                shadowOf(activity).getNextStartedActivity().getDataString());
        TestSupport.settle();
        // An expired message is not tappable.
        row(activity, 2).findViewById(R.id.lin_template1_del).performClick();
        // getNextStartedActivity removes the intent it returns, so null here means the expired tap
        // started nothing new rather than finding the earlier intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().stop().destroy();

        activity = open("2", "优惠促销");
        // Nor is an expired small-text message on a recycled row.
        View smallText = row(activity, 2);
        // Binding position 2 again onto its own view imitates list recycling; the click must still
        // start nothing after rebinding.
        activity.adapter.getView(2, smallText, activity.findViewById(R.id.lv_message_list));
        smallText.findViewById(R.id.lin_template5_del).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        scrollToEnd(activity);
        // This row arrives only with the second page; tapping it shows the upgrade prompt, whose
        // right button starts a download link and closes the dialog.
        row(activity, 4).findViewById(R.id.lin_template1_del).performClick();
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前版本过低，请您升级后再试!", dialog.messageView.getText().toString());
        dialog.rightButton.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("download"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void longPressAndConfirmDeletesAMessageAndTheLastLeavesTheEmptyView() {
        MessageCenterAccountActivity activity = open("3", "服务通知");
        // Account "3" lists rows of types [3, 11]; after each delete the next message moves to
        // position 0, so the second pass uses the second template's container.
        int[] containers = {R.id.lin_template4_del, R.id.lin_template10_del};
        for (int i = 0; i < containers.length; i++) {
            row(activity, 0).findViewById(containers[i]).performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.ll_message_delete).performClick();
            TestSupport.settle();
            // The message count goes from 2 to 1 and then to 0, which is 1 - i after each pass.
            assertEquals(1 - i, activity.messages.size());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_message_no_data).getVisibility());

        controller.pause().stop().destroy();
        // Reopening reloads from the server, so zero messages shows the deletes reached the server
        // and not just the local list.
        activity = open("3", "服务通知");
        assertEquals(0, activity.messages.size());
    }

    @Test
    public void shieldingASubscriptionStopsItsMessages() {
        MessageCenterAccountActivity activity = open("5", "生活家订阅号");
        row(activity, 0).findViewById(R.id.img_sub_template1_more).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 0, 0);
        assertFalse(popup.isShowing());
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否不再接收此账号的消息?", dialog.messageView.getText().toString());
        dialog.rightButton.performClick();
        TestSupport.settle();
        assertEquals("屏蔽成功", ShadowToast.getTextOfLatestToast());

        controller.pause().stop().destroy();
        // A fresh screen for the shielded account loads no messages.
        assertEquals(0, open("5", "生活家订阅号").messages.size());
    }

    private static void scrollToEnd(MessageCenterAccountActivity activity) {
        ListView list = activity.findViewById(R.id.lv_message_list);
        // Selecting the last position is what triggers the next-page request; settle then waits
        // for its reply.
        list.setSelection(list.getCount() - 1);
        TestSupport.settle();
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheList() {
        MessageCenterAccountActivity activity = open("2", "优惠促销");
        assertEquals(4, activity.messages.size());
        // After the first page of 4, nextPageId is "4"; after the second page it is "0", and a
        // further scroll adds nothing, so "0" marks the end.
        assertEquals("4", activity.adapter.nextPageId);
        scrollToEnd(activity);
        assertEquals(5, activity.messages.size());
        assertEquals("0", activity.adapter.nextPageId);
        scrollToEnd(activity);
        assertEquals(5, activity.messages.size());
    }

    /**
     * Returns null for an account without a bar, as account "2" shows.
     */
    private static RecyclerView bar(MessageCenterAccountActivity activity) {
        RecyclerView bar = activity.findViewById(R.id.account_recycler_tips);
        if (bar != null) {
            // A RecyclerView only creates child views once it is measured and laid out, so
            // getChildAt would find nothing without this 1000 by 200 pass.
            bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            bar.layout(0, 0, 1000, 200);
        }
        return bar;
    }

    @Test
    public void theAccountBarShowsItsButtonsOpensLinksAndSubMenus() {
        MessageCenterAccountActivity activity = open("1", "交易物流");
        RecyclerView bar = bar(activity);
        assertEquals(3, bar.getAdapter().getItemCount());
        // The first button opens its link directly, while the second opens a popup with two
        // sub-entries, the first of which opens its own link and closes the popup.
        bar.getChildAt(0).findViewById(R.id.bar_rl).performClick();
        assertEquals("https://m.mall.example/orders", shadowOf(activity).getNextStartedActivity().getDataString());

        bar.getChildAt(1).findViewById(R.id.bar_rl).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView subBars = (ListView) popup.getContentView();
        assertEquals(2, subBars.getCount());
        subBars.performItemClick(null, 0, 0);
        assertEquals("https://m.mall.example/express", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(popup.isShowing());
        controller.pause().stop().destroy();

        assertNull(bar(open("2", "优惠促销")));
    }
}
