/*
 * An about screen that shows app text and six tappable controls (back, rate, our apps, feedback,
 * site, privacy policy), styled from the user's saved colour, font and size settings, with a
 * banner ad below. onCreate runs a fixed chain: start the ad SDK and queue the banner, read
 * colours and the version name, look up views, apply appearance, then size the three buttons and
 * wire one shared click listener. Later steps read fields set by earlier ones, so the order
 * matters. onResume reapplies the appearance, and the pause, resume and destroy callbacks pass
 * through to the banner.
 */
package com.gallavan.tamilbible;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallavan.tamilbible.utils.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AboutUsPage extends AppCompatActivity {

    //*UI References*//
    private LinearLayout ll_root_bg;
    /**
     * Filled by initializeViews. Every later step that touches these views assumes that lookup has
     * already run.
     */
    private TextView tv_header, tv_left_icon, tv_right_icon, tv_content, tv_our_site, tv_privacy_policy;
    private LinearLayout ll_rate_app, ll_our_apps, ll_feedback;
    private TextView tv_rate, tv_lbl_rate, tv_our_apps, tv_lbl_our_apps, tv_feedback, tv_lbl_feedback;
    private LinearLayout linearad;
    private AdView adview;
    private FrameLayout ad_view_container;
    /**
     * The banner created in loadBannerView. It stays null when the ad-free flag is set, so every
     * lifecycle call on it is null-checked.
     */
    private AdView adView;

    //*Declare variable*//
    private Font font;
    private Typeface typeface;

    //*Declare Integer Value*//
    private int bgColor, colorBlack, colorWhite;
    private int fontSize;
    private int screenWidth;

    //*Declare boolean*//
    private boolean textColorWhite;

    //*Share Preference*//
    private MyPreferences myPreferences;

    //*Declare Static*//
    public static String MODULE = "AboutUsPage";
    /**
     * Each method overwrites this static field with its own name on entry, so it holds the last
     * method entered, shared by every instance.
     */
    public static String TAG = "";

    /**
     * Keeps "NA" unless initializeVariables reads the package version. feedBack appends it to the
     * email subject.
     */
    private String myVersionName = "NA";
    private String privacyPolicyUrl = "https://www.google.com/";
    private String ourSiteUrl = "https://www.google.com/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "onCreate";

        // A single try wraps the whole chain, so an exception in any step skips every step after
        // it. initializeVariables must come before reloadUIAppearance, which reads the cached
        // colours, and reloadUIAppearance must come before setProperties, which uses the font it
        // loads.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.about_us);

            loadBanner();

            initializeVariables();
            initializeViews();
            reloadUIAppearance();
            setProperties();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBanner() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("initializationStatus", "---->>   "+initializationStatus);
            }
        });

        // The container is found here and not in initializeViews, because the posted banner
        // callback needs it before the other view lookups run.
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the banner once the container has been laid out.
        ad_view_container.post(new Runnable() {
            @Override
            public void run() {
                // Runs from the container's message queue, so it happens after the current layout
                // pass instead of inside onCreate.
                loadBannerView();
            }
        });

    }

    private void loadBannerView() {
        // With the ad-free flag set, no ad view is created and adView stays null.
        if (MiddlewareInterface.bAdFree)
            return;
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.add_mob_id));
        // Clearing the container first means a repeated call replaces the banner instead of
        // stacking a second one.
        ad_view_container.removeAllViews();
        ad_view_container.addView(adView);
        adView.setAdSize(AdSize.BANNER);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request loads asynchronously, and the banner fills in once it arrives.
        adView.loadAd(adRequest);
    }

    public void initializeVariables() {
        TAG = "initializeVariables";
        try {
            myPreferences = new MyPreferences(this);

            colorWhite = getResources().getColor(R.color.colorWhite);
            colorBlack = getResources().getColor(R.color.colorBlack);

            Context context = getApplicationContext();
            PackageManager manager = context.getPackageManager();
            String name = context.getPackageName();
            // The inner try lets a failed version lookup leave myVersionName at "NA" without
            // skipping the rest of initialization.
            try {
                PackageInfo info = manager.getPackageInfo(name, 0);
                myVersionName = info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initializeViews() {
        TAG = "initializeViews";
        try {

            ll_root_bg = (LinearLayout) findViewById(R.id.ll_root_bg);

            //Header Section*//
            tv_header = (TextView) findViewById(R.id.tv_header);
            tv_left_icon = (TextView) findViewById(R.id.tv_left_icon);
            tv_right_icon = (TextView) findViewById(R.id.tv_right_icon);

            ll_rate_app = (LinearLayout) findViewById(R.id.ll_rate_app);
            ll_our_apps = (LinearLayout) findViewById(R.id.ll_our_apps);
            ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);

            tv_rate = (TextView) findViewById(R.id.tv_rate);
            tv_lbl_rate = (TextView) findViewById(R.id.tv_lbl_rate);
            tv_our_apps = (TextView) findViewById(R.id.tv_our_apps);
            tv_lbl_our_apps = (TextView) findViewById(R.id.tv_lbl_our_apps);
            tv_feedback = (TextView) findViewById(R.id.tv_feedback);
            tv_lbl_feedback = (TextView) findViewById(R.id.tv_lbl_feedback);

            tv_content = (TextView) findViewById(R.id.tv_content);
            tv_our_site = (TextView) findViewById(R.id.tv_our_site);
            tv_privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadUIAppearance() {
        TAG = "reloadUIAppearance";
        try {
            font = MyApplication.getInstance().getFontInstance();
            typeface = font.getSelectedFont(MyPreferences.font);

            // These values come from static fields on MyPreferences and are not read from storage
            // here, so the screen shows whatever those statics hold at call time.
            bgColor = MyPreferences.bgColor;

            fontSize = MyPreferences.fontSize;

            int textColor;
            textColorWhite = MyPreferences.textColorWhite;
            // Only two text colours are possible: the white resource when the flag is set,
            // otherwise the black one.
            if (textColorWhite) {
                textColor = colorWhite;
            } else {
                textColor = colorBlack;
            }

            font = MyApplication.getInstance().getFontInstance();
            typeface = font.getSelectedFont(MyPreferences.font);

            ll_root_bg.setBackgroundColor(bgColor);

            tv_header.setTypeface(typeface);
            tv_header.setTextColor(textColor);

            tv_our_site.setTextColor(textColor);
            tv_privacy_policy.setTextColor(textColor);

            tv_lbl_rate.setTypeface(typeface);
            tv_lbl_our_apps.setTypeface(typeface);
            tv_lbl_feedback.setTypeface(typeface);

            tv_lbl_rate.setTextColor(textColor);
            tv_lbl_our_apps.setTextColor(textColor);
            tv_lbl_feedback.setTextColor(textColor);

            tv_content.setTextColor(textColor);
            // Only the body text takes the user's font size. The header and labels keep their
            // layout sizes.
            tv_content.setTextSize(fontSize);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProperties() {
        TAG = "setProperties";
        tv_header.setText(getString(R.string.lbl_about_us));
        tv_right_icon.setVisibility(View.GONE);

        // The back arrow and the three button icons are glyphs drawn from the image font, so the
        // icon text resources only render correctly with that typeface.
        tv_left_icon.setTypeface(font.getImageFont());
        tv_left_icon.setText(getString(R.string.icon_18back));
        tv_rate.setTypeface(font.getImageFont());
        tv_our_apps.setTypeface(font.getImageFont());
        tv_feedback.setTypeface(font.getImageFont());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        String density =  AppUtils.getDeviceDensityString(this);

        int valueToSutract = getValueToSubtract(density);

        // Each of the three buttons gets a third of the screen width minus a density-based
        // allowance. For example, a 1080 px xxhdpi screen gives 1080 / 3 - 48 = 312 px.
        int btnWidth = (screenWidth / 3) - (valueToSutract);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ll_rate_app.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ll_our_apps.getLayoutParams();
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) ll_feedback.getLayoutParams();

        layoutParams1.width = btnWidth;
        layoutParams2.width = btnWidth;
        layoutParams3.width = btnWidth;

        // A raw 16 px gap goes before the second and third buttons. The row therefore needs 3 *
        // btnWidth + 32 px, which the subtracted allowance leaves room for.
        int value = 16;
        layoutParams2.leftMargin = value;
        layoutParams3.leftMargin = value;

        // Reassigning the params asks the views to lay out again with the new widths and margins.
        ll_rate_app.setLayoutParams(layoutParams1);
        ll_our_apps.setLayoutParams(layoutParams2);
        ll_feedback.setLayoutParams(layoutParams3);

        tv_content.setText(getString(R.string.lbl_about_us_content));

        tv_left_icon.setOnClickListener(_OnClickListener);
        ll_rate_app.setOnClickListener(_OnClickListener);
        ll_our_apps.setOnClickListener(_OnClickListener);
        ll_feedback.setOnClickListener(_OnClickListener);
        tv_our_site.setOnClickListener(_OnClickListener);
        tv_privacy_policy.setOnClickListener(_OnClickListener);

    }

    /**
     * The first switch turns the density string into an index from 0 to 5, or leaves it at -1 for
     * an unknown string. The second switch collapses that index: 4 or 5 (xxhdpi, xxxhdpi) gives
     * 48, and anything else gives 32.
     */
    public int getValueToSubtract(String density) {
        int value = -1;

        try {
            switch (density) {
                case AppUtils.SCREEN_DENSITY_LDPI:
                    value = 0;
                    break;
                case AppUtils.SCREEN_DENSITY_MDPI:
                    value = 1;
                    break;
                case AppUtils.SCREEN_DENSITY_HDPI:
                    value = 2;
                    break;
                case AppUtils.SCREEN_DENSITY_XHDPI:
                    value = 3;
                    break;
                case AppUtils.SCREEN_DENSITY_XXHDPI:
                    value = 4;
                    break;
                case AppUtils.SCREEN_DENSITY_XXXHDPI:
                    value = 5;
                    break;
            }
        } catch (Exception e) {
            // A null density makes the string switch throw. The catch then sets 32, and the
            // default branch below also yields 32.
            value = 32;
            e.printStackTrace();
        }


        switch (value) {
            case 4:
                value = 48;
                break;
            case 5:
                value = 48;
                break;
            default:
                value = 32;
        }

        return value;
    }

    /**
     * One listener serves all six controls, dispatching on the view id.
     */
    View.OnClickListener _OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks from any other view id fall through with no action.
            switch (v.getId()) {
                case R.id.tv_left_icon:
                    finish();
                    break;

                case R.id.ll_rate_app:
                    rateOurApp();
                    break;

                case R.id.ll_our_apps:
                    OurApps();
                    break;

                case R.id.ll_feedback:
                    feedBack();
                    break;

                case R.id.tv_our_site:
                    loadOurSiteUrl();
                    break;

                case R.id.tv_privacy_policy:
                    loadPrivacyPolicyUrl();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so appearance is applied twice on first launch. On
        // return from another screen, it picks up any changes to the preference statics.
        reloadUIAppearance();
        if (adview != null) {
            adview.resume();
        }

        if (adView != null) {
            adView.resume();
        }
    }

    public void rateOurApp() {
        TAG = "rateOurApp";
        try {
            // Launched from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
            // required. If no app handles the URI, the exception is caught and only logged.
            Uri uri = Uri.parse(AppUtils.URL_PLAY_STORE);
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(myAppLinkToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void OurApps() {
        TAG = "OurApps";
        try {
            // Uses the same new-task launch and catch-and-log handling as rateOurApp.
            Intent browseMyApps = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher"));
            browseMyApps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(browseMyApps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void feedBack() {
        String subject = getString(R.string.app_name);
        String emailBody = "";
        String appVersion = myVersionName;
        String[] recipients={"feedback@mail.example"};
        // ACTION_SENDTO with a bare mailto: URI limits the matches to email apps. The recipient
        // and subject go in as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        // The subject is the app name, a space and the version name, so a failed lookup sends
        // "<app name> NA".
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject + " "+appVersion);
        emailIntent.putExtra(Intent.EXTRA_TEXT,  Html.fromHtml(emailBody));
        // Unlike the other launchers, this call has no try. It goes through a chooser titled with
        // the share label, so the user picks the mail app.
        startActivity(Intent.createChooser(emailIntent,getString(R.string.lbl_share)));
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause(), and in onDestroy it is destroyed before
        // super.onDestroy(), so the ad stops while the activity is still valid.
        if (adview != null) {
            adview.pause();
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adview != null) {
            adview.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds an adaptive banner size from the container width in density-independent pixels. For
     * example, a 1080 px container at density 3.0 gives a width of 360.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = ad_view_container.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Before layout, the container reports width 0, so the full screen width in pixels is
            // used instead.
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    private void loadPrivacyPolicyUrl() {
        TAG = "loadPrivacyPolicyUrl";
        Intent intent;
        // Opens the in-app WebViewUrl screen. The page address is passed in the "URL" extra, which
        // that screen is expected to read.
        intent = new Intent(AboutUsPage.this, WebViewUrl.class);
        intent.putExtra("URL", privacyPolicyUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void loadOurSiteUrl() {
        TAG = "loadOurSiteUrl";
        Intent intent;
        // Works the same as loadPrivacyPolicyUrl, but passes the site address in the "URL" extra
        // instead.
        intent = new Intent(AboutUsPage.this, WebViewUrl.class);
        intent.putExtra("URL", ourSiteUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
