/*
 * The settings screen edits three values: the home page URL, the startup page (0 blank, 1 home, 2
 * last visited) and a save-history flag. It also offers an action that clears history. The values
 * live in fields. loadSettings fills them from shared preferences in onPostResume and refreshes
 * the labels and the switch. saveSettings writes them back in onPause. The dialogs change only
 * fields and labels, so an edit is stored when the screen pauses. Back shows a loaded
 * interstitial, whose dismissal finishes the activity; otherwise back finishes it directly.
 */
package com.zalnovo.downloaddr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.zalnovo.downloaddr.maincourse.database.HisBookHelper;
import com.zalnovo.downloaddr.util.URLUtils;

public class SettingsActivity extends AppCompatActivity {
    private LinearLayout llHomePageUrl;
    private LinearLayout llStartUpPage;
    private LinearLayout llSaveHistory;
    private LinearLayout llClearHistory;
    private LinearLayout llDownloads;

    public TextView tvHomePageUrl;
    public TextView tvStartUpPage;

    private Switch swSaveHistory;

    /**
     * 1 means history is saved and 0 means it is not. It is kept in step with swSaveHistory by
     * allowSaveHistory and loadSettings.
     */
    private int isSaveHistory = 1;
    /**
     * 0 is blank page, 1 is home page and 2 is last visited. Any other value is shown as last
     * visited, because both if-chains fall through to their else branch.
     */
    public int startUpPage = 0;
    /**
     * "about:blank" marks that no home page is set. While it holds, the label shows the
     * enter-home-page prompt instead of the URL.
     */
    public String strHomePageUrl = "about:blank";
    private NativeAd nativeAd;
    InterstitialAd Interstitial;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        AudienceNetworkAds.initialize(this);
        nativeAd = new NativeAd(this, "NATIVE_AD_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // A failed load immediately requests another native ad.
                nativeAd.loadAd();

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The ad view is rendered only after a successful load and appended to
                // native_ad_container, which must be a LinearLayout in activity_settings.
                View adView = NativeAdView.render(SettingsActivity.this, nativeAd);
                // Add the Native Ad View to your content container
                LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 800));
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();


        Interstitial = new InterstitialAd(this, "INTERSTITIAL_AD_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Closing the interstitial shown from onBackPressed ends the screen, and onPause
                // then saves the settings.
                finish();

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        Interstitial.setAdListener(interstitialAdListener);

        // The interstitial is requested at start so it may be ready by the time back is pressed.
        Interstitial.loadAd();






        // Both run in onCreate, which comes before onPostResume, so the views exist by the time
        // loadSettings writes into them.
        initActionBar();
        initView();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() returns null when the theme has no action bar, and the up button
        // is then skipped.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initView() {
        this.llHomePageUrl = findViewById(R.id.ll_home_page_url);
        this.tvHomePageUrl = findViewById(R.id.tv_home_page_url);


        this.llStartUpPage = findViewById(R.id.ll_start_up_page);
        this.tvStartUpPage = findViewById(R.id.tv_start_up_page);

        this.llSaveHistory = findViewById(R.id.ll_save_history);
        this.swSaveHistory = findViewById(R.id.sw_save_history);

        this.llClearHistory = findViewById(R.id.ll_clear_history);


        this.llDownloads = findViewById(R.id.ll_downloads);

        this.llHomePageUrl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogSetHomePage();
            }
        });


        this.llStartUpPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogStartUpPage();
            }
        });
        // The whole row toggles the switch through allowSaveHistory, so the flag and the switch
        // change together.
        this.llSaveHistory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                allowSaveHistory();
            }
        });
        this.llClearHistory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogClearHistory();
            }
        });
    }

    /**
     * Shows a single-line text field prefilled with the current URL. OK stores the new value in
     * strHomePageUrl and the label, and Cancel changes nothing.
     */
    public void dialogSetHomePage() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.set_home_page_url));
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        final EditText input = new EditText(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The margins are in pixels.
        layoutParams2.setMargins(60, 0, 60, 0);
        input.setLayoutParams(layoutParams2);
        input.setSingleLine(true);
        input.setText(this.strHomePageUrl);
        linearLayout.addView(input);
        alert.setView(linearLayout);
        alert.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Blank or whitespace-only input resets the value. For example, "   " trims to "",
                // which stores "about:blank" and shows the prompt.
                if (input.getText().toString().trim().equals("")) {
                    SettingsActivity.this.strHomePageUrl = "about:blank";
                    SettingsActivity.this.tvHomePageUrl.setText(SettingsActivity.this.getResources().getString(R.string.enter_home_page));
                } else {
                    // Non-blank input is stored and displayed exactly as returned by
                    // URLUtils.stdUrl.
                    SettingsActivity.this.strHomePageUrl = URLUtils.stdUrl(input.getText().toString());
                    SettingsActivity.this.tvHomePageUrl.setText(SettingsActivity.this.strHomePageUrl);
                }
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    /**
     * Offers the three startup choices as radio buttons in a group, so only one can be checked. OK
     * maps the checked button back to 0, 1 or 2.
     */
    public void dialogStartUpPage() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.choose_startup_type));
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        RadioGroup rg = new RadioGroup(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins(60, 0, 60, 0);
        rg.setLayoutParams(layoutParams2);
        RadioButton rb1 = new RadioButton(this);
        rb1.setText(getResources().getString(R.string.blank_page));
        rb1.setPadding(30, 30, 30, 30);
        rg.addView(rb1);
        RadioButton rb2 = new RadioButton(this);
        rb2.setText(getResources().getString(R.string.home_page));
        rb2.setPadding(30, 30, 30, 30);
        rg.addView(rb2);
        RadioButton rb3 = new RadioButton(this);
        rb3.setText(getResources().getString(R.string.last_visited_page));
        rb3.setPadding(30, 30, 30, 30);
        rg.addView(rb3);
        // The current value preselects a button. Any value other than 0 or 1 checks the third one.
        if (this.startUpPage == 0) {
            rb1.setChecked(true);
        } else if (this.startUpPage == 1) {
            rb2.setChecked(true);
        } else {
            rb3.setChecked(true);
        }
        linearLayout.addView(rg);
        alert.setView(linearLayout);
        alert.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // rb1 and rb2 are effectively final locals, so the listener can read them. If
                // neither is checked, the value becomes 2.
                if (rb1.isChecked()) {
                    SettingsActivity.this.startUpPage = 0;
                    SettingsActivity.this.tvStartUpPage.setText(SettingsActivity.this.getResources().getString(R.string.blank_page));
                } else if (rb2.isChecked()) {
                    SettingsActivity.this.startUpPage = 1;
                    SettingsActivity.this.tvStartUpPage.setText(SettingsActivity.this.getResources().getString(R.string.home_page));
                } else {
                    SettingsActivity.this.startUpPage = 2;
                    SettingsActivity.this.tvStartUpPage.setText(SettingsActivity.this.getResources().getString(R.string.last_visited_page));
                }
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    /**
     * Flips the switch and sets the flag to match. For example, a checked switch becomes unchecked
     * and isSaveHistory becomes 0.
     */
    public void allowSaveHistory() {
        if (this.swSaveHistory.isChecked()) {
            this.swSaveHistory.setChecked(false);
            this.isSaveHistory = 0;
            return;
        }
        this.swSaveHistory.setChecked(true);
        this.isSaveHistory = 1;
    }

    public void dialogClearHistory() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(getResources().getString(R.string.ask_clear_history));
        alert.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Unlike the other settings, history is deleted at once on OK rather than on the
                // next pause.
                HisBookHelper.getInstance(SettingsActivity.this).deleteAllHistory();
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    /**
     * onPostResume runs after each resume, so the stored values are read back every time the
     * screen returns to the foreground.
     */
    public void onPostResume() {
        super.onPostResume();
        loadSettings();
    }

    private void loadSettings() {
        // The file name and keys must stay identical to those in saveSettings, and the defaults
        // here match the field initializers.
        SharedPreferences sharedPreferences = getSharedPreferences("video_downloader_settings", MODE_PRIVATE);
        this.strHomePageUrl = sharedPreferences.getString("settings_home_page_url", "about:blank");
        this.startUpPage = sharedPreferences.getInt("settings_start_up_page", 0);
        this.isSaveHistory = sharedPreferences.getInt("settings_save_history", 1);
        // Only the exact string "about:blank" shows the prompt. Any other stored URL is shown as
        // is.
        if (this.strHomePageUrl.equals("about:blank")) {
            this.tvHomePageUrl.setText(getResources().getString(R.string.enter_home_page));
        } else {
            this.tvHomePageUrl.setText(this.strHomePageUrl);
        }
        if (this.startUpPage == 0) {
            this.tvStartUpPage.setText(getResources().getString(R.string.blank_page));
        } else if (this.startUpPage == 1) {
            this.tvStartUpPage.setText(getResources().getString(R.string.home_page));
        } else {
            this.tvStartUpPage.setText(getResources().getString(R.string.last_visited_page));
        }
        // Any stored value other than 1 leaves the switch unchecked.
        if (this.isSaveHistory == 1) {
            this.swSaveHistory.setChecked(true);
        } else {
            this.swSaveHistory.setChecked(false);
        }
    }

    /**
     * Saving on every pause stores edits however the screen is left.
     */
    public void onPause() {
        super.onPause();
        saveSettings();
    }

    @Override
    protected void onDestroy() {
        nativeAd.destroy();
        Interstitial.destroy();
        super.onDestroy();
    }

    private void saveSettings() {
        SharedPreferences.Editor editor = getSharedPreferences("video_downloader_settings", MODE_PRIVATE).edit();
        // clear() removes every key in this preferences file, so only the three keys written below
        // remain.
        editor.clear();
        editor.putString("settings_home_page_url", this.strHomePageUrl);
        editor.putInt("settings_start_up_page", this.startUpPage);
        editor.putInt("settings_save_history", this.isSaveHistory);
        // commit() writes synchronously, so the values are on disk before onPause returns.
        editor.commit();
    }

    @Override
    public void onBackPressed() {



        // With an ad ready, finishing is left to onInterstitialDismissed.
        if (Interstitial.isAdLoaded()) {
            Interstitial.show();
        } else {

            finish();
        }


    }

}
