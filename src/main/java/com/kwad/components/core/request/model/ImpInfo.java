/*
 * Carries an ad request's impression fields as a JSON model. The scene constructor fills most of
 * them from the scene, and callers set the rest.
 */
package com.kwad.components.core.request.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.internal.api.SceneImpl;

public class ImpInfo extends BaseJsonModel {
    public long pageScene;
    public long subPageScene;
    public String sdkExtraData;
    public long posId;
    public long entryScene;
    public int adNum;
    public int action;
    public int width;
    public int height;
    public long cpmBidFloor;
    public int adStyle;
    public URLPackage urlPackage;
    public String promoteId;
    public String comment;
    public String backUrl;
    public long userCommRateBuying;
    public long userCommRateSharing;
    public int screenOrientation;
    public String extraData;

    /**
     * Leaves every field at 0 or null.
     */
    public ImpInfo() {
    }

    /** The request's impression info for the scene's position. */
    public ImpInfo(SceneImpl scene) {
        // Copies the scene field by field. pageScene, subPageScene, sdkExtraData, cpmBidFloor and
        // extraData are not copied and stay 0 or null. A null scene throws NullPointerException
        // here.
        posId = scene.posId;
        entryScene = scene.entryScene;
        adNum = scene.adNum;
        action = scene.action;
        width = scene.width;
        height = scene.height;
        adStyle = scene.adStyle;
        // Copies the reference, so this object and the scene share one URLPackage.
        urlPackage = scene.urlPackage;
        promoteId = scene.promoteId;
        comment = scene.comment;
        backUrl = scene.backUrl;
        userCommRateBuying = scene.userCommRateBuying;
        userCommRateSharing = scene.userCommRateSharing;
        screenOrientation = scene.screenOrientation;
    }
}
