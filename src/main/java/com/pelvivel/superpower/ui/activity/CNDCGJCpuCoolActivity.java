/*
 * Adds no members, so it runs exactly as CpuCoolActivity does.
 */
package com.pelvivel.superpower.ui.activity;

import com.pelvivel.superpower.ui.organ.CpuCoolActivity;

public class CNDCGJCpuCoolActivity extends CpuCoolActivity {
}
