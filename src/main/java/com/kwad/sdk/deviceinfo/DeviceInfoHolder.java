/*
 * Process-wide facade for device and app identifiers: a lazily created singleton whose getters
 * forward to a DeviceInfoAdapter supplied through setProvider. The adapter is stored in a static
 * field, so one setProvider call affects every caller, and it can be set or replaced at any time,
 * before or after getInstance. Until an adapter is set, every getter returns the same fallback
 * JSON string from toJsonString, which marks the value unavailable with an empty value and reason
 * code 2.
 */
package com.kwad.sdk.deviceinfo;

import com.luck.arrive.walkon.StringDecoder;

import java.util.HashMap;

import org.json.JSONObject;

public class DeviceInfoHolder implements DeviceInfoProvider {

    /**
     * Volatile is required by the double-checked locking below, so another thread cannot see a
     * partly built instance.
     */
    private static volatile DeviceInfoHolder instance;

    /**
     * Not volatile and read without a lock on each getter call. Null selects the fallback string.
     */
    private static DeviceInfoAdapter provider;

    private DeviceInfoHolder() {
    }

    /**
     * The outer unlocked check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static DeviceInfoHolder getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoHolder.class) {
                if (instance == null) {
                    instance = new DeviceInfoHolder();
                }
            }
        }

        return instance;
    }

    // Result returned when no adapter has been set
    private static String getFallbackValue() {
        // Builds a three-key JSON object holding "false", an empty string and "2". Key order
        // follows the HashMap, not the order of insertion.
        return toJsonString(false, "", 2);
    }

    public static void setProvider(DeviceInfoAdapter adapter) {
        provider = adapter;
    }

    /**
     * Like every getter below, this returns the adapter's result unchanged, including null. The
     * fallback applies only when no adapter is set, not when the adapter returns nothing.
     */
    @Override
    public final String getSerialNumber() {
        if (provider != null) {
            return provider.getSerialNumber();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getBrand() {
        if (provider != null) {
            return provider.getBrand();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getModel() {
        if (provider != null) {
            return provider.getModel();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getOsVersion() {
        if (provider != null) {
            return provider.getOsVersion();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getScreenSize() {
        if (provider != null) {
            return provider.getScreenSize();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getMacAddress() {
        if (provider != null) {
            return provider.getMacAddress();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getCarrier() {
        if (provider != null) {
            return provider.getCarrier();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getNetworkType() {
        if (provider != null) {
            return provider.getNetworkType();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getUserAgent() {
        if (provider != null) {
            return provider.getUserAgent();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getImei() {
        if (provider != null) {
            return provider.getImei();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getImsi() {
        if (provider != null) {
            return provider.getImsi();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getAndroidId() {
        if (provider != null) {
            return provider.getAndroidId();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getAppId() {
        if (provider != null) {
            return provider.getAppId();
        } else {
            return getFallbackValue();
        }
    }


    @Override
    public final String getDeviceId() {
        if (provider != null) {
            return provider.getDeviceId();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getIccId() {
        if (provider != null) {
            return provider.getIccId();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getIp() {
        if (provider != null) {
            return provider.getIp();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getLocation() {
        if (provider != null) {
            return provider.getLocation();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getOaid() {
        if (provider != null) {
            return provider.getOaid();
        } else {
            return getFallbackValue();
        }
    }

    @Override
    public final String getSdkVersion() {
        if (provider != null) {
            return provider.getSdkVersion();
        } else {
            return getFallbackValue();
        }
    }

    /**
     * The flag and the reason code are stored as strings, so the JSON holds "false" and "2" rather
     * than a boolean and a number. The value goes in as given, so a number or nested object keeps
     * its JSON type.
     */
    public static String toJsonString(boolean available, Object value, int failReason) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), String.valueOf(available));
        map.put(StringDecoder.decode(""), value);
        map.put(StringDecoder.decode(""), String.valueOf(failReason));
        return new JSONObject(map).toString();
    }

}
