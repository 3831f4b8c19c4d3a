package com.kwad.components.ad.reward;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.response.base.BaseJsonModel;

/** Holder of the reward page model {@link c}. */
public final class i_2 {
    private i_2() {
    }

    /** JSON model converted by {@link com.kwad.sdk.core.b.a.by}. */
    public static class c extends BaseJsonModel implements ConvertibleModel {
        public int style;
        public String title;
        public String pR;
        public String pS;
        public String pT;
        public String pU;
        public String pV;
        public String pW;
        public String pX;
        public String pY;
    }
}
