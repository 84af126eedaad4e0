/*
 * Robolectric tests of the address book, reached as a user reaches it: open starts the home
 * screen, taps its contacts icon and builds the address book from the intent the home started. The
 * followed authors live in a list view with a paged adapter, and the recommendations live in a
 * RecyclerView that top lays out before its children are read. followOnTheServer changes the
 * server's follow state the way another client would, so tests can check that the screen follows
 * the server. Both screens and the server are torn down after each test.
 */
package com.jd.lib.message.messagecenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.message.R;
import com.jd.lib.message.TestSupport;
import com.jd.lib.message.messagecenter.adapter.AddressBookAdapter;
import com.jd.lib.message.messagecenter.model.AddressBookModel;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import messageserver.MessageCenterServer;

/**
 * The address book, opened from the home screen's contacts icon.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterAddressBookActivityTest {

    private MessageCenterServer server;
    /**
     * Kept so tearDown can destroy the home screen after the address book.
     */
    private ActivityController<MessageCenterMainActivity> home;
    private ActivityController<MessageCenterAddressBookActivity> controller;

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

    private MessageCenterAddressBookActivity open() {
        home = Robolectric.buildActivity(MessageCenterMainActivity.class).setup();
        TestSupport.settle();
        home.get().findViewById(R.id.message_center_title_right_first_iv).performClick();
        controller = Robolectric.buildActivity(MessageCenterAddressBookActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        TestSupport.settle();
        return controller.get();
    }

    private static RecyclerView top(MessageCenterAddressBookActivity activity) {
        RecyclerView top = activity.findViewById(R.id.message_center_top_address);
        // Measuring and laying out forces the RecyclerView to create its children; a 1000 by 1000
        // area shows all three recommendations the tests read.
        top.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1000, 1000);
        return top;
    }

    private static List<String> topNames(MessageCenterAddressBookActivity activity) {
        RecyclerView top = top(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < top.getChildCount(); i++) {
            names.add(((TextView) top.getChildAt(i).findViewById(R.id.txt_msg_name)).getText().toString());
        }
        return names;
    }

    private static boolean showsFollowed(ImageView button) {
        // Two drawables loaded from the same resource share a ConstantState, so equal states mean
        // the button shows the followed image; getCurrent unwraps a container drawable to the
        // image it currently shows.
        Drawable.ConstantState followed = ContextCompat.getDrawable(button.getContext(), R.drawable.msg_hasfollowed).getConstantState();
        return followed.equals(button.getDrawable().getCurrent().getConstantState());
    }

    /** Another client follows (action "1") or unfollows ("2") an author on the server. */
    private static void followOnTheServer(String action, String... authorIds) {
        HttpSetting follow = new HttpSetting();
        follow.setFunctionId("discoveryFollow");
        follow.setPost(true);
        follow.putJsonParam("action", action);
        // The ids go as a JSON list; action "1" follows and "2" unfollows, and settle waits for
        // the reply so the server has changed before the screen opens.
        follow.putJsonParam("authorIDList", Arrays.asList(authorIds));
        HttpGroupUtils.getHttpGroupaAsynPool().add(follow);
        TestSupport.settle();
    }

    @Test
    public void followedAndRecommendedAuthorsShowWithTheirCountsAndState() {
        MessageCenterAddressBookActivity activity = open();
        assertEquals("我的关注", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        AddressBookModel first = activity.models.get(0);
        assertEquals("居家小能手", first.authorName);
        // The first load brings 20 followed authors, and row 1's fan count renders with a text
        // prefix and its followed icon.
        assertEquals(20, activity.models.size());
        View row = activity.adapter.getView(1, null, activity.listView);
        assertEquals("粉丝数12345", ((TextView) row.findViewById(R.id.txt_msg_followedCount)).getText().toString());
        assertTrue(showsFollowed((ImageView) row.findViewById(R.id.img_address_follow)));

        assertEquals("[厨房日记, 旅行手账, 读书角]", topNames(activity).toString());
        // A large fan count is shown in a shortened form rather than as all its digits.
        assertEquals("粉丝数10万+", ((TextView) top(activity).getChildAt(0).findViewById(R.id.txt_msg_followedCount)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_top).getVisibility());
    }

    @Test
    public void withNoneFollowedTheEmptyTextShows() {
        // Unfollows all 23 ids the server lists as followed (a1, a2 and f1 to f21), so the list
        // opens empty.
        List<String> followed = new ArrayList<>(Arrays.asList("a1", "a2"));
        for (int i = 1; i <= 21; i++) {
            followed.add("f" + i);
        }
        followOnTheServer("2", followed.toArray(new String[0]));
        MessageCenterAddressBookActivity activity = open();
        assertEquals(0, activity.models.size());
        View empty = activity.adapter.getView(0, null, activity.listView);
        assertEquals("你没有关注任何哦~", ((TextView) empty.findViewById(R.id.sdv_msgcenter_nomsg_tv)).getText().toString());
        // A null list is the same empty state.
        empty = new AddressBookAdapter(null, activity, activity.fullList).getView(0, null, activity.listView);
        assertEquals("你没有关注任何哦~", ((TextView) empty.findViewById(R.id.sdv_msgcenter_nomsg_tv)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndStopsAtTheEnd() {
        MessageCenterAddressBookActivity activity = open();
        for (int i = 0; i < 3; i++) {
            activity.listView.setSelection(activity.listView.getCount() - 1);
            TestSupport.settle();
            // After each selection the idle callback is called directly with state 0, the idle
            // scroll state, and settle waits for any page it requests.
            shadowOf(activity.listView).getOnScrollListener().onScrollStateChanged(activity.listView, 0);
            TestSupport.settle();
        }
        // Rounds past the last page add nothing, so the total ends at exactly 23, with the last
        // followed author at index 22.
        assertEquals(23, activity.models.size());
        assertEquals("关注的作者21", activity.models.get(22).authorName);
    }

    @Test
    public void nextBatchReplacesTheRecommendations() {
        MessageCenterAddressBookActivity activity = open();
        // Requesting the next batch replaces all three recommendations, in the new order shown.
        activity.findViewById(R.id.top_tv).performClick();
        TestSupport.settle();
        assertEquals("[花园四季, 居家小能手, 数码测评员]", topNames(activity).toString());
    }

    @Test
    public void followingAndUnfollowingARecommendedAuthorChangesTheServer() {
        MessageCenterAddressBookActivity activity = open();
        ImageView button = top(activity).getChildAt(0).findViewById(R.id.img_address_follow);
        button.performClick();
        TestSupport.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(showsFollowed((ImageView) top(activity).getChildAt(0).findViewById(R.id.img_address_follow)));

        // The button is looked up again because top relays out the RecyclerView after the first
        // tap.
        button = top(activity).getChildAt(0).findViewById(R.id.img_address_follow);
        button.performClick();
        TestSupport.settle();
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!showsFollowed((ImageView) top(activity).getChildAt(0).findViewById(R.id.img_address_follow)));

        // Another client follows a4 first, so the tap on the second recommendation meets an author
        // the server already has followed; the screen reports that and shows the followed icon
        // instead of failing.
        followOnTheServer("1", "a4");
        top(activity).getChildAt(1).findViewById(R.id.img_address_follow).performClick();
        TestSupport.settle();
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        assertTrue(showsFollowed((ImageView) top(activity).getChildAt(1).findViewById(R.id.img_address_follow)));
    }

    @Test
    public void theFollowedListIconAlwaysMatchesTheServer() {
        MessageCenterAddressBookActivity activity = open();
        // Row 2 starts out followed; each tap flips the server state, and rebinding onto the same
        // view must show the new icon.
        View row = activity.adapter.getView(2, null, activity.listView);
        ImageView button = row.findViewById(R.id.img_address_follow);
        button.performClick();
        TestSupport.settle();
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        row = activity.adapter.getView(2, row, activity.listView);
        assertTrue(!showsFollowed((ImageView) row.findViewById(R.id.img_address_follow)));

        row.findViewById(R.id.img_address_follow).performClick();
        TestSupport.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        row = activity.adapter.getView(2, row, activity.listView);
        assertTrue(showsFollowed((ImageView) row.findViewById(R.id.img_address_follow)));
    }

    @Test
    public void tappingAnAuthorOpensTheirPage() {
        MessageCenterAddressBookActivity activity = open();
        ListView list = activity.listView;
        list.performItemClick(null, 2, 2);
        assertEquals("jdmobile://author?subId=a1", shadowOf(activity).getNextStartedActivity().getDataString());
        // Unlike position 2, which opens author a1's page, position 1 starts nothing.
        list.performItemClick(null, 1, 1);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Tapping a recommendation opens the author page with a params query rather than a plain
        // subId.
        top(activity).getChildAt(0).findViewById(R.id.rel_msg_item).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("jdmobile://author?params="));
    }
}
