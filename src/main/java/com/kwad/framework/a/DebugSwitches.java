package com.kwad.framework.a;

/** The framework's debug switches. */
public final class DebugSwitches {
    /** Forces hardware decoding of videos (debug setting; off in releases). */
    public static boolean It = false;

    private DebugSwitches() {
    }
}
