/*
 * Shows the coupon dialog at most once per presenter, anchored at the on-screen location of the
 * coupon list's first child, or of the list itself when it has no children. showDialog() checks
 * the coupon config and the product info, then posts the fragment's show call to the target view.
 * The fragment reports button clicks back through onActionClick, which performs an ad click on the
 * caller context. onLoad() must run first so that mAdTemplate is set.
 */
package com.kwad.components.ad.reward.coupon;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.ad.reward.config.RewardConfigHelper;
import com.kwad.components.ad.reward.presenter.RewardPresenterBase;
import com.kwad.sdk.R;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.ui.util.ViewLocationUtils;
import com.luck.arrive.walkon.StringDecoder;

public final class CouponPresenter extends RewardPresenterBase
        implements CouponDialogFragment.DialogListener {

    /**
     * Guards showDialog. It is set to true only after the fragment's show call has been made, and
     * nothing here resets it.
     */
    private boolean isDialogShown;

    private AdTemplate mAdTemplate;

    public CouponPresenter() {
        isDialogShown = false;
    }

    private static boolean isCouponAvailable(AdInfo adInfo) {
        AdProductInfo productInfo = AdInfoHelper.getProductInfo(adInfo);
        // All three must hold: the config enables the dialog for this ad, product info exists, and
        // its coupon list is not empty.
        return RewardConfigHelper.isCouponDialogEnabled(adInfo) && productInfo != null && !productInfo.isCouponListEmpty();
    }

    @Override
    public final void onLoad() {
        super.onLoad();
        this.mAdTemplate = this.callerContext.mAdTemplate;
    }

    @Override
    public final void onActionClick() {
        // The arguments 1, 29 and 1 are passed unchanged to performAdClick.
        this.callerContext.performAdClick(1, this.getContext(), 29, 1);
    }

    public final void showDialog() {
        Logger.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + this.isDialogShown);
        if (this.isDialogShown) {
            return;
        }
        AdInfo adInfo = AdInfoResolver.getAdInfo(this.mAdTemplate);
        ViewGroup couponList = callerContext.mRootContainer.findViewById(R.id.ksad_reward_order_coupon_list);
        // Without the list view there is nothing to anchor to, so no dialog is shown.
        if (couponList == null) {
            return;
        }
        View targetView;
        if (couponList.getChildCount() > 0) {
            targetView = couponList.getChildAt(0);
        } else {
            targetView = couponList;
        }
        // This location becomes the fragment's start location, which the view uses as the target
        // of its exit move.
        final int[] location = ViewLocationUtils.getViewLocation(targetView);
        // A null location also skips the dialog.
        if (isCouponAvailable(adInfo) && location != null) {
            targetView.post(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + location[0] + StringDecoder.decode("") + location[1]);
                    CouponDialogFragment.show(getActivity(), mAdTemplate, CouponPresenter.this, location);
                    isDialogShown = true;
                }
            });

        }
    }
}
