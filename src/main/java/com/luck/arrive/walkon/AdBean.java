package com.luck.arrive.walkon;

/** Another name for {@link AdInfo}. */
public class AdBean extends AdInfo {
    public AdBean(String scene) {
        super(scene);
    }
}
