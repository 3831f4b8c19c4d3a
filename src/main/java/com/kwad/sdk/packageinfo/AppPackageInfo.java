/*
 * A JSON-mapped description of a downloadable package: where to fetch it, its checksums and size,
 * and how it loads or installs. Identity rests on package name, APK checksum and version alone.
 * equals and hashCode both read those three fields, so two descriptions that differ only in URLs,
 * size or flags act as one key in hash-based collections. isValid checks the fields that must be
 * present before use.
 */
package com.kwad.sdk.packageinfo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.model.JsonModel;
import com.kwad.sdk.utils.ObjectUtils;
import com.luck.arrive.walkon.StringDecoder;

@KsJson
public class AppPackageInfo extends JsonModel {

    public int loadType;
    public int packageType;
    public String fileMd5;
    public String apkMd5;
    public String packageUrl;
    public String version;
    public String packageName;
    public long fileSize;
    public String downloadUrl;

    public boolean autoInstall;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final AppPackageInfo other = (AppPackageInfo) obj;

        if (!ObjectUtils.isEquals(packageName, other.packageName)) {
            return false;
        }

        if (!ObjectUtils.isEquals(apkMd5, other.apkMd5)) {
            return false;
        }

        return ObjectUtils.isEquals(version, other.version);
    }

    @Override
    public int hashCode() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(packageName);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(apkMd5);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(version);
        // If the joined string is empty, the identity hash from super is used.
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            return super.hashCode();
        }
        return stringBuilder.toString().hashCode();
    }

    /**
     * Requires non-empty package name, package URL, version and download URL. Checksums and size
     * are not checked.
     */
    public final boolean isValid() {
        return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(packageUrl)
                && !TextUtils.isEmpty(version)
                && !TextUtils.isEmpty(downloadUrl);
    }

    @Override
    @NonNull
    public String toString() {
        // String fields are closed with a quote; numbers and the boolean are not.
        return StringDecoder.decode("") + packageName + '\''
                + StringDecoder.decode("") + downloadUrl + '\''
                + StringDecoder.decode("") + fileMd5 + '\''
                + StringDecoder.decode("") + fileSize
                + StringDecoder.decode("") + packageUrl + '\''
                + StringDecoder.decode("") + version + '\''
                + StringDecoder.decode("") + apkMd5 + '\''
                + StringDecoder.decode("") + loadType
                + StringDecoder.decode("") + packageType
                + StringDecoder.decode("") + autoInstall
                + '}';
    }

    /**
     * Size in the unit the JSON supplies; the setter stores it unchanged.
     */
    public final long getFileSize() {
        return fileSize;
    }

    public final void setFileSize(final long fileSize) {
        this.fileSize = fileSize;
    }

}
