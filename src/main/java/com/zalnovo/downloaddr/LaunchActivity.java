/*
 * The app's home screen has six image buttons and two ads from the Audience Network library. Four
 * buttons lead to other screens, and each of them goes through a full-screen interstitial ad. A
 * click stores a screen number in act and shows the interstitial if one is loaded. Otherwise it
 * starts that screen at once. When the ad is closed, the interstitial listener turns act into the
 * screen to open, starts it and loads the next interstitial. The native ad is requested once and
 * added to a container when it arrives, and both ads are released in onDestroy.
 */
package com.zalnovo.downloaddr;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class LaunchActivity extends AppCompatActivity {

    /**
     * Button views, looked up in onCreate after setContentView so that findViewById can find them.
     */
    ImageView img_browser, img_history, img_downloades, img_setting, img_rateapp, img_shareapp;
    /**
     * Intent built by the interstitial dismiss listener from act. Click handlers use their own
     * local variable of the same name.
     */
    Intent in;
    /**
     * Screen chosen by the last click: 1 MainActivity, 2 HistoryActivity, 3 DownloadActivity, 4
     * SettingsActivity. It is written before show() and read only once the ad is dismissed.
     */
    int act;
    private NativeAd nativeAd;
    InterstitialAd Interstitial;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        // The ad SDK is initialized before either ad object is created below.
        AudienceNetworkAds.initialize(this);
        nativeAd = new NativeAd(this, "NATIVE_AD_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(LaunchActivity.this, nativeAd);
                // Add the Native Ad View to your content container
                LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
                // The height is a fixed 800 pixels, not dp, so it takes up a different share of
                // the screen on different densities. native_ad_container must be a LinearLayout in
                // activity_launch.
                nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 800));
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading is asynchronous, so the listener is attached before the request and the view is
        // added later in onAdLoaded.
        nativeAd.loadAd();


        Interstitial = new InterstitialAd(this, "INTERSTITIAL_AD_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // For example, tapping the history button sets act to 2, so closing the ad opens
                // HistoryActivity.
                if (act == 1) {
                    in = new Intent(LaunchActivity.this, MainActivity.class);
                } else if (act == 2) {
                    in = new Intent(LaunchActivity.this, HistoryActivity.class);

                } else if (act == 3) {
                    in = new Intent(LaunchActivity.this, DownloadActivity.class);

                } else if (act == 4) {
                    in = new Intent(LaunchActivity.this, SettingsActivity.class);

                }

                // Navigation is deferred to this point so the chosen screen opens only after the
                // ad has gone.
                startActivity(in);
                // A fresh ad is requested so that a later click can show an interstitial again
                // instead of navigating directly.
                Interstitial.loadAd();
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
        // The listener is attached before the first load so that dismiss callbacks reach it.
        Interstitial.setAdListener(interstitialAdListener);

        // Until this load completes, isAdLoaded() is false and every click below goes straight to
        // its screen.
        Interstitial.loadAd();



        img_browser = findViewById(R.id.img_browse);
        img_history = findViewById(R.id.img_history);
        img_downloades = findViewById(R.id.img_downloades);
        img_setting = findViewById(R.id.img_setting);
        img_rateapp = findViewById(R.id.img_rateapp);
        img_shareapp = findViewById(R.id.img_shareapp);

        img_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act = 1;
                // If an ad is ready, no activity is started here; onInterstitialDismissed starts
                // it using act.
                if (Interstitial.isAdLoaded()) {
                    Interstitial.show();
                } else {

                    // This local intent shadows the field and is used only when no ad is ready.
                    Intent in = new Intent(LaunchActivity.this, MainActivity.class);
                    startActivity(in);
                }


            }
        });
        img_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act = 2;
                if (Interstitial.isAdLoaded()) {
                    Interstitial.show();
                } else {
                    Intent in = new Intent(LaunchActivity.this, HistoryActivity.class);
                    startActivity(in);
                }
            }
        });

        img_downloades.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act = 3;
                if (Interstitial.isAdLoaded()) {
                    Interstitial.show();
                } else {

                    Intent in = new Intent(LaunchActivity.this, DownloadActivity.class);
                    startActivity(in);
                }
            }
        });

        img_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act = 4;
                if (Interstitial.isAdLoaded()) {
                    Interstitial.show();
                } else {
                    Intent in = new Intent(LaunchActivity.this, SettingsActivity.class);
                    startActivity(in);
                }

            }
        });

        img_rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name forms the store link, so it always points to this app's own
                // listing.
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The market: scheme is handled by a store app if one is installed.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        img_shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is the web link to the listing, built from the package name.
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(sharingIntent, "Share using..."));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both ads are released before super.onDestroy().
        nativeAd.destroy();
        Interstitial.destroy();
        super.onDestroy();
    }
}
