package com.kwad.sdk.deviceinfo;

/** What the host app hands the SDK to answer its device questions (see DeviceInfoHolder.setProvider). */
public interface DeviceInfoAdapter extends DeviceInfoProvider {
}
