/*
 * Decides whether a throwable came from the SDK by testing the stack traces of the throwable and
 * its cause chain against include and exclude class-name lists from CrashConfigHolder. isFromSdk
 * collects up to five traces, matchesAnyTrace checks them one at a time with isSdkCrash, and
 * isSdkCrash runs the two substring helpers over every frame. A trace matches when some frame's
 * class name contains an include entry and no frame contains an exclude entry. When no include
 * list is configured, any non-empty trace matches.
 */
package com.kwad.sdk.crash.filter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.crash.CrashConfigHolder;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class CrashStackFilter {

    /**
     * Uses substring matching, not equality, so an entry such as "com.kwad" matches every class
     * whose name contains it. Frames with an empty class name are skipped, and the method logs and
     * returns at the first hit.
     */
    private static boolean containsClass(@NonNull StackTraceElement[] stackTrace, String className) {
        for (StackTraceElement stackTraceElement : stackTrace) {
            String string = stackTraceElement.getClassName();
            if (!TextUtils.isEmpty(string) && string.contains(className)) {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + string + StringDecoder.decode("") + className);
                return true;
            }
        }

        return false;
    }

    /**
     * Runs the same substring test as containsClass, but for exclude entries, so an exclude entry
     * also matches any class name that contains it.
     */
    private static boolean containsExcludedClass(StackTraceElement[] stackTrace, String className) {
        for (StackTraceElement stackTraceElement : stackTrace) {
            String string = stackTraceElement.getClassName();
            if (!TextUtils.isEmpty(string) && string.contains(className)) {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + string + StringDecoder.decode("") + className);
                return true;
            }
        }

        return false;
    }

    private static boolean isSdkCrash(StackTraceElement[] stackTrace) {
        if (stackTrace != null && stackTrace.length != 0) {
            String[] includeClasses = CrashConfigHolder.getInstance().getIncludeClasses();
            if (includeClasses != null && includeClasses.length != 0) {
                // Each pass of the loop overwrites this flag, so it ends true only when the loop
                // broke on a hit.
                boolean includeAny = false;
                for (String include : includeClasses) {
                    includeAny = containsClass(stackTrace, include);
                    if (includeAny) {
                        break;
                    }
                }
                if (includeAny) {
                    // An exclude hit on any frame vetoes the whole trace, even if it is a
                    // different frame from the included one. Example: with include "com.kwad" and
                    // exclude "com.kwad.ignored", a frame com.kwad.ignored.Foo matches both lists,
                    // so the trace gives false.
                    String[] excludeClasses = CrashConfigHolder.getInstance().getExcludeClasses();
                    for (String exclude : excludeClasses) {
                        if (containsExcludedClass(stackTrace, exclude)) {
                            return false;
                        }
                    }
                }

                return includeAny;
            } else {
                // No include list configured: every non-empty trace counts
                return true;
            }
        } else {
            // A null or empty trace never counts, even when no include list is set.
            return false;
        }
    }

    /**
     * Returns true as soon as any one trace in the chain qualifies. An empty list gives false.
     */
    private static boolean matchesAnyTrace(@NonNull List<StackTraceElement[]> stackTraces) {
        for (StackTraceElement[] trace : stackTraces) {
            if (isSdkCrash(trace)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isFromSdk(@NonNull Throwable throwable) {
        // Caps the walk at five throwables, so a very deep or cyclic cause chain still ends.
        int maxDepth = 5;
        List<StackTraceElement[]> stackTraces = new ArrayList<>(maxDepth);
        // Collect the traces of the throwable and up to four of its causes
        for (int i = 0; i < maxDepth; i++) {
            stackTraces.add(throwable.getStackTrace());
            // Reassigning the parameter steps down the cause chain, and a null cause ends
            // collection early.
            throwable = throwable.getCause();
            if (throwable == null) {
                break;
            }
        }

        return matchesAnyTrace(stackTraces);
    }

}
