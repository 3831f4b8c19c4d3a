/*
 * Watches a view before each draw through a pre-draw listener on its tree observer, and tells the
 * listener only when the share of the view's area on screen crosses the percent. The visible flag
 * starts false, so the first check that finds the view shown fires onViewVisible, and a view that
 * is never shown fires nothing.
 */
package com.kwad.components.core.widget.a;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kwad.sdk.core.h.ViewVisibilityListener;

/**
 * Watches whether a view shows at least the given percent of its area on the screen, from {@link #sX()} until
 * {@link #release()}; the listener hears each change.
 */
public final class ViewVisibilityWatcher implements ViewTreeObserver.OnPreDrawListener {
    private final View view;
    private final int percent;
    private final Rect rect = new Rect();
    private ViewVisibilityListener listener;
    private boolean visible;
    private ViewTreeObserver observer;

    public ViewVisibilityWatcher(View view, int percent) {
        this.view = view;
        this.percent = percent;
    }

    public void a(ViewVisibilityListener listener) {
        this.listener = listener;
    }

    public void sX() {
        release();
        observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(this);
        check();
    }

    public void release() {
        if (observer != null) {
            // The stored observer may have died since it was fetched; removal then goes to the
            // view's current observer instead.
            ViewTreeObserver current = observer.isAlive() ? observer : view.getViewTreeObserver();
            if (current.isAlive()) {
                current.removeOnPreDrawListener(this);
            }
        }
        observer = null;
    }

    @Override
    public boolean onPreDraw() {
        check();
        return true;
    }

    private void check() {
        long area = (long) view.getWidth() * view.getHeight();
        // The products are computed as long so they cannot overflow int. For example, a 100x200
        // view at 50 percent needs a visible rect of at least 10000 pixels, since 10000*100 >=
        // 20000*50.
        boolean shown = view.isShown() && area > 0 && view.getGlobalVisibleRect(rect)
                && (long) rect.width() * rect.height() * 100 >= area * percent;
        if (shown != visible) {
            visible = shown;
            if (listener != null) {
                if (shown) {
                    listener.onViewVisible();
                } else {
                    listener.onViewInvisible();
                }
            }
        }
    }
}
