/*
 * Implements RequestCipher for network bodies. encrypt gzips, AES-encrypts and Base64-encodes a
 * request body with the key from ConfigUtils.getCipherKey(0), and getResponseData undoes those
 * steps in reverse order with the same key. addHeaders adds an app-identity header and a fixed
 * header, while addSignature passes the URL, headers and body to UrlSigner, which writes a
 * signature header. Both body methods fall back to returning their input on any exception.
 */
package com.kwad.sdk.core.security;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.utils.AppUtils;
import com.kwad.sdk.utils.ConfigUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.Map;

/**
 * 请求体 / 响应体加解密:
 * - 请求: GZIP 压缩 → 加密 → 编码
 * - 响应: 解码 → 解密 → GZIP 解压
 * URL 签名由 {@link UrlSigner} 完成
 */
public final class AesGzipCipher implements RequestCipher {

    /**
     * Holds the package name plus the app tag; it is cached after the first lookup that finds a
     * context and stays unset while none is available.
     */
    private static String sCachedAppInfo;

    private static String getAppInfo() {
        if (!TextUtils.isEmpty(sCachedAppInfo)) {
            return sCachedAppInfo;
        }
        Context context = ServiceProvider.get(ContextService.class).getContext();
        // Returning empty without caching means a later call tries again once a context exists.
        if (context == null) {
            return "";
        }
        String packageName = context.getPackageName();
        sCachedAppInfo = packageName + AppUtils.getAppTag(context);
        return sCachedAppInfo;
    }


    @Override
    public final void addSignature(String url, Map<String, String> headers, String body) {
        UrlSigner.sign(url, headers, body);
    }

    @Override
    public final String encrypt(String body) {
        // 失败时返回明文
        try {
            String sign = ConfigUtils.getCipherKey(0);
            // The order matters: getResponseData decodes, then decrypts, then gunzips, so both
            // sides must keep gzip inside AES inside Base64.
            byte[] gzip = CryptoUtils.gzipCompress(body.getBytes());
            byte[] encrypted = CryptoUtils.aesEncrypt(sign.getBytes(StringDecoder.decode("")), gzip);
            String encode = new String(Base64Codec.getEncoder().encode(encrypted), StringDecoder.decode(""));
            return encode;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            return body;
        }
    }

    @Override
    public final void addHeaders(@NonNull Map<String, String> headers) {
        // The app-identity value comes from getAppInfo, so it is empty while no context has been
        // available.
        headers.put(StringDecoder.decode(""), getAppInfo());
        headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public final String getResponseData(String responseData) {
        try {
            String sign = ConfigUtils.getCipherKey(0);
            byte[] baseDecodeOut = Base64Codec.getDecoder().decode(responseData.getBytes());
            // aesDecrypt does not throw on bad key or data; it returns an empty array. Gunzipping
            // that array throws, so the method still falls back to the raw response.
            byte[] aesDecryptOut = CryptoUtils.aesDecrypt(sign, baseDecodeOut);
            byte[] uncompressed = CryptoUtils.gzipDecompress(aesDecryptOut);
            String decode = new String(uncompressed, StringDecoder.decode(""));
            return decode;
        } catch (Exception e) {
            return responseData;
        }
    }
}
