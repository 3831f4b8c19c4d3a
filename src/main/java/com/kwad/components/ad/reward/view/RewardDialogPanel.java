package com.kwad.components.ad.reward.view;

import android.view.ViewGroup;

/** A panel the reward page shows in a dialog: its root view, bound to the page's data. */
public abstract class RewardDialogPanel {
    public abstract ViewGroup getRootView();

    /** Shows the data; panels fill their views from it. */
    public void bind(RewardPageData pageData) {
    }
}
