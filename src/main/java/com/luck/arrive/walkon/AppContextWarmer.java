/*
 * Calls getApplicationContext on the given context and discards the result.
 */
package com.luck.arrive.walkon;

import android.content.Context;

import androidx.annotation.NonNull;

public class AppContextWarmer {


    public static void warmUp(@NonNull Context context) {
        context.getApplicationContext();
    }
}
