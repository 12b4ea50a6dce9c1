package com.zalnovo.downloaddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnovo.downloaddr.maincourse.database.HisBookHelper;
import com.zalnovo.downloaddr.model.URLItem;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HisBookHelperTest {

    /** The helper is a process-wide singleton: each test starts it anew, as on a new install. */
    static HisBookHelper freshHelper() throws Exception {
        Field instance = HisBookHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return HisBookHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keepsAUrlOnceAsHistoryAndOnceAsBookmarkAndDeleteRemovesBoth() throws Exception {
        HisBookHelper helper = freshHelper();
        assertTrue(helper.insert(new URLItem("A", "http://a.example/", 0)) > 0);
        assertTrue(helper.insert(new URLItem("A", "http://a.example/", 1)) > 0);
        assertEquals(-1, helper.insert(new URLItem("A again", "http://a.example/", 0)));
        assertEquals("A", helper.getHistory().get(0).getTitle());
        assertEquals("http://a.example/", helper.getBookmarks().get(0).getUrl());

        assertTrue(helper.delete(new URLItem(null, "http://a.example/", 0)));
        assertEquals(0, helper.getHistory().size() + helper.getBookmarks().size());
    }
}
