/*
 * Lists installed apps with their sizes and keeps a key-to-integer map loaded from a local
 * database. getInstance builds one shared instance, whose constructor reads every row of a
 * two-column table into storedValues. loadInstalledApps filters the package list, fills one
 * AppEntry per package and sorts the result by label with NAME_ORDER. On Android O and later,
 * sizes come from StorageStatsManager when usage access is granted. Before O they come from a
 * reflective PackageManager call whose observer reports back asynchronously, so those sizes can
 * arrive after the list is returned.
 */
package com.pelvivel.superpower.ui.organ.utils;

import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.RemoteException;
import android.os.storage.StorageManager;

import androidx.annotation.RequiresApi;

import com.luck.arrive.walkon.AppEntry;
import com.luck.arrive.walkon.DbHelper;
import com.luck.arrive.walkon.StringDecoder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AppTaskUtils {

    public static final String TAG;
    public static AppTaskUtils instance;
    /**
     * Locale-aware label order used to sort the results of loadInstalledApps.
     */
    public static final Comparator<AppEntry> NAME_ORDER;
    public final DbHelper dbHelper;
    /**
     * Filled once in the constructor from the database; when a key appears in several rows, the
     * last row's value wins.
     */
    public final HashMap<String, Integer> storedValues = new HashMap<>();

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        TAG = AppTaskUtils.class.getSimpleName();
        new ArrayList<>();
        NAME_ORDER = new NameComparator();
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        new ArrayList<>();
    }


    /**
     * Below O this returns true without any check. Otherwise the app-op mode decides: allowed
     * means granted, default falls back to a permission check, and any other mode means not
     * granted.
     */
    public static boolean hasUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
        int mode = appOps.checkOpNoThrow(StringDecoder.decode(""),
                android.os.Process.myUid(), context.getPackageName());
        boolean granted = mode == AppOpsManager.MODE_ALLOWED;
        if (mode == AppOpsManager.MODE_DEFAULT) {
            granted = (context.checkCallingOrSelfPermission(StringDecoder.decode(""))
                    == PackageManager.PERMISSION_GRANTED);
        }
        return granted;
    }

    /**
     * Opens the database through a DbHelper bound to the application context, reads column 0 as a
     * string key and column 1 as an int for every row, then closes the cursor and the database. An
     * empty table leaves storedValues empty.
     */
    public AppTaskUtils(Context context) {
        new ArrayList<>();
        dbHelper = new DbHelper(context.getApplicationContext());

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(StringDecoder.decode(""),
                new String[]{StringDecoder.decode(""), StringDecoder.decode("")},
                null,
                null,
                null, null, null);
        while (cursor.moveToNext()) {
            storedValues.put(cursor.getString(0), cursor.getInt(1));
        }
        cursor.close();

        db.close();
    }

    /**
     * Lazily creates the single instance under the class lock. The context is used only by the
     * first call; later context arguments are ignored.
     */
    public static synchronized AppTaskUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AppTaskUtils(context);
        }
        return instance;
    }

    /**
     * 获取当前手机app包名列表
     *
     * @param includeSys true 包括系统app
     */
    public List<AppEntry> loadInstalledApps(Context context, boolean includeSys) {
        List<AppEntry> appList = new ArrayList<>();
        // Any exception, including one from getPackageInfo, getAppStorageBytes or getPackageSize,
        // ends the scan and is swallowed. The entries added so far are then returned unsorted.
        try {
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            for (ApplicationInfo packageInfo : packages) {
                if (packageInfo == null) {
                    continue;
                }
                // System apps are skipped unless includeSys is true, while stopped apps and this
                // app's own package are always skipped.
                if (!includeSys && (packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                //已停止的应用
                if ((packageInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    continue;
                }
                //过滤自身
                if (packageInfo.packageName.equals(context.getPackageName())) {
                    continue;
                }

                AppEntry appEntry = new AppEntry();
                appEntry.appInfo = packageInfo;
                appEntry.icon = packageInfo.loadIcon(pm);
                appEntry.packageName = packageInfo.packageName;
                appEntry.label = packageInfo.loadLabel(pm).toString();
                PackageInfo installedPackage = pm.getPackageInfo(packageInfo.packageName, 0);
                appEntry.firstInstallTime = installedPackage.firstInstallTime;


                // On O and later the size is read synchronously, and only when usage access is
                // granted; otherwise appSize is not set here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (hasUsageAccess(context)) {
                        appEntry.appSize = getAppStorageBytes(context, packageInfo);
                    }
                } else {
                    // Before O the size arrives through the observer callback, possibly after this
                    // method has returned. The callback sets it on appEntry and also on the first
                    // list entry with the same package name.
                    getPackageSize(context, packageInfo.packageName, pSize -> {
                        appEntry.appSize = pSize;
                        //查找 维护的 apps列表 同名app 协同数据
                        for (AppEntry entry : appList) {
                            if (entry.packageName.equals(appEntry.packageName)) {
                                entry.appSize = pSize;
                                break;
                            }
                        }
                    });
                }

                appList.add(appEntry);
            }
            //排序，方便显示（按照名称）
            Collections.sort(appList, NAME_ORDER);

        } catch (Exception e) {
        }

        return appList;
    }

    /**
     * Returns the app, data and cache bytes summed from StorageStatsManager for the app's uid on
     * its storage volume. For example, 40 MB of app, 12 MB of data and 3 MB of cache give 55 MB.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final long getAppStorageBytes(Context context, ApplicationInfo info) throws IOException {
        long result = 0;
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(StringDecoder.decode(""));
        StorageManager storageManager = (StorageManager) context.getSystemService(StringDecoder.decode(""));

        StorageStats stats = storageStatsManager.queryStatsForUid(info.storageUuid, info.uid);
        long appBytes = stats.getAppBytes();
        long cacheBytes = stats.getCacheBytes();
        long dataBytes = stats.getDataBytes();
        result = appBytes + dataBytes + cacheBytes;
        return result;
    }

    /**
     * Receives the total package size computed by PkgSizeObserver.
     */
    public interface SizeCallback {
        void onSizeGot(long size);
    }

    /**
     * Finds a PackageManager method by a decoded name that takes a package name and an
     * IPackageStatsObserver, and invokes it by reflection. A null package name does nothing, so
     * the callback never fires. Reflection failures are printed and rethrown to the caller.
     */
    public void getPackageSize(Context context, String string, SizeCallback sizeCallback) throws Exception {
        if (string != null) {
            PackageManager pm = context.getPackageManager();
            try {
                Method method = pm.getClass().getMethod(StringDecoder.decode(""), String.class, IPackageStatsObserver.class);
                method.invoke(pm, string, new PkgSizeObserver(sizeCallback));
            } catch (Exception ex) {
                StringDecoder.decode("");
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Binder observer that reduces PackageStats to one total and hands it to the stored callback,
     * if there is one.
     */
    public class PkgSizeObserver extends IPackageStatsObserver.Stub {
        public SizeCallback sizeGotCallback;
        public PkgSizeObserver(SizeCallback callback) {
            super();
            sizeGotCallback = callback;
        }

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            if (null != sizeGotCallback) {
                // Reports cache + data + code size. For example, 2 MB + 5 MB + 20 MB gives 27 MB.
                sizeGotCallback.onSizeGot(pStats.cacheSize + pStats.dataSize + pStats.codeSize);
            }
        }
    }

    /**
     * Alphabetical label comparator.
     */
    private static class NameComparator implements Comparator<AppEntry> {
        /**
         * Collator for the default locale at construction time, so labels are ordered by that
         * locale's rules and not by raw character codes.
         */
        private final Collator mCollator = Collator.getInstance();

        @Override
        public final int compare(AppEntry a, AppEntry b) {
            // The same object returns 0 at once, before any labels are compared.
            if (a == b) {
                return 0;
            }
            return mCollator.compare(a.label, b.label);
        }
    }
}
