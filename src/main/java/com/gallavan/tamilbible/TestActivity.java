package com.gallavan.tamilbible;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Shows a single adaptive banner sized to the width of ad_view_container.
 */
public class TestActivity extends AppCompatActivity {
    private AdView adView;
    private FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout);

        loadBanner();
    }

    private void loadBanner() {

        ad_view_container = findViewById(R.id.ad_view_container);
// Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("initializationStatus","---->>   "+initializationStatus);
            }
        });

// Wait until the container is laid out so its width can be used for the ad size.
        ad_view_container.post(new Runnable() {
            @Override
            public void run() {
                loadBannerView();
            }
        });
    }

    private void loadBannerView() {
        if (MiddlewareInterface.bAdFree)
            return;
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.add_mob_id));
        // Clearing first keeps the container holding exactly one AdView if this runs again.
        ad_view_container.removeAllViews();
        ad_view_container.addView(adView);

        // Specify an ad size.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Start loading the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Determine the container width to use for the ad width.
     * If the ad hasn't been laid out, default to the full screen width.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float densityDpi = outMetrics.density;
        float adWidthPixels = ad_view_container.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, since the ad size API takes dp. For example, 1080 px at density
        // 2.75 gives 392 dp after truncation.
        int adWidth = (int) (adWidthPixels / densityDpi);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }
}
