/*
 * Adds no members, so it runs exactly as MyDeviceStatusActivity does.
 */
package com.pelvivel.superpower.ui.activity;

import com.pelvivel.superpower.ui.organ.activities.MyDeviceStatusActivity;

public class CNDCGJMyDeviceStatusActivity extends MyDeviceStatusActivity {
}
