/*
 * Builds a URL query string that describes the device, the app install and runtime flags, and
 * appends it to a base URL the caller supplies. Every key and separator comes from StringDecoder.
 * Values come from DisplayMetrics, Build, the OpenID and Umeng helpers, AppEnv, PackageManager and
 * SdkUtils. Three static fields cache state across calls: the manifest metadata value read by
 * readMetaDataValue, a MAC string used instead of a live lookup when AppEnv.useCachedMac is set,
 * and isSupport, the result of a one-time reflective check that decides whether one extra
 * parameter is added. The code relies on AppEnv.instance to supply the application context.
 */
package com.luck.arrive.walkon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.milavia.openid.sdk.DeviceUtils;
import com.milavia.openid.sdk.FunOpenIDSdk;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 收集设备和运行环境信息
 */
public class DeviceInfoCollector {
    /**
     * Read only when parameters are built; a null or empty value is sent as an empty string.
     */
    public static String channel;

    /**
     * 从元数据中读取配置值
     *
     * @return 元数据中的值
     */
    public static String readMetaDataValue() {
        try {
            // Reads the app's own manifest metadata. If the bundle is absent or the package lookup
            // fails, it falls through to the decoded default returned at the end.
            Bundle metaData = AppEnv.instance.getApp().getPackageManager().getApplicationInfo(AppEnv.instance.getApp().getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                String name = StringDecoder.decode("");
                String value = metaData.getString(name, StringDecoder.decode(""));
                StringDecoder.decode("");
                StringDecoder.decode("");
                return value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return StringDecoder.decode("");
    }

    /**
     * Holds the value from readMetaDataValue once a non-empty one is read; an empty result is read
     * again on the next build.
     */
    public static String cachedProcessName;

    /**
     * Sent instead of a live DeviceConfig.getMac lookup whenever AppEnv.useCachedMac is set.
     */
    public static String cachedMac;

    /**
     * 构建查询参数
     *
     * @param context 上下文对象
     * @param baseUrl 基础URL
     * @return 完整的查询参数URL
     */
    public static String buildQueryParams(Context context, String baseUrl) {
        StringBuilder builder = new StringBuilder(baseUrl);
        // Appends one of two decoded separators, chosen by whether the base URL already contains a
        // decoded marker.
        builder.append(baseUrl.contains(StringDecoder.decode(""))
                ? StringDecoder.decode("")
                : StringDecoder.decode(""));

        // A HashMap, so the pairs appear in the URL in hash order, not in the order they are put.
        Map<String, Object> params = new HashMap<>();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        params.put(StringDecoder.decode(""),
                metrics.widthPixels);
        params.put(StringDecoder.decode(""),
                metrics.heightPixels);
        params.put(StringDecoder.decode(""),
                android.os.Build.MODEL);
        params.put(StringDecoder.decode(""),
                android.os.Build.MANUFACTURER);
        params.put(StringDecoder.decode(""),
                android.os.Build.BRAND);
        params.put(StringDecoder.decode(""),
                Build.VERSION.SDK_INT);

        String imei = FunOpenIDSdk.getImei(context);
        String imeiNew = FunOpenIDSdk.getImeiNew(context);
        if (AppEnv.instance.inDebug()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // Only an MD5 hash of each IMEI is sent. A null or empty IMEI becomes an empty string
        // instead of being hashed.
        params.put(StringDecoder.decode(""), TextUtils.isEmpty(imei) ? "" : FunOpenIDSdk.getMD5(imei));
        // 第二种IMEI
        params.put(StringDecoder.decode(""), TextUtils.isEmpty(imeiNew) ? "" : FunOpenIDSdk.getMD5(imeiNew));

        String country = Locale.getDefault().getCountry();
        params.put(StringDecoder.decode(""), country);

        params.put(StringDecoder.decode(""), DeviceUtils.getNetworkOperatorName(context));
        params.put(StringDecoder.decode(""), DeviceUtils.getNetworkType(context));
        params.put(StringDecoder.decode(""), IdProvider.getInstance().getOaid());
        params.put(StringDecoder.decode(""), DeviceUtils.getAppVersionCode(context));
        params.put(StringDecoder.decode(""), DeviceUtils.getAppVersionName(context));
        params.put(StringDecoder.decode(""), FunOpenIDSdk.getAndroidId(context));
        params.put(StringDecoder.decode(""), DeviceUtils.getPackageName(context));
        params.put(StringDecoder.decode(""), TextUtils.isEmpty(channel) ? "" : channel);
        params.put(StringDecoder.decode(""), AppEnv.instance.getUid());
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(cachedProcessName)) {
            cachedProcessName = readMetaDataValue();
        }
        params.put(StringDecoder.decode(""), cachedProcessName);
        // The key is decoded before the lookup. If the package info lookup fails, the install time
        // sent stays 0.
        String installTimeKey = StringDecoder.decode("");
        long enterTime = 0;
        try {
            Context app = AppEnv.instance.getApp();
            PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            if (AppEnv.instance.inDebug()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            enterTime = pi.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put(installTimeKey, enterTime);
        // A null or empty installer package name is sent as an empty string.
        String installer = AppEnv.instance.getApp().getPackageManager().getInstallerPackageName(AppEnv.instance.getApp().getPackageName());
        params.put(StringDecoder.decode(""), TextUtils.isEmpty(installer) ? "" : installer);

        long time = System.currentTimeMillis();
        params.put(StringDecoder.decode(""), time);

        if (AppEnv.useCachedMac) {
            params.put(StringDecoder.decode(""), cachedMac);
        } else {
            String mac = DeviceConfig.getMac(AppEnv.instance.getApp());
            params.put(StringDecoder.decode(""), mac);
        }

        // 只检查一次，结果缓存在 isSupport 中
        if (isSupport == null) {
            // The reflective call passes the Class as receiver, which invoke ignores for a static
            // method. A throwable or a null result sets isSupport to FALSE, and because isSupport
            // is then no longer null the check does not run again.
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode(""));
                Method method = clazz.getMethod(StringDecoder.decode(""));
                Object result = method.invoke(clazz);
                String expected = StringDecoder.decode("");
                if (result != null) {
                    isSupport = expected.equalsIgnoreCase(result.toString()) ? Boolean.TRUE : Boolean.FALSE;
                } else {
                    isSupport = Boolean.FALSE;
                }
            } catch (Throwable e) {
                isSupport = Boolean.FALSE;
            }
        }
        // When supported, a second static call through reflection, with a decoded argument,
        // supplies one more value. A failure or an empty result is sent as an empty string.
        if (isSupport) {
            String key = StringDecoder.decode("");
            String argument = StringDecoder.decode("");
            String value;
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode(""));
                value = (String) clazz.getDeclaredMethod(StringDecoder.decode(""), String.class).invoke(clazz, argument);
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
            } catch (Throwable e) {
                e.printStackTrace();
                value = "";
            }
            params.put(key, value);
        }

        // The four ConfigInfo fields are added only when SdkUtils returns a ConfigInfo; each empty
        // field is sent as an empty string.
        ConfigInfo ai = SdkUtils.getConfigInfo();
        if (ai != null) {
            params.put(StringDecoder.decode(""), TextUtils.isEmpty(ai.mediaSource) ? "" : ai.mediaSource);
            params.put(StringDecoder.decode(""), TextUtils.isEmpty(ai.campaign) ? "" : ai.campaign);
            params.put(StringDecoder.decode(""), TextUtils.isEmpty(ai.adGroup) ? "" : ai.adGroup);
            params.put(StringDecoder.decode(""), TextUtils.isEmpty(ai.creative) ? "" : ai.creative);
        }
        // The app id is left out entirely when empty, unlike most fields here, which are sent as
        // empty strings.
        if (!TextUtils.isEmpty(AppEnv.appId)) {
            params.put(StringDecoder.decode(""), AppEnv.appId);
        }

        params.put(StringDecoder.decode(""), AppEnv.isPrivacyAgreed());

        params.put(StringDecoder.decode(""), SdkUtils.isEmulator(AppEnv.instance.getApp()));
        params.put(StringDecoder.decode(""), SdkUtils.isSimulator());
        params.put(StringDecoder.decode(""), AppEnv.isTestMode());

        // Sends true when SdkUtils reports at least one installed package.
        params.put(StringDecoder.decode(""), !SdkUtils.getInstalledPackages(AppEnv.instance.getApp()).isEmpty());

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.append(entry.getKey())
                    .append(StringDecoder.decode(""));
            Object value = entry.getValue();
            // Only String values are URI-encoded. Numbers and booleans are appended in their
            // toString form.
            if (value instanceof String) {
                value = Uri.encode((String) value);
            }
            builder.append(value)
                    .append(StringDecoder.decode(""));
        }
        // Removes one trailing character, meant to drop the separator written after the last pair.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * 是否支持
     */
    public static Boolean isSupport;
}
