/*
 * Declares no members; all behavior is inherited from BaseEmptyWpActivity.
 */
package com.pelvivel.superpower.ui.activity;

import com.luck.arrive.walkon.BaseEmptyWpActivity;

public class WFBHEmptyWPAcitity extends BaseEmptyWpActivity {
}
