package com.zalnovo.downloaddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnovo.downloaddr.maincourse.database.HisBookHelper;
import com.zalnovo.downloaddr.model.URLItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HisBookHelperTest {

    @Test
    public void keepsAUrlOnceAsHistoryAndOnceAsBookmarkAndDeleteRemovesBoth() {
        HisBookHelper helper = HisBookHelper.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(helper.insert(new URLItem("A", "http://a.example/", 0)) > 0);
        assertTrue(helper.insert(new URLItem("A", "http://a.example/", 1)) > 0);
        assertEquals(-1, helper.insert(new URLItem("A again", "http://a.example/", 0)));
        assertEquals("A", helper.getHistory().get(0).getTitle());
        assertEquals("http://a.example/", helper.getBookmarks().get(0).getUrl());

        assertTrue(helper.delete(new URLItem(null, "http://a.example/", 0)));
        assertEquals(0, helper.getHistory().size() + helper.getBookmarks().size());
    }
}
