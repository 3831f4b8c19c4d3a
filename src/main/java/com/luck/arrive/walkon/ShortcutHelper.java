/*
 * Manages one pinned launcher shortcut to the splash screen, whose icon and label rotate through
 * seven entries. requestPinShortcut asks the launcher to pin it with the first entry.
 * updateShortcuts republishes it with the entry at the scroll offset held in SessionStore and
 * advances that offset after each call. Both methods use the same shortcutId and build their
 * intent through createLaunchIntent, so an update replaces the pinned shortcut instead of adding a
 * new one.
 */
package com.luck.arrive.walkon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.pelvivel.superpower.R;
import com.pelvivel.superpower.app.SuperPowerApplication;
import com.pelvivel.superpower.ui.activity.CNDCGJSplashActivity;

import java.util.Collections;

public class ShortcutHelper {
    public static final String shortcutId = StringFog.decrypt("");
    public static final String extraKey = StringFog.decrypt("");
    public static final String extraValue = StringFog.decrypt("");

    /**
     * Indices must line up with shortLabels, since entry i of each is shown together. Both arrays
     * need seven entries because updateShortcuts wraps after index 6.
     */
    public static final int[] iconResIds = {
            R.drawable.ic_shortcut_1,
            R.drawable.ic_shortcut_2,
            R.drawable.ic_shortcut_3,
            R.drawable.ic_shortcut_4,
            R.drawable.ic_shortcut_5,
            R.drawable.ic_shortcut_6,
            R.drawable.ic_shortcut_7,
    };

    public static final String[] shortLabels = {
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
    };

    /**
     * Pinned shortcuts exist only from API 26, so older devices always get false. A shortcut
     * matches by shortcutId alone.
     */
    public static boolean isShortcutPinned(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager manager = (ShortcutManager) SuperPowerApplication.getInstance().getSystemService(StringFog.decrypt(""));
            if (manager != null) {
                for (ShortcutInfo shortcutInfo : manager.getPinnedShortcuts()) {
                    if (shortcutInfo != null && shortcutId.equals(shortcutInfo.getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void requestPinShortcut() {
        Resources resources = SuperPowerApplication.getInstance().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, iconResIds[0]);
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(SuperPowerApplication.getInstance())) {
            Intent shortcutIntent = createLaunchIntent();
            ShortcutInfoCompat info = new ShortcutInfoCompat
                    .Builder(SuperPowerApplication.getInstance(), shortcutId)
                    .setIntent(shortcutIntent)
                    .setIcon(IconCompat.createWithBitmap(bitmap))
                    .setShortLabel(shortLabels[0])
                    .setLongLabel(shortLabels[0])
                    .build();
            // Set before the request so the first updateShortcuts call shows entry 1, because
            // entry 0 is the one pinned here.
            SessionStore.INSTANCE.setScrollOffset(1);
            boolean result = ShortcutManagerCompat.requestPinShortcut(SuperPowerApplication.getInstance(), info, null);
            // Tracks whether the launcher accepted the request, as "true" or "false". Nothing is
            // tracked when pinning is unsupported.
            Analytics.track(StringFog.decrypt(""), Boolean.toString(result));
        }
    }

    public static Intent createLaunchIntent() {
        Intent intent = new Intent(SuperPowerApplication.getInstance(), CNDCGJSplashActivity.class);
        // NO_HISTORY keeps the splash activity off the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setAction(StringFog.decrypt(""));
        // The same action and extra are set on every build, so pinned and updated shortcuts carry
        // the same intent.
        intent.putExtra(extraKey, extraValue);
        return intent;
    }

    /** The splash was opened from the pinned shortcut: the shortcut moves on to its next icon and label. */
    public static void onShortcutLaunch() {
        updateShortcuts();
    }

    public static void updateShortcuts() {
        SessionStore store = SessionStore.INSTANCE;
        int offset = store.getScrollOffset();
        // Wraps after index 6. A stored 6 shows entry 6 and saves 7. The next call reads 7, resets
        // it to 0, shows entry 0 and saves 1.
        if (offset > 6) { // 回到第一个
            offset = 0;
        }
        Resources resources = SuperPowerApplication.getInstance().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, iconResIds[offset]);
        Intent shortcutIntent = createLaunchIntent();
        ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat
                .Builder(SuperPowerApplication.getInstance(), shortcutId)
                .setActivity(new ComponentName(SuperPowerApplication.getInstance().getPackageName(), CNDCGJSplashActivity.class.getName()))
                .setShortLabel(shortLabels[offset])
                .setLongLabel(shortLabels[offset])
                .setIcon(IconCompat.createWithBitmap(bitmap))
                .setIntent(shortcutIntent)
                .build();
        // 更新ScrollOffset
        offset += 1;
        // The offset is saved before the update call, so it advances even if the update has no
        // effect.
        store.setScrollOffset(offset);
        ShortcutManagerCompat.updateShortcuts(SuperPowerApplication.getInstance(), Collections.singletonList(shortcutInfo));
    }
}
