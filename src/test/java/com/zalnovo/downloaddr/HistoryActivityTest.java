package com.zalnovo.downloaddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalnovo.downloaddr.maincourse.database.HisBookHelper;
import com.zalnovo.downloaddr.model.URLItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void listsBookmarksThenHistoryTapOpensTheBrowserLongTapDeletes() throws Exception {
        HisBookHelper helper = HisBookHelperTest.freshHelper();
        helper.insert(new URLItem("History", "http://h.example/", 0));
        helper.insert(new URLItem("Bookmark", "http://b.example/", 1));
        HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
        ListView list = history.lv_history;
        assertEquals("Bookmark", ((Map<?, ?>) list.getAdapter().getItem(0)).get("title"));
        assertEquals("http://h.example/", ((Map<?, ?>) list.getAdapter().getItem(1)).get("url"));

        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://h.example/", open.getStringExtra("url"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(helper.getBookmarks().isEmpty());
    }
}
