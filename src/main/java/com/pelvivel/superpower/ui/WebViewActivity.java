/*
 * Shows a web page in a WebView under a toolbar title. Callers start it through one of the two
 * static startWebViewActivity overloads, which put the URL and optionally a title and a from value
 * under the three keys. onCreate reads those extras back, sets the title and loads the URL. The
 * back key steps through the WebView's history before the activity is closed.
 */
package com.pelvivel.superpower.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelvivel.superpower.common.core.base.BaseActivity;
import com.pelvivel.superpower.databinding.ActivityWebViewBinding;
import com.luck.arrive.walkon.StatusBarKt;
import com.luck.arrive.walkon.StringDecoder;

public class WebViewActivity extends BaseActivity {
    /**
     * These keys are shared by the starters and onCreate, so the extras are only found if both
     * sides use the same constants.
     */
    private static final String URL_TAG = StringDecoder.decode("");
    private static final String TITLE_TAG = StringDecoder.decode("");
    private static final String FROM_TAG = StringDecoder.decode("");
    private static final String TAG = WebViewActivity.class.getSimpleName();
    private ActivityWebViewBinding binding;
    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarKt.setStatusBarStyle(this, true, false);
        mUrl = getIntent().getStringExtra(URL_TAG);
        String title = getIntent().getStringExtra(TITLE_TAG);
        getIntent().getStringExtra(FROM_TAG);
        // When started through the two-argument overload there is no title extra, so this gets
        // null and the title shows as empty.
        binding.toolbar.title.setText(title);
        binding.toolbar.back.setOnClickListener(this::onBackClick);
        loadUrl();
    }

    /**
     * Turns on JavaScript, disables form and password saving and zoom, and uses LOAD_NO_CACHE so
     * every open fetches the page again.
     */
    private void loadUrl() {
        binding.webView.setVerticalScrollbarOverlay(true); // webview显示滚动条
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);// webviwe中有表单数据的话，是否需要保存 验证文件
        webSettings.setSavePassword(false);// webviwe中密码栏是否需要保存密码
        webSettings.setSupportZoom(false);// 否支持webview的缩放功能
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        binding.webView.loadUrl(mUrl);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Puts only the URL, leaving the title and from extras unset.
     */
    public static void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_TAG, url);
        context.startActivity(intent);
    }

    /**
     * Puts all three extras; a null title or from value is passed through as null.
     */
    public static void startWebViewActivity(Context context, String url, String title, String from) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_TAG, url);
        intent.putExtra(TITLE_TAG, title);
        intent.putExtra(FROM_TAG, from);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, the back key goes to the previous page and is consumed;
        // only with no history does the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
