/*
 * Shows one web page, whose address arrives as the "URL" intent extra, in a WebView with a back
 * icon in the header. onCreate looks up the header views and sets them up, then attaches a
 * WebChromeClient that drives the progress bar and title and a WebViewClient that keeps navigation
 * inside the view, and loads the page last. onStart hides the header title and right icon each
 * time the screen starts. onPause wipes the view's cache and history, and onDestroy releases the
 * WebView.
 */
package com.gallavan.tamilbible;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewUrl extends AppCompatActivity {
    private WebView webView;
    private String url = "";
    private TextView tv_left_icon,tv_header,tv_right_icon;
    private Typeface typeface;
    private Font font;
    private ProgressBar pbView;
    /**
     * Resolved colour value, filled from R.color.colorWhite in onCreate and used for the back
     * icon; 0 until then.
     */
    private int  colorWhite = 0;
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate, so the views looked up there are already set; repeating
        // this on every start keeps only the back icon visible.
        tv_header.setVisibility(View.GONE);
        tv_right_icon.setVisibility(View.GONE);
        tv_left_icon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_views);
        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(MyPreferences.font);

        tv_left_icon = (TextView) findViewById(R.id.tv_left_icon);
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_right_icon = (TextView) findViewById(R.id.tv_right_icon);
        webView = (WebView) findViewById(R.id.webView);
        pbView = (ProgressBar) findViewById(R.id.pbView);
        colorWhite = getResources().getColor(R.color.colorWhite);

        tv_left_icon.setTypeface(font.getImageFont());
        tv_left_icon.setTypeface(font.getImageFont());
        tv_left_icon.setText(getString(R.string.icon_18back));
        tv_left_icon.setTextColor(colorWhite);

        // Read once here; the page is loaded from it as the last step of onCreate, after the
        // clients and settings are in place.
        url = getIntent().getStringExtra("URL");
        tv_left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                try {
                    // Progress runs from 0 to 100: below 100 the bar shows the current value (40
                    // fills it to 40), and at 100 the bar is hidden.
                    if (progress < 100) {
                        pbView.setProgress(progress);
                        pbView.setVisibility(View.VISIBLE);
                    } else {
                        pbView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The loaded page's title becomes the activity title.
                setTitle(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView viewx, WebResourceRequest request) {
                                         // Returning true keeps every link and redirect inside
                                         // this view: its address is loaded here when it starts
                                         // with http: or https:, and any other is cancelled.
                                         String link = request.getUrl().toString();
                                         if (link.startsWith("https:") || link.startsWith("http:")) {
                                             viewx.loadUrl(link);
                                         }
                                         return true;
                                     }

                                     @Override
                                     public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                     }
                                 }
        );
        // JavaScript is on; wide viewport plus overview mode lay the page out at its declared
        // width and zoom out to fit the screen, and zoom buttons are off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // Passing true also deletes disk-cached files, not only memory; history is cleared
            // too, so back navigation inside the page starts fresh after the activity leaves the
            // foreground.
            webView.clearCache(true);
            webView.clearHistory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {
                // Any exception from destroy is ignored so teardown completes.
                webView.destroy();
            } catch (Exception e) {

            }

        }
    }
}
