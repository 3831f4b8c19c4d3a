/*
 * Describes one load of a hybrid page: what was loaded and from where, which load type and state
 * it reached, how long it took, and why it failed. Every setter stores one field and returns the
 * same instance. A caller can therefore chain calls on a new object before it is turned into JSON.
 */
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class HybridLoadMsg extends BaseJsonModel {
    public String sceneId;
    public String h5Version;
    public int loadType;
    public int state;
    /**
     * The interval is a String rather than a number, so any formatting of the time is left to
     * whoever sets it.
     */
    public String interval;
    public int failState;
    public String failReason;
    public String url;
    public String packageUrl;

    public HybridLoadMsg setSceneId(String value) {
        sceneId = value;
        return this;
    }

    public HybridLoadMsg setH5Version(String value) {
        h5Version = value;
        return this;
    }

    public HybridLoadMsg setLoadType(int value) {
        loadType = value;
        return this;
    }

    public HybridLoadMsg setState(int value) {
        state = value;
        return this;
    }

    public HybridLoadMsg setPackageUrl(String value) {
        packageUrl = value;
        return this;
    }

    public HybridLoadMsg setInterval(String value) {
        interval = value;
        return this;
    }

    public HybridLoadMsg setFailState(int value) {
        failState = value;
        return this;
    }

    public HybridLoadMsg setFailReason(String value) {
        failReason = value;
        return this;
    }

    public HybridLoadMsg setUrl(String value) {
        url = value;
        return this;
    }
}
