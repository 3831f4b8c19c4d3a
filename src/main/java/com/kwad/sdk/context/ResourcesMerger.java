/*
 * Built from the external Resources' assets, display metrics and configuration, so the base class
 * resolves ids against the external package first. Each overridden lookup catches
 * NotFoundException and asks the host Resources for the same id. When the host lacks it too, the
 * host's NotFoundException reaches the caller.
 */
package com.kwad.sdk.context;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

/** Resources that look an id up in the external (plug-in) resources first, then in the host app's. */
public class ResourcesMerger extends Resources {
    private final Resources host;

    /**
     * Uses the deprecated three-argument Resources constructor. The host is stored only for the
     * fallbacks below.
     */
    @SuppressWarnings("deprecation")
    public ResourcesMerger(Resources external, Resources host) {
        super(external.getAssets(), external.getDisplayMetrics(), external.getConfiguration());
        this.host = host;
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        try {
            return super.getText(id);
        } catch (NotFoundException e) {
            return host.getText(id);
        }
    }

    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        try {
            return super.getLayout(id);
        } catch (NotFoundException e) {
            return host.getLayout(id);
        }
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        // The same theme goes to both lookups, so a drawable found in the host is still resolved
        // with the caller's theme.
        try {
            return super.getDrawable(id, theme);
        } catch (NotFoundException e) {
            return host.getDrawable(id, theme);
        }
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        // Example: a color id missing from the external package throws there, and the host's value
        // for that id is returned.
        try {
            return super.getColor(id, theme);
        } catch (NotFoundException e) {
            return host.getColor(id, theme);
        }
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        try {
            return super.getDimension(id);
        } catch (NotFoundException e) {
            return host.getDimension(id);
        }
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        try {
            return super.getDimensionPixelSize(id);
        } catch (NotFoundException e) {
            return host.getDimensionPixelSize(id);
        }
    }
}
