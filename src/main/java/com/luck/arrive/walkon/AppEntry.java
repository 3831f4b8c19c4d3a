package com.luck.arrive.walkon;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/** An installed app as the organ tools list it: icon, label, install time and size. */
public class AppEntry {
    public ApplicationInfo appInfo;
    public Drawable icon;
    public String packageName;
    public String label;
    public long firstInstallTime;
    public long appSize;
}
