package com.luck.arrive.walkon;

/** Receives the events of a shown TA ad (taps and close on its landing page). */
public interface AdEvent {
    void onEvent(String event);
}
