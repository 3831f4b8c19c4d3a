/*
 * Opens an ad page on request from script: handleJsCall parses the params into OpenParams and
 * openPage picks a route from its fromPresenter flag. The context, the ad template and the host
 * are captured at construction, with the template read from host.mAdTemplate, and onDestroy nulls
 * all three.
 */
package com.kwad.components.ad.reward.handler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.ad.reward.presenter.RewardPresenterHelper;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.handler.BridgeCallback;
import com.kwad.sdk.core.webview.handler.BridgeHandler;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * 控制打开广告页
 */
public final class OpenPageHandler implements BridgeHandler {

    @KsJson
    public static class OpenParams extends BaseJsonModel {
        public boolean fromPresenter;
    }

    private Context mContext;
    private AdTemplate mAdTemplate;
    private RewardContext host;

    /**
     * host must be non-null, because its mAdTemplate is read immediately.
     */
    public OpenPageHandler(Context context, RewardContext host) {
        this.mContext = context;
        this.mAdTemplate = host.mAdTemplate;
        this.host = host;
    }

    @Override
    public final void handleJsCall(String params, @NonNull BridgeCallback callback) {
        try {
            JSONObject json = new JSONObject(params);
            OpenParams openParams = new OpenParams();
            openParams.parseJson(json);
            openPage(openParams);
        } catch (Exception e) {
            Logger.printStackTraceOnly(e);
        }
    }

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
        host = null;
        mContext = null;
        mAdTemplate = null;
    }

    private void openPage(OpenParams openParams) {
        // When the flag is true the host's presenter route is used; otherwise the web view
        // activity is launched with the stored context and template.
        if (openParams.fromPresenter) {
            RewardPresenterHelper.open(host);
            return;
        }

        // 打开广告页面
        AdWebViewActivityProxy.launch(mContext, mAdTemplate);
    }
}
