/*
 * Finds the screen Y position of the TextView in an activity's content view whose content
 * description matches a constant. getTitleOffset starts from the content root, findDescribedView
 * searches depth-first, isDescribedView tests each leaf TextView, and getViewY reads the position.
 * -1 means a null or finishing activity, or no match.
 */
package com.kwad.components.ad.reward.offset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.arrive.walkon.StringDecoder;

public final class TextViewOffset {

    /**
     * 返回带有指定描述的 TextView 在屏幕上的 Y 坐标，找不到时返回 -1。
     */
    public static int getTitleOffset(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            // Only the android.R.id.content subtree is searched, so views added to the decor
            // outside it are never found.
            View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (rootView instanceof ViewGroup) {
                TextView titleView = findDescribedView((ViewGroup) rootView);
                if (titleView != null) {
                    return getViewY(titleView);
                }
            }
        }
        return -1;
    }

    /**
     * 获取 View 在屏幕上的 Y 坐标。
     */
    @SuppressLint("InternalInsetResource")
    private static int getViewY(TextView textView) {
        if (textView == null) {
            return -1;
        }
        int[] ints = new int[2];
        // Index 1 holds the top edge in absolute screen pixels, so the status bar and window
        // offset are included.
        textView.getLocationOnScreen(ints);
        return ints[1];
    }

    /**
     * 目标对象可能被一层层的布局包着，循环查找.
     */
    private static TextView findDescribedView(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }

        int childCount = viewGroup.getChildCount();
        // Children are visited in index order and the first match returns at once, so of two
        // matches the earlier one in depth-first order wins.
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                TextView result = findDescribedView((ViewGroup) child);
                if (result != null) {
                    return result;
                }
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (isDescribedView(textView)) {
                    return textView;
                }
            }
        }
        return null;
    }

    private static boolean isDescribedView(TextView textView) {
        if (textView != null) {
            CharSequence contentDescription = textView.getContentDescription();
            String targetDescription = StringDecoder.decode("");
            // String.equals gives false for a null description and for a non-String CharSequence
            // with the same text.
            if (targetDescription.equals(contentDescription)) {
                return true;
            }
        }
        return false;
    }

}
