/*
 * Adds no members, so it runs exactly as BatterySaverActivity does.
 */
package com.pelvivel.superpower.ui.activity;

import com.pelvivel.superpower.ui.organ.BatterySaverActivity;

public class CNDCGJBatterySaverActivity extends BatterySaverActivity {
}
