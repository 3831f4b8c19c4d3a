package com.kwad.sdk.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The SDK's frame layout: subclasses hear through {@link #ab()} and {@link #ac()} when it is attached and detached. */
public class KSFrameLayout extends FrameLayout implements TouchCoordsView {
    public KSFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ab();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ac();
    }

    /** Attached to a window. */
    public void ab() {
    }

    /** Detached from its window. */
    public void ac() {
    }
}
