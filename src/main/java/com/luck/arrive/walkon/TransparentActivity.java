package com.luck.arrive.walkon;

import android.app.Activity;
import android.os.Bundle;

/**
 * A shell activity with no screen of its own: it is started on top of the app's task (after the splash, by a
 * notification or by a scene request) and finishes at once, leaving the screen below in front.
 */
public class TransparentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
