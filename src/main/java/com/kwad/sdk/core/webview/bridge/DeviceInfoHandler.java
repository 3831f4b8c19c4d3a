/*
 * Answers a web page's device-information query synchronously. handle ignores its params, builds a
 * fresh DeviceInfo snapshot and passes it straight to the callback's onSuccess. The snapshot
 * combines compiled-in constants, values from the ContextService host context, an optional
 * UserComponent, and device, network, screen and identifier lookups. The handler keeps no state,
 * so onDestroy has nothing to release.
 */
package com.kwad.sdk.core.webview.bridge;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.components.ComponentsManager;
import com.kwad.sdk.components.UserComponent;
import com.kwad.sdk.core.response.model.BaseJsonModel;
import com.kwad.sdk.core.webview.handler.JsApiHandler;
import com.kwad.sdk.core.webview.handler.ResponseCallback;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.ui.util.DisplayUtils;
import com.kwad.sdk.utils.DeviceIdUtils;
import com.kwad.sdk.utils.NetworkUtils;
import com.kwad.sdk.utils.ScreenUtils;
import com.kwad.sdk.utils.SystemSettingsUtils;
import com.kwad.sdk.utils.TimeZoneUtils;
import com.luck.arrive.walkon.StringDecoder;

public final class DeviceInfoHandler implements JsApiHandler {
    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void handle(String params, @NonNull final ResponseCallback callback) {
        // Rebuilt on every call, so values such as network type or screen size reflect the moment
        // of the query. There is no error path, so any exception thrown by a lookup escapes
        // handle.
        DeviceInfo deviceInfo = DeviceInfo.buildInfo();
        callback.onSuccess(deviceInfo);
    }

    /**
     * Plain JSON model with public fields. buildInfo sets each field, except userId, which keeps
     * its null default when no UserComponent is registered.
     */
    @KsJson
    public static final class DeviceInfo extends BaseJsonModel {
        public int apiVersionCode;
        public int apiLevel;
        public int osType;
        public int screenWidth;
        public int screenHeight;
        public int sdkVersionCode;
        public int platform;
        public int statusBarHeight;
        public int navBarHeight;
        public String timezone;
        public String imei;
        public String oaid;
        public String androidId;
        public String serialNumber;
        public String apiVersion;
        public String sdkType;
        public String sdkChannel;
        public String sdkVersion;
        public String channel;
        public String networkType;
        public String deviceBrand;
        public String model;
        public String manufacturer;
        public String osVersion;
        public String language;
        public String appVersion;
        public String appName;
        public String appId;
        public String userId;
        public String locale;
        public String deviceId;
        public boolean isExternal;

        /**
         * The host Context is fetched once from ContextService and then reused for every lookup
         * that needs it; later lookups depend on it being obtained first.
         */
        public static DeviceInfo buildInfo() {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.sdkType = StringDecoder.decode("");
            // A literal integer, set independently of the sdkVersion string assigned on the next
            // line.
            deviceInfo.sdkVersionCode = 3035300;
            deviceInfo.sdkVersion = StringDecoder.decode("");
            deviceInfo.channel = StringDecoder.decode("");
            // ServiceProvider.get is called again for each ContextService value instead of being
            // cached in a local.
            deviceInfo.apiVersion = ServiceProvider.get(ContextService.class).getApiVersion();
            deviceInfo.apiVersionCode = ServiceProvider.get(ContextService.class).getApiVersionCode();
            // osType here and platform below are both hard-coded to 1 rather than derived from the
            // device.
            deviceInfo.osType = 1;
            Context context = ServiceProvider.get(ContextService.class).getContext();
            deviceInfo.appVersion = SystemSettingsUtils.getAppVersion(context);
            deviceInfo.appName = ServiceProvider.get(ContextService.class).getAppName();
            deviceInfo.appId = ServiceProvider.get(ContextService.class).getAppId();
            // Set to an empty literal rather than left null.
            deviceInfo.sdkChannel = "";
            deviceInfo.timezone = TimeZoneUtils.getTimeZone();
            UserComponent extensionInfo = ComponentsManager.get(UserComponent.class);
            // The component may not be registered, and then userId is not set.
            if (extensionInfo != null) {
                deviceInfo.userId = extensionInfo.getUserId();
            }
            // Whatever getNetworkType returns is stored as its String.valueOf text; for example,
            // an int 3 becomes "3".
            deviceInfo.networkType = String.valueOf(NetworkUtils.getNetworkType(context));
            deviceInfo.deviceBrand = ScreenUtils.getDeviceBrand();
            deviceInfo.model = ScreenUtils.getModel();
            deviceInfo.manufacturer = ScreenUtils.getManufacturer();
            deviceInfo.platform = 1;
            deviceInfo.osVersion = ScreenUtils.getOsVersion();
            deviceInfo.apiLevel = ScreenUtils.getOsApiLevel();
            deviceInfo.language = ScreenUtils.getLanguage();
            deviceInfo.locale = ScreenUtils.getLocale();
            deviceInfo.isExternal = ServiceProvider.get(ContextService.class).getIsExternal();
            deviceInfo.deviceId = DeviceIdUtils.getDeviceId();
            deviceInfo.screenWidth = ScreenUtils.getScreenWidth(context);
            deviceInfo.screenHeight = ScreenUtils.getScreenHeight(context);
            deviceInfo.imei = DeviceIdUtils.getImei(context);
            deviceInfo.oaid = DeviceIdUtils.getOaid();
            deviceInfo.androidId = DeviceIdUtils.getAndroidId(context);
            deviceInfo.serialNumber = DeviceIdUtils.getSerialNumber(context);
            // The status bar height is looked up from the context, whereas the navigation bar
            // height below is not measured.
            deviceInfo.statusBarHeight = DisplayUtils.getStatusBarHeight(context);
            // Always 50 dp converted to pixels for the current density, about 150 px at a density
            // of 3.0, whatever the real navigation bar is.
            deviceInfo.navBarHeight = DisplayUtils.dip2px(context, 50.0F);
            return deviceInfo;
        }
    }
}
