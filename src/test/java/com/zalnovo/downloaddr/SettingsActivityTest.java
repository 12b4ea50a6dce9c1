/*
 * Robolectric tests of the settings screen, whose choices are expected in shared preferences only
 * after pause, where a newly set up screen reads them back. A row is tapped, the newest
 * AlertDialog is taken from the shadow, its first layout child is edited, and OK is clicked with
 * the main looper idled so the listener runs. The second test also checks that clearing history
 * leaves bookmarks and that back shows the interstitial and then finishes.
 */
package com.zalnovo.downloaddr;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

import com.zalnovo.downloaddr.maincourse.database.HisBookHelper;
import com.zalnovo.downloaddr.model.URLItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Kept as a controller so tests can call pause, when the screen writes its settings.
     */
    private final ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    private final SettingsActivity settings = controller.get();

    private AlertDialog tapRow(int row) {
        settings.findViewById(row).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The first view inside the dialog's own layout: the URL field or the radio group. */
    private <T> T dialogInput(AlertDialog dialog) {
        // Unchecked cast: the caller names the type it expects, and a wrong guess throws
        // ClassCastException where the result is used.
        return (T) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
    }

    private void enterHomePage(String text) {
        AlertDialog dialog = tapRow(R.id.ll_home_page_url);
        this.<EditText>dialogInput(dialog).setText(text);
        confirm(dialog);
    }

    /** The dialog hands its OK click to the listener through the main looper. */
    private void confirm(AlertDialog dialog) {
        dialog.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homePageAndStartupChoiceAreSavedOnPauseAndShownOnResume() {
        // Blank input is expected to store about:blank while the row shows the enter-home-page
        // prompt instead of a URL.
        enterHomePage("  ");
        assertEquals("about:blank", settings.strHomePageUrl);
        assertEquals(settings.getString(R.string.enter_home_page), settings.tvHomePageUrl.getText().toString());
        // The surrounding spaces are expected trimmed from the saved value.
        enterHomePage(" https://example.com ");
        AlertDialog startUp = tapRow(R.id.ll_start_up_page);
        ((RadioButton) this.<ViewGroup>dialogInput(startUp).getChildAt(2)).setChecked(true);
        confirm(startUp);
        controller.pause();

        // A separate instance, so its values can only come from what the first screen saved on
        // pause.
        SettingsActivity reopened = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("https://example.com", reopened.tvHomePageUrl.getText().toString());
        assertEquals(2, reopened.startUpPage);
        assertEquals(settings.getString(R.string.last_visited_page), reopened.tvStartUpPage.getText().toString());
    }

    @Test
    public void switchTurnsHistoryOffClearKeepsBookmarksAndBackShowsTheAd() throws Exception {
        HisBookHelper helper = HisBookHelperTest.freshHelper();
        helper.insert(new URLItem("H", "http://h.example/", 0));
        helper.insert(new URLItem("B", "http://b.example/", 1));
        // From the default of saving on, one tap on the row is expected to turn the switch off.
        settings.findViewById(R.id.ll_save_history).performClick();
        assertFalse(((Switch) settings.findViewById(R.id.sw_save_history)).isChecked());
        // Confirming the clear dialog removes history; the item inserted with 1 is read back as a
        // bookmark and survives.
        confirm(tapRow(R.id.ll_clear_history));
        assertEquals(0, helper.getHistory().size());
        assertEquals("B", helper.getBookmarks().get(0).getTitle());

        assertTrue(settings.Interstitial.isAdLoaded());
        // The ad loaded during setup is shown on back, which clears its loaded flag, and the
        // screen then finishes.
        settings.onBackPressed();
        assertFalse(settings.Interstitial.isAdLoaded());
        assertTrue(settings.isFinishing());
        controller.pause();
        // The off state reaches preferences as 0 only through pause; reading the default 1 would
        // mean it was never saved.
        assertEquals(0, settings.getSharedPreferences("video_downloader_settings", Context.MODE_PRIVATE).getInt("settings_save_history", 1));
    }
}
