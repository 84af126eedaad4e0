/*
 * Exercises the home list helpers on plain lists, with no screen running. Account models are built
 * from JSON text and chat boxes from their fields, then merged into one row list whose order,
 * badges, mute flags, divider placement and serialized form are checked. Each test starts from an
 * empty list, so every merge only sees rows that the test added itself.
 */
package com.jd.lib.message.messagecenter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.message.messagecenter.adapter.MessageBoxListAdapter;
import com.jd.lib.message.messagecenter.model.DongDongBoxType;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.model.MessageCenterFirstModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the home list rests on: merging and ordering, clearing bubbles, the 14-day split and
 * the list cache.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListUtilsTest {

    /**
     * Captured once when the class loads, so all offsets in a test share one reference time;
     * values such as NOW - 3000_000 are milliseconds.
     */
    private static final long NOW = System.currentTimeMillis();
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000, used for the 13- and 20-day offsets
     * below.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * newMsgTime goes into the JSON in whole seconds (millis / 1000), so the row's date comes back
     * truncated to the second.
     */
    private static MessageCenterFirstModel account(int type, String name, long millis, int bubbles, int isMute) {
        return new MessageCenterFirstModel(JDJSONObject.parseObject("{\"accountType\":" + type + ",\"accountName\":\"" + name
                + "\",\"newMsgTime\":" + millis / 1000 + ",\"bubblesCount\":" + bubbles + ",\"isMute\":" + isMute + "}"));
    }

    /**
     * msgType "1" makes a group chat, with the id in groupId and an empty venderId; any other type
     * puts the id in venderId instead.
     */
    private static DongDongBoxType chat(String msgType, String id, String name, long millis, int unread) {
        DongDongBoxType box = new DongDongBoxType();
        box.msgType = msgType;
        box.venderId = "1".equals(msgType) ? "" : id;
        box.groupId = "1".equals(msgType) ? id : "";
        box.venderName = name;
        box.lastMsgDate = millis;
        box.unread = unread;
        return box;
    }

    private static List<String> names(List<MessageCenterAdapterModel> models) {
        List<String> names = new ArrayList<>();
        for (MessageCenterAdapterModel model : models) {
            names.add(model.getContainerName());
        }
        return names;
    }

    @Test
    public void mergesReplaceTheirOwnRowsKeepTheOthersAndSortNewestFirst() {
        List<MessageCenterAdapterModel> list = new ArrayList<>();
        MessageListUtils.mergeFirstLevelModels(list, Arrays.asList(account(1, "A", NOW - 3000_000, 2, 1), account(2, "B", NOW - 1000_000, 0, 0)));
        MessageListUtils.mergeDongDongBoxes(list, new ArrayList<>(Arrays.asList(chat("0", "v1", "V", NOW - 2000_000, 4), chat("1", "g1", "G", NOW, 3))));
        // Newest first across both sources: G at NOW, B at −1000 s, V at −2000 s, A at −3000 s.
        assertEquals(Arrays.asList("G", "B", "V", "A"), names(list));
        assertEquals(1, list.get(3).getContainerType());
        // Worked truncation: NOW − 3,000,000 ms goes in as whole seconds and comes back multiplied
        // by 1000, losing any sub-second remainder.
        assertEquals((NOW - 3000_000) / 1000 * 1000, list.get(3).getLastMsgDate());
        assertTrue(list.get(3).isMute());
        assertFalse(list.get(1).isMute());
        // A group chat shows a red point instead of its count; a vendor chat shows the count.
        assertEquals(0, list.get(0).getBubblesCount());
        assertTrue(list.get(0).isRedPointFlag());
        assertEquals(4, list.get(2).getBubblesCount());

        // A second round replaces each source's rows: the account merge keeps only B, and the
        // empty chat merge removes V and G.
        MessageListUtils.mergeFirstLevelModels(list, Arrays.asList(account(2, "B", NOW - 1000_000, 0, 0)));
        MessageListUtils.mergeDongDongBoxes(list, new ArrayList<DongDongBoxType>());
        assertEquals(Arrays.asList("B"), names(list));
    }

    @Test
    public void clearingAnAccountClearsOnlyTheMatchingRows() {
        List<MessageCenterAdapterModel> list = new ArrayList<>();
        MessageListUtils.mergeFirstLevelModels(list, Arrays.asList(account(1, "A", NOW, 2, 0), account(2, "B", NOW, 5, 0)));
        MessageListUtils.mergeDongDongBoxes(list, new ArrayList<>(Arrays.asList(chat("0", "v1", "V", NOW, 4),
                chat("0", "v2", "W", NOW, 1), chat("1", "g1", "G", NOW, 3), chat("1", "g2", "H", NOW, 3))));
        // The copy holds the same model objects as the list, so the bubble and red-point values
        // read from it afterwards reflect what the clearing did to the list's rows.
        List<MessageCenterAdapterModel> byName = new ArrayList<>(list);
        byName.sort((a, b) -> a.getContainerName().compareTo(b.getContainerName()));

        // In name order the indexes are A 0, B 1, G 2, H 3, V 4, W 5, so this clears A, then V,
        // then G.
        MessageListUtils.clearBubblesForAccount(list, byName.get(0));
        MessageListUtils.clearBubblesForAccount(list, byName.get(4));
        MessageListUtils.clearBubblesForAccount(list, byName.get(2));
        int[] bubbles = new int[byName.size()];
        boolean[] redPoints = new boolean[byName.size()];
        for (int i = 0; i < byName.size(); i++) {
            bubbles[i] = byName.get(i).getBubblesCount();
            redPoints[i] = byName.get(i).isRedPointFlag();
        }
        // A, B, G, H, V, W
        assertEquals("[0, 5, 0, 0, 0, 1]", Arrays.toString(bubbles));
        // Only the cleared rows change: H keeps its red point and W keeps its count, even though
        // each shares a type with a cleared row.
        assertEquals("[false, false, false, true, false, true]", Arrays.toString(redPoints));
    }

    @Test
    public void rowsOfTheLast14DaysComeBeforeTheDividerAndOlderOnesAfter() {
        List<MessageCenterAdapterModel> list = new ArrayList<>();
        MessageListUtils.mergeFirstLevelModels(list, Arrays.asList(account(1, "old", NOW - 20 * DAY, 0, 0),
                account(2, "recent", NOW - 13 * DAY, 0, 0), account(3, "today", NOW, 0, 0)));
        MessageBoxListAdapter adapter = new MessageBoxListAdapter(list, RuntimeEnvironment.getApplication());
        // Three rows plus one divider entry separating recent rows from older ones.
        assertEquals(4, adapter.getCount());
        assertEquals("today", adapter.getModel(0).getContainerName());
        assertEquals("recent", adapter.getModel(1).getContainerName());
        // The divider sits at position 2 and has no model.
        assertNull(adapter.getModel(2));
        assertEquals("old", adapter.getModel(3).getContainerName());
    }

    @Test
    public void theListCacheKeepsEveryFieldButTheChatText() {
        List<MessageCenterAdapterModel> list = new ArrayList<>();
        MessageListUtils.mergeFirstLevelModels(list, Arrays.asList(account(7, "A", NOW, 2, 1)));
        DongDongBoxType box = chat("0", "v1", "V", NOW - 1000, 4);
        // The chat text includes a bracketed tag, so the span parser produces a styled text that
        // JSON cannot hold.
        box.lastMsg = "hi [图片]";
        box.ddSpanString = DongDongMessageManager.parseSpannableText(box.lastMsg);
        MessageListUtils.mergeDongDongBoxes(list, new ArrayList<>(Arrays.asList(box)));

        // Round trip through JSON, the same path the list cache takes.
        List<MessageCenterAdapterModel> back = JDJSON.parseArray(JDJSON.toJSONString(list), MessageCenterAdapterModel.class);
        // Serializing the copy gives identical text, so every field that is written out is also
        // read back.
        assertEquals(JDJSON.toJSONString(list), JDJSON.toJSONString(back));
        // back.get(1) is the chat row, because the account's time NOW is newer than the chat's NOW
        // − 1000.
        assertEquals(MessageType.DONGDONG_MSG, back.get(1).getAccountType());
        assertEquals("v1", back.get(1).getVenderId());
        // The styled text is not restored and must be rebuilt from lastMsg after reading the
        // cache.
        assertNull(back.get(1).getLastSpanMsg());
        assertTrue(back.get(0).isMute());
    }
}
