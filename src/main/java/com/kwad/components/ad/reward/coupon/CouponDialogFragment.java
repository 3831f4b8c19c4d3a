/*
 * Shows a full-screen, transparent coupon dialog for one ad and forwards its button click to a
 * listener supplied by the caller. show() turns the ad template into JSON and puts it in the
 * arguments bundle along with a start location, and onCreate() reads both back. onCreateView()
 * then builds a CouponDialogView from that location, binds page data made from the template, and
 * returns the view's root. The view reports clicks and the end of its exit animation through the
 * ActionListener methods, and both dismiss the fragment.
 */
package com.kwad.components.ad.reward.coupon;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.view.RewardPageData;
import com.kwad.components.core.dialog.BaseDialogFragment;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CouponDialogFragment extends BaseDialogFragment implements CouponDialogView.ActionListener {

    private AdTemplate mAdTemplate;
    private CouponDialogView dialogView;
    private DialogListener listener;
    private int[] startLocation;

    /**
     * Returns without showing anything when the activity or the template is null. The location is
     * passed through as given and may be null.
     */
    public static void show(Activity activity, AdTemplate adTemplate, DialogListener listener, int[] location) {
        if (adTemplate == null || activity == null) {
            return;
        }
        // A JSON string lets the template travel in a Bundle; onCreate rebuilds it with parseJson.
        String adTemplateJson = adTemplate.toJson().toString();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), adTemplateJson);
        bundle.putIntArray(StringDecoder.decode(""), location);
        CouponDialogFragment dialogFragment = new CouponDialogFragment();
        // The listener is set on the instance directly, not through the bundle.
        dialogFragment.setListener(listener);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(activity.getFragmentManager(), StringDecoder.decode(""));
    }

    private void setListener(DialogListener l) {
        this.listener = l;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // A parse failure is only logged. Because mAdTemplate is assigned before parsing, it then
        // holds an AdTemplate that was not filled from the JSON rather than null.
        if (bundle.containsKey(StringDecoder.decode(""))) {
            try {
                String adTemplateJson = bundle.getString(StringDecoder.decode(""));
                mAdTemplate = new AdTemplate();
                mAdTemplate.parseJson(new JSONObject(adTemplateJson));
            } catch (Exception e) {
                Logger.printStackTraceOnly(e);
            }
        }
        // When the key is absent, startLocation stays null and the view's exit animation leaves
        // out the move toward a start point.
        if (bundle.containsKey(StringDecoder.decode(""))) {
            startLocation = bundle.getIntArray(StringDecoder.decode(""));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        dialogView = new CouponDialogView(inflater.getContext(), container, startLocation);
        dialogView.setListener(this);
        // The value -1 is MATCH_PARENT for both width and height. With no dim and a transparent
        // background, only the dialog's own layout shows over the activity, and touches outside
        // the dialog do not cancel it.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            getDialog().setCanceledOnTouchOutside(false);
            window.setLayout(-1, -1);
            window.setDimAmount(0.0f);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // bind() starts the show animation and schedules the automatic exit, so it must run after
        // the view and window are set up.
        dialogView.bind(RewardPageData.fromAdTemplate(mAdTemplate));
        // Swallows the back key so the dialog cannot be closed with it.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the down event of a back press is consumed; every other key event,
                // including the back key's up event, returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });
        return dialogView.getRootView();
    }

    @Override
    public final void onActionClick() {
        // Dismisses first and then notifies the listener, so the listener runs while the dialog is
        // already closing.
        dismiss();
        if (listener != null) {
            listener.onActionClick();
        }
    }

    @Override
    public final void onDismiss() {
        // The view calls this after its exit animation ends.
        dismiss();
    }

    public interface DialogListener {
        void onActionClick();
    }
}
