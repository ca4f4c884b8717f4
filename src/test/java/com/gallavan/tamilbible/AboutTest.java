/*
 * Checks the About screen, opened from main tile 8. Its text loads, and the rate, our-apps and
 * feedback rows start the expected intents. The site and privacy links open WebViewUrl, whose
 * client loads a followed link itself.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

public class AboutTest extends AppTestBase {

    static AboutUsPage openAbout() {
        return openTile(8, AboutUsPage.class);
    }

    /**
     * Rate and our-apps are read from the application's record of started activities; feedback
     * further down is read from the activity's own.
     */
    static Intent nextFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aboutShowsItsTextAndStartsRateOurAppsAndFeedback() {
        AboutUsPage about = openAbout();
        assertEquals("About us", text(about, R.id.tv_header));
        assertEquals(about.getString(R.string.lbl_about_us_content), text(about, R.id.tv_content));

        click(about, R.id.ll_rate_app);
        Intent rate = nextFromApp();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("play.google.com", rate.getData().getHost());

        click(about, R.id.ll_our_apps);
        assertEquals("market", nextFromApp().getData().getScheme());

        click(about, R.id.ll_feedback);
        // Feedback starts a chooser, so the mail intent is unwrapped from its EXTRA_INTENT.
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Bible 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void ourSiteAndPrivacyPolicyOpenInTheWebView() {
        AboutUsPage about = openAbout();
        click(about, R.id.tv_our_site);
        WebViewUrl site = follow(about, WebViewUrl.class);
        WebView web = site.findViewById(R.id.webView);
        assertEquals("https://www.google.com/", shadowOf(web).getLastLoadedUrl());
        // a redirect or a link loads its own address
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("https://www.google.com/about/"));
        // The shadow's last loaded URL changing to the new address shows the client loaded it in
        // the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals("https://www.google.com/about/", shadowOf(web).getLastLoadedUrl());

        click(about, R.id.tv_privacy_policy);
        // follow asserts that the privacy row, too, starts WebViewUrl.
        follow(about, WebViewUrl.class);
    }
}
