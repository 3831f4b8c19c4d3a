package com.kwad.sdk.internal.api;

import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.scene.URLPackage;

/**
 * Describes a placement request for an ad as a KsScene: its position id, scene, count, size, style
 * and orientation. It also carries optional label, splash and native extras, commission rates and
 * bid responses. covert lets callers take any KsScene, and getPosId is the only value kept from a
 * foreign scene.
 */
public class SceneImpl extends BaseJsonModel implements KsScene {
    public URLPackage urlPackage;
    public long posId;
    public long entryScene;
    public int adNum;
    public int action;
    public int width;
    public int height;
    public int adStyle;
    public int screenOrientation;
    public AdLabelImpl mKsAdLabel;
    public SplashExtraDataImpl splashExtraData;
    public NativeAdExtraDataImpl nativeAdExtraData;
    public String promoteId;
    public String comment;
    public long userCommRateBuying;
    public long userCommRateSharing;
    public String backUrl;
    public String bidResponse;
    public String bidResponseV2;

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    @Override
    public long getPosId() {
        return posId;
    }

    /** The SDK's scene for the host's one: the same object when it is one, else a scene of its position. */
    public static SceneImpl covert(KsScene scene) {
        // A SceneImpl is returned as the same object, not a copy, so changing the result changes
        // the caller's scene.
        if (scene instanceof SceneImpl) {
            return (SceneImpl) scene;
        }
        // A scene from another implementation keeps only its posId; every other field stays at its
        // default (0 or null).
        SceneImpl sceneImpl = new SceneImpl();
        sceneImpl.posId = scene.getPosId();
        return sceneImpl;
    }
}
