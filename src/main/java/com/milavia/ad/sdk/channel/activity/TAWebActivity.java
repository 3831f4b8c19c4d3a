/*
 * Full-screen in-app browser for an ad landing page. loadAd reads the URL, ad key and extras from
 * the launching Intent, finds the matching session in AdRegistry and the pending AdEvent in
 * AdEventRegistry. If no event is pending, it reports an error and closes. The WebView clients
 * report newly visited URLs to the session callback and hand URLs without the expected prefix to
 * other apps as intents. They close the page on a main-frame error only until the first
 * navigation. A tap on the page and onDestroy each fire an event on the AdEvent, and onDestroy
 * also removes the session from the shared registry.
 */
package com.milavia.ad.sdk.channel.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.milavia.ad.sdk.channel.ta.R;
import com.luck.arrive.walkon.AdEvent;
import com.luck.arrive.walkon.AdEventRegistry;
import com.luck.arrive.walkon.AdExtra;
import com.luck.arrive.walkon.AdRegistry;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class TAWebActivity extends Activity implements View.OnClickListener {

    public WebView webView;
    public TextView titleView;
    public ProgressBar progressBar;

    /**
     * Key into AdRegistry.sessions taken from the intent, 0 when the extra is absent.
     */
    public long adKey;
    public String adTag;
    public AdEvent adEvent;
    /**
     * adTag joined with adKey. Without an AdExtra, adTag is null and Java string concatenation
     * gives a key such as "null42".
     */
    public String cacheKey;
    /**
     * Coordinates of the last down and up events, compared in handleTouch to tell a tap from a
     * drag.
     */
    public float downX, downY, upX, upY;

    /**
     * Cleared on the first shouldOverrideUrlLoading call, so only errors before any navigation
     * close the page.
     */
    public boolean finishOnError = true;
    /**
     * Removes duplicates from reported URLs and only grows while the activity lives.
     */
    public final List<String> visitedUrls = new ArrayList<>();

    /**
     * Set in onDestroy so that a late onPageFinished does not touch the progress bar.
     */
    public boolean destroyed = false;

    /**
     * Starts true, so the first new URL is recorded but not reported. It is cleared right after
     * that, so later new URLs are reported.
     */
    public boolean urlReportPaused = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.funad_ta_activity_webad);
        webView = findViewById(R.id.funad_ta_webview);
        titleView = findViewById(R.id.funad_ta_webview_title);
        ImageView backView = findViewById(R.id.funad_ta_webview_back);
        ImageView closeView = findViewById(R.id.funad_ta_webview_close);
        progressBar = findViewById(R.id.funad_ta_webview_progress);

        backView.setOnClickListener(TAWebActivity.this);
        closeView.setOnClickListener(TAWebActivity.this);

        // Runs after the views are bound because loadAd configures webView and titleView.
        loadAd();
    }

    public final void loadAd() {
        Intent intent = getIntent();
        final String url = intent.getStringExtra(StringDecoder.decode(""));
        adKey = intent.getLongExtra(StringDecoder.decode(""), 0);
        AdRegistry.Session session;
        // Locks on the shared map itself, the same lock onDestroy uses when it removes the entry.
        synchronized (AdRegistry.sessions) {
            session = AdRegistry.sessions.get(adKey);
        }

        AdExtra adExtra = (AdExtra) getIntent().getSerializableExtra(StringDecoder.decode(""));
        if (adExtra != null) {
            adTag = adExtra.tag;
        }

        cacheKey = adTag + adKey;
        AdEventRegistry ader = AdEventRegistry.instance;
        synchronized (ader) {
            if (ader.pending.containsKey(cacheKey)) {
                adEvent = ader.pending.get(cacheKey);
            }
        }

        // Without a pending event, the session callback gets an error and the activity closes
        // before any WebView setup. onDestroy still runs and removes the session.
        if (adEvent == null) {
            if (session != null) {
                session.callback.onAdError(session.request, StringDecoder.decode(""), new String[0]);
            }
            finish();
            return;
        }

        // A final copy of the session so the anonymous WebViewClient can use it.
        final AdRegistry.Session adSession = session;
        // Turns file and content access off and JavaScript and DOM storage on. Mixed content is
        // allowed and third-party cookies are accepted for this WebView.
        webView.getSettings().setAllowFileAccess(false);
        WebSettings webSettings = webView.getSettings();

        webSettings.setAllowContentAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // The listener returns false, so the WebView still handles every touch.
        webView.setOnTouchListener((view, motionEvent) -> handleTouch(view, motionEvent));
        webView.setSaveEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (destroyed) {
                    return;
                }

                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count, so a failed subresource leaves the page open.
                // finishOnError is cleared before finish, so a second error does not call finish
                // again.
                if (request.isForMainFrame()) {
                    titleView.setText(StringDecoder.decode(""));
                    if (finishOnError) {
                        setFinishOnError(TAWebActivity.this, false);
                        keepFlag(TAWebActivity.this, false);
                        finish();
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Same handling as onReceivedError, but for HTTP error responses on the main
                // frame.
                if (request.isForMainFrame()) {
                    titleView.setText(StringDecoder.decode(""));
                    if (finishOnError) {
                        setFinishOnError(TAWebActivity.this, false);
                        keepFlag(TAWebActivity.this, false);
                        finish();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String finalUrl) {
                setFinishOnError(TAWebActivity.this, false);
                // Example with start URL u: u itself is skipped. The first new URL v is stored but
                // not reported because reporting starts paused, and then reporting is unpaused.
                // The next URL w is reported, and a later return to v is not reported again.
                if (!finalUrl.equals(url) && !visitedUrls.contains(finalUrl)) {
                    visitedUrls.add(finalUrl);
                    if (!urlReportPaused && adSession != null)
                        adSession.callback.onUrlVisited(adSession.request, finalUrl);
                    setUrlReportPaused(TAWebActivity.this, false);
                }

                // A URL without the expected prefix is turned into an intent and launched in a new
                // task, and true tells the WebView not to load it. Any parse or launch exception
                // is swallowed, and the URL falls through to default WebView handling.
                if (!finalUrl.startsWith(StringDecoder.decode(""))) {
                    try {
                        Uri.parse(finalUrl);
                        Intent intent = Intent.parseUri(finalUrl, Intent.URI_INTENT_SCHEME);
                        // Only let web content open browsable targets, never this app's own components.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                    }
                }
                // Leaves the load to the WebView's default handling.
                return super.shouldOverrideUrlLoading(view, finalUrl);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // At 100 the bar hides and resets. Any lower value shows it again, so a new
                // navigation brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
                super.onReceivedTitle(view, title);
            }
        });

        // Sets the initial title text, which onReceivedTitle replaces once the page provides one.
        titleView.setText(StringDecoder.decode(""));
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        destroyed = true;
        if (adEvent != null) {
            adEvent.onEvent(StringDecoder.decode(""));
        }
        synchronized (AdRegistry.sessions) {
            AdRegistry.sessions.remove(adKey);
        }
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearView();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Counts a tap when the pointer moves under 10 px on both axes between down and up. Down
     * (100,200) and up (105,207) fires the event; up (115,200) does not. Returns false so the
     * WebView still gets the touch.
     */
    private boolean handleTouch(View view, MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = motionEvent.getX();
                upY = motionEvent.getY();
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                    if (adEvent != null) {
                        adEvent.onEvent(StringDecoder.decode(""));
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Assigns the flag on the given activity and returns the new value.
     */
    public static boolean setFinishOnError(TAWebActivity activity, boolean finishOnError) {
        return activity.finishOnError = finishOnError;
    }

    public static boolean setUrlReportPaused(TAWebActivity activity, boolean urlReportPaused) {
        return activity.urlReportPaused = urlReportPaused;
    }

    public static boolean keepFlag(TAWebActivity activity, boolean flag) {
        return flag;
    }

    @Override
    public void onBackPressed() {
        // Goes back through WebView history while that is possible. Otherwise it runs the default
        // back handling and then calls finish.
        if (webView != null && webView.canGoBack() && webView.getVisibility() == View.VISIBLE) {
            webView.goBack();
            return;
        }

        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // The back icon goes through onBackPressed so it steps back through page history, while
        // the close icon finishes at once.
        int id = v.getId();
        if (id == R.id.funad_ta_webview_back) {
            onBackPressed();
        } else if (id == R.id.funad_ta_webview_close) {
            finish();
        }
    }
}
