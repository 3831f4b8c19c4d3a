package com.luck.arrive.walkon;

import java.io.Serializable;

/** The extra a TA landing page is started with: the tag of the ad it belongs to. */
public class AdExtra implements Serializable {
    public String tag;

    public AdExtra(String tag) {
        this.tag = tag;
    }
}
