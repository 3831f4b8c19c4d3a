/*
 * Adds no members, so it runs exactly as MainActivity does.
 */
package com.pelvivel.superpower.ui.activity;

import com.pelvivel.superpower.ui.main.MainActivity;

public class CNDCGJMainActivity extends MainActivity {
}
