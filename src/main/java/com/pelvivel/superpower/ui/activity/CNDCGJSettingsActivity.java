/*
 * Adds no members, so it runs exactly as OrganSettingActivity does.
 */
package com.pelvivel.superpower.ui.activity;

import com.pelvivel.superpower.ui.organ.OrganSettingActivity;

public class CNDCGJSettingsActivity extends OrganSettingActivity {
}
