package com.luck.arrive.walkon;

/** The ad a listener is told about: where it was asked for. */
public class AdInfo {
    public final String scene;

    public AdInfo(String scene) {
        this.scene = scene;
    }
}
