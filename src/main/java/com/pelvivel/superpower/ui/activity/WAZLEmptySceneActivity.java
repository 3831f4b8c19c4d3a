/*
 * Declares no members; all behavior is inherited from BaseEmptySceneActivity.
 */
package com.pelvivel.superpower.ui.activity;

import com.luck.arrive.walkon.BaseEmptySceneActivity;

public class WAZLEmptySceneActivity extends BaseEmptySceneActivity {
}
