package com.luck.arrive.walkon;

/** A page that handles Back itself: back() returns true when it did. */
public interface BackHandler {
    boolean back();
}
