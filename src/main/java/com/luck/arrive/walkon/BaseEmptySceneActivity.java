package com.luck.arrive.walkon;

/** The shell activity a scene request opens (see TransparentActivity). */
public class BaseEmptySceneActivity extends TransparentActivity {
}
