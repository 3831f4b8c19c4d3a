package com.kwad.components.ad.widget.tailframe.appbar;

import android.animation.AnimatorListenerAdapter;

/** The SDK's animator listener base: every callback does nothing until overridden. */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
