// Stand-in for the UIWidget library's RadiusTextView (not served on Maven Central): a plain TextView, as the home tab only sets its text and click.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RadiusTextView extends TextView {
    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
