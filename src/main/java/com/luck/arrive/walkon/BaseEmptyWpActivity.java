package com.luck.arrive.walkon;

/** The shell activity the splash puts on top of the main screen (see TransparentActivity). */
public class BaseEmptyWpActivity extends TransparentActivity {
}
