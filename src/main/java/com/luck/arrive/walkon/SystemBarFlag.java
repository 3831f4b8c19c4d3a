/*
 * Names modes for hiding the status bar, the navigation bar or both, or for showing them.
 */
package com.luck.arrive.walkon;

public enum SystemBarFlag {

    FLAG_HIDE_STATUS_BAR,

    FLAG_HIDE_NAVIGATION_BAR,

    FLAG_HIDE_BAR,

    FLAG_SHOW_BAR

}
