/*
 * Opens an ad's H5 page. launch resolves the template's ad info, puts the page URL from
 * AdInfoHelper into an intent's data and starts this activity. onCreate then loads that URL into a
 * new JavaScript-enabled web view that fills the screen.
 */
package com.kwad.components.core.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/** The ad's web page: launch opens the H5 page of the template's ad in a full-screen web view. */
public class AdWebViewActivityProxy extends Activity {
    public static void launch(Context context, AdTemplate adTemplate) {
        AdInfo adInfo = AdInfoResolver.getAdInfo(adTemplate);
        // Returns without starting anything when the context, the ad info or its conversion info
        // is missing, so the caller gets no error for such an ad.
        if (context == null || adInfo == null || adInfo.adConversionInfo == null) {
            return;
        }
        Intent intent = new Intent(context, AdWebViewActivityProxy.class)
                .setData(Uri.parse(AdInfoHelper.getH5PageUrl(adInfo)));
        // A context that is not an Activity, such as the application context, has no task to join,
        // so Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // The URL arrives only as the intent data set in launch.
        webView.loadUrl(getIntent().getDataString());
    }
}
