package com.kwad.components.ad.reward.presenter;

import android.app.Activity;
import android.content.Context;

import com.kwad.components.ad.reward.CallerContext;

/** A part of the reward page: bound to the page's context, it loads and works in the page's root view. */
public abstract class RewardPresenterBase {
    public CallerContext callerContext;

    public final void bind(CallerContext callerContext) {
        this.callerContext = callerContext;
        onLoad();
    }

    public void onLoad() {
    }

    public Context getContext() {
        return callerContext.mRootContainer.getContext();
    }

    public Activity getActivity() {
        Context context = getContext();
        return context instanceof Activity ? (Activity) context : null;
    }
}
