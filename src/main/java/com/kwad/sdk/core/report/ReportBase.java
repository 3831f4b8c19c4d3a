package com.kwad.sdk.core.report;

import android.content.Context;

/** A report channel: its context, name, category and tag. */
public class ReportBase {
    protected final Context context;
    protected final String name;
    protected final int category;
    protected final String tag;

    public ReportBase(Context context, String name, int category, String tag) {
        this.context = context;
        this.name = name;
        this.category = category;
        this.tag = tag;
    }
}
