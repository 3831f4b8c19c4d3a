package com.luck.arrive.walkon;

import java.util.HashMap;
import java.util.Map;

/** The event receivers of the TA ads whose landing page is to open, by ad tag + session key. */
public final class AdEventRegistry {
    public static final AdEventRegistry instance = new AdEventRegistry();

    public final Map<String, AdEvent> pending = new HashMap<>();

    private AdEventRegistry() {
    }
}
