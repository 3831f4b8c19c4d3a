// Stand-in for the ad server the SDK's loads ask: it can't be had. It fills each request with one image ad for the
// requested position, whose image is the system's default app icon (a local resource: nothing is fetched), with the
// parts the SDK writes out (its AB params, empty) and the scene it was asked for (the position and ad style).
package com.kwad.components.core.request;

import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;

import java.util.Collections;

public final class AdServer {
    private AdServer() {
    }

    public static void load(ImpInfo impInfo, AdLoadCallback callback) {
        AdInfo.AdMaterialInfo.MaterialFeature image = new AdInfo.AdMaterialInfo.MaterialFeature();
        image.featureType = 2;
        image.materialUrl = "android.resource://android/" + android.R.drawable.sym_def_app_icon;
        AdInfo adInfo = new AdInfo();
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        adInfo.adBaseInfo.mABParams = new ABParams();
        adInfo.adMaterialInfo = new AdInfo.AdMaterialInfo();
        adInfo.adMaterialInfo.materialType = 2;
        adInfo.adMaterialInfo.materialFeatureList = Collections.singletonList(image);
        AdTemplate template = new AdTemplate();
        template.posId = impInfo.posId;
        template.adInfoList = Collections.singletonList(adInfo);
        SceneImpl scene = new SceneImpl();
        scene.posId = impInfo.posId;
        scene.adStyle = impInfo.adStyle;
        callback.onSuccess(new AdResultData(null, scene, Collections.singletonList(template)), false);
    }
}
