/*
 * Creates an Activity object that the system never launches and gives it the application context
 * as its base. Its system-service and window-manager lookups go to that base context, so code that
 * needs an Activity can still get services through it.
 */
package com.milavia.ad.sdk.internal.api.flavor.activity;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.luck.arrive.walkon.StringDecoder;

public class BaseActivity extends Activity {

    /**
     * Whatever context is passed in, only its application context is attached. The object is then
     * returned without any lifecycle call having run on it.
     */
    public static Activity convert(Context context) {
        BaseActivity activity = new BaseActivity();
        activity.attachContext(context.getApplicationContext());
        return activity;
    }

    public void attachContext(Context context) {
        // 把 mBase 赋值为指定的 Context
        this.attachBaseContext(context);
    }

    @Override
    public final Object getSystemService(@NonNull String name) {
        return BaseActivity.this.getBaseContext().getSystemService(name);
    }

    @Override
    public final WindowManager getWindowManager() {
        return (WindowManager) getSystemService(StringDecoder.decode("FAYDSgMC"));
    }
}
