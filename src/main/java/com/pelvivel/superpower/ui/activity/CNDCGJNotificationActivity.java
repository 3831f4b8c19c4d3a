/*
 * Declares no members; all behavior is inherited from TransparentActivity.
 */
package com.pelvivel.superpower.ui.activity;

import com.luck.arrive.walkon.TransparentActivity;

public class CNDCGJNotificationActivity extends TransparentActivity {
}
