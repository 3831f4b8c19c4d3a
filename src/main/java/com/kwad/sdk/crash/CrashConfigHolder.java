package com.kwad.sdk.crash;

/** The class-name prefixes that mark a crash as the SDK's (include) or not (exclude). */
public final class CrashConfigHolder {
    private static final CrashConfigHolder INSTANCE = new CrashConfigHolder();
    private volatile String[] includeClasses;
    private volatile String[] excludeClasses;

    public static CrashConfigHolder getInstance() {
        return INSTANCE;
    }

    public void setClasses(String[] include, String[] exclude) {
        includeClasses = include;
        excludeClasses = exclude;
    }

    public String[] getIncludeClasses() {
        return includeClasses;
    }

    public String[] getExcludeClasses() {
        return excludeClasses;
    }
}
