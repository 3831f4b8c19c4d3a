/*
 * A full-screen frame that loads an ad's template through the loader gj, started in the
 * constructor with this view as host; the template's callbacks set nS, and show attaches the view
 * only after a successful render. show places the view over the current activity's content, then
 * tells the listener and the JS handler that it is showing. Closing comes from the template's
 * close command with id 1, from a(WebCloseStatus), or from the destruction of that activity; all
 * three go through eN, which acts once, reports the overlay gone, then releases the loader and
 * detaches the view.
 */
package com.kwad.components.ad.h;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.core.webview.jshandler.HostViewEventHandler;
import com.kwad.components.core.webview.jshandler.CloseCommandHandler;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.components.BridgeHandlerRegistry;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.BridgeContext;
import com.kwad.sdk.widget.KSFrameLayout;
import com.luck.arrive.walkon.StringDecoder;

public final class TkOverlayView extends KSFrameLayout implements com.kwad.components.core.webview.b.TkTemplateHost,
        com.kwad.sdk.core.h.ViewVisibilityListener {
    /**
     * Given to each instance as its view tag in the constructor.
     */
    public static String nP = StringDecoder.decode("");
    /**
     * The content view eR added this overlay to; null until show succeeds.
     */
    private ViewGroup nT;
    /**
     * Set on eN's first run so that later close paths do nothing.
     */
    private boolean nU;
    /**
     * True only after onTemplateRendered and reset by onTemplateFailed; show returns false while
     * it is false.
     */
    private boolean nS = false;
    /**
     * The ad whose result data is loaded and whose template id getTkTemplateId returns.
     */
    private AdTemplate nQ;
    private final com.kwad.components.core.widget.a.ViewVisibilityWatcher bQ;
    /**
     * Handed in through a(HostViewEventHandler) and possibly never set, so every use checks for
     * null.
     */
    private HostViewEventHandler cQ;
    /**
     * Set by each show call, even one that returns false, so a later close still reaches it.
     */
    private com.kwad.components.ad.b.a.OverlayListener nR;
    private com.kwad.components.core.webview.b.TkTemplateLoader gj;

    public TkOverlayView(@NonNull Context context, AdTemplate adTemplate) {
        super(context);
        setTag(nP);
        this.nQ = adTemplate;
        this.bQ = new com.kwad.components.core.widget.a.ViewVisibilityWatcher(this, 100);
        gj = new com.kwad.components.core.webview.b.TkTemplateLoader(-1L, getContext()) {
            @Override
            public final void registerHandlers(BridgeContext webView,
                                com.kwad.components.core.e.d.AppDownloadHelper helper,
                                BridgeHandlerRegistry registry,
                                ViewGroup viewGroup) {
                super.registerHandlers(webView, helper, registry, viewGroup);
                // Adds a close handler after the superclass's handlers are registered.
                registry.register(new CloseCommandHandler(webView, helper, this) {
                    @Override
                    public final void onClose(int id) {
                        super.onClose(id);
                        // Only close id 1 dismisses the overlay; other ids get only the superclass
                        // handling.
                        if (id == 1) {
                            TkOverlayView.this.a((WebCloseStatus) null);
                        }
                    }
                });
            }
        };
        // Loading starts here, so show called before onTemplateRendered returns false.
        gj.load(null, com.kwad.sdk.core.response.b.AdResultDataHelper.toResultData(this.nQ), this);
    }

    private void destroy() {
        // The loader is released before the view is detached.
        gj.release();
        ViewGroup viewGroup = nT;
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }
        // Also detaches from a parent other than nT, for example when eR never ran.
        @Nullable ViewParent viewParent = getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(this);
        }

    }

    private void eN() {
        if (nU) {
            return;
        }
        nU = true;
        // Listeners are told first, while the view is still attached.
        eQ();
        destroy();
    }

    /**
     * The listener hears first, then the JS handler gets show start and show end in that order.
     */
    private void eO() {
        com.kwad.components.ad.b.a.OverlayListener listener = this.nR;
        if (listener != null) {
            listener.onOverlayShown();
        }
        @Nullable HostViewEventHandler jsHandler = this.cQ;
        if (jsHandler != null) {
            jsHandler.notifyShowStart();
            jsHandler = this.cQ;
            jsHandler.notifyShowEnd();
        }
    }

    /**
     * Mirrors eO for dismissal: listener first, then dismiss start and dismiss end.
     */
    private void eQ() {

        com.kwad.components.ad.b.a.OverlayListener listener = this.nR;
        if (listener != null) {
            listener.onOverlayGone();
        }
        @Nullable HostViewEventHandler jsHandler = this.cQ;
        if (jsHandler != null) {
            jsHandler.notifyDismissStart();
            jsHandler = this.cQ;
            jsHandler.notifyDismissEnd();
        }
    }

    // Adds this view over the current activity's content and closes it once that activity is destroyed.
    private boolean eR() {
        boolean result = false;
        try {
            com.kwad.sdk.core.c.ActivityTracker.getInstance();
            Activity currentActivity = com.kwad.sdk.core.c.ActivityTracker.getCurrentActivity();
            // No current activity, or one that is finishing, makes show return false without
            // adding the view.
            boolean check = currentActivity == null || currentActivity.isFinishing();
            if (!check) {
                View content = currentActivity.getWindow().getDecorView()
                        .findViewById(android.R.id.content);
                if (!(content instanceof ViewGroup)) {
                    return false;
                }
                nT = (ViewGroup) content;
                // MATCH_PARENT in both directions so the overlay covers the whole content area.
                nT.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                      ViewGroup.LayoutParams.MATCH_PARENT));
                com.kwad.sdk.core.c.ActivityTracker.getInstance();
                // The listener removes itself once its activity is destroyed, so it closes the
                // overlay at most once.
                com.kwad.sdk.core.c.ActivityTracker.addListener(new com.kwad.sdk.core.c.ActivityListener() {
                    @Override
                    public final void onActivityEvent(@NonNull Object o) {
                        onActivityDestroyed((android.app.Activity) o);
                    }

                    @Override
                    public final void onActivityDestroyed(@NonNull android.app.Activity activity) {
                        super.onActivityDestroyed(activity);
                        // Destruction of any other activity is ignored.
                        if (activity.equals(currentActivity)) {
                            com.kwad.sdk.core.c.ActivityTracker.getInstance();
                            com.kwad.sdk.core.c.ActivityTracker.removeListener(this);
                            TkOverlayView.this.eN();
                        }

                    }

                });
                result = true;
            }

        } catch (Throwable throwable) {
            com.kwad.sdk.core.e.SdkLog.printStackTrace(throwable);
        }

        return result;
    }

    @Override
    public final void onViewVisible() {
        com.kwad.sdk.core.e.SdkLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
        @Nullable HostViewEventHandler jsHandler = this.cQ;
        if (jsHandler != null) {
            jsHandler.notifyVisible();
        }
    }

    @Override
    public final void onViewInvisible() {
        com.kwad.sdk.core.e.SdkLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
        @Nullable HostViewEventHandler jsHandler = this.cQ;
        if (jsHandler != null) {
            jsHandler.notifyInvisible();
        }
    }

    @Override
    public final void ab() {
        super.ab();
        bQ.a(this);
        bQ.sX();
    }

    @Override
    public final void ac() {
        super.ac();
        bQ.release();
    }

    @Override
    public final void b(com.kwad.components.core.webview.jshandler.ContainerSizeHandler.Size size) {
        // Reports the screen in density-independent units, rounded to nearest: 1080 px at density
        // 2.75 gives 392.7 + 0.5, truncated to 393.
        float density = com.kwad.sdk.d.a.ScreenMetrics.getDensity(getContext());
        float screenHeight = com.kwad.sdk.d.a.ScreenMetrics.getScreenHeight(getContext());
        size.width = (int) (com.kwad.sdk.d.a.ScreenMetrics.getScreenWidth(getContext()) / density + 0.5f);
        size.height = (int) (screenHeight / density + 0.5f);
    }

    @Override
    public final void onTemplateFailed() {
        com.kwad.sdk.core.e.SdkLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
        // A failed render blocks show, even after an earlier successful one.
        nS = false;
    }

    @Override
    public final void onTemplateRendered() {
        com.kwad.sdk.core.e.SdkLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
        nS = true;
    }

    public final boolean show(com.kwad.components.ad.b.a.OverlayListener listener) {
        this.nR = listener;
        boolean result;
        // Showing needs both a rendered template and a successful attach by eR.
        if (!nS) {
            result = false;
        } else if (this.eR()) {
            eO();
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public final boolean isRendered() {
        return nS;
    }

    @Override
    public final String getTKReaderScene() {
        return StringDecoder.decode("");
    }

    @Override
    public final String getTkTemplateId() {
        return com.kwad.sdk.core.response.b.AdTkInfoHelper.getPushTkTemplateId(nQ);
    }

    @Override
    public final void a(@Nullable com.kwad.sdk.core.webview.d.b.VideoEventHandler videoEventHandler) {
        com.kwad.sdk.core.e.SdkLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public final void a(HostViewEventHandler jsHandler) {
        this.cQ = jsHandler;
    }

    @Override
    public final void a(@Nullable WebCloseStatus status) {
        // Any close status, null included, closes through eN.
        eN();
    }

    @Override
    public final FrameLayout getTKContainer() {
        // The view is its own template container and touch view.
        return this;
    }

    @Override
    public final void bG() {

    }

    @Override
    public final com.kwad.sdk.widget.TouchCoordsView getTouchCoordsView() {
        return this;
    }

    /**
     * These hooks are empty: the overlay adds no bridge handlers here and ignores these template
     * events.
     */
    @Override
    public final void a(BridgeHandlerRegistry registry, BridgeContext webView) {

    }

    @Override
    public final void a(com.kwad.components.core.webview.b.a.p event) {

    }

    @Override
    public final void a(com.kwad.components.core.webview.b.a.o event) {

    }

    @Override
    public final void a(com.kwad.components.core.webview.b.b.t event) {

    }

    @Override
    public final void a(com.kwad.components.core.webview.b.b.m event) {

    }
}
