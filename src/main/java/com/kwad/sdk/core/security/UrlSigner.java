/*
 * Signs a request. It builds a source string from the URL path, the query parameters sorted into a
 * fixed order and the body, then passes it with the app context to the doSign call. The result is
 * stored in the given header map under a decoded key. The stored value is never null: a missing
 * context or a null signature both give an empty string.
 */
package com.kwad.sdk.core.security;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.luck.arrive.walkon.StringDecoder;
import com.yxcorp.kuaishou.addfp.KWEGIDDFP;

import java.util.Arrays;
import java.util.Map;

/**
 * EGID-DFP 请求 URL 签名工具
 */
public final class UrlSigner {

    public static void sign(String requestUrl, Map<String, String> headerParams, String encryptJsonParam) {
        String sortParams = buildSignSource(requestUrl, encryptJsonParam);
        String doSign = signSource(sortParams);
        headerParams.put(StringDecoder.decode(""), doSign);
    }


    /**
     * 构造签名原文：path、排序后的 query 与 encryptJsonParam 依次拼接
     */
    private static String buildSignSource(String requestUrl, String encryptJsonParam) {
        Uri uri = Uri.parse(requestUrl);
        // Path, sorted query and body are joined in that order with decoded separators between
        // them.
        return uri.getPath() + StringDecoder.decode("")
                + sortQuery(uri.getQuery()) + StringDecoder.decode("")
                + encryptJsonParam;
    }

    /**
     * 对请求 URL 的 query 部分拆分后进行字典序排序并重新拼接
     */
    private static String sortQuery(String query) {
        // A null or empty query adds nothing, so a URL without a query puts only the two
        // separators between its path and the body.
        if (TextUtils.isEmpty(query)) {
            return emptyIfNull(query);
        }
        String[] split = query.split(StringDecoder.decode(""));
        // Sorting makes the signature independent of parameter order, e.g. pieces b=2 and a=1
        // become a=1 then b=2. The comparison is by char code, so uppercase letters sort before
        // lowercase.
        Arrays.sort(split);
        return TextUtils.join(StringDecoder.decode(""), split);
    }

    /**
     * 调用 EGID DFP 签名接口
     */
    private static String signSource(String sortParams) {
        Context context = ServiceProvider.get(ContextService.class).getContext();
        // Without a context the signature is empty, but sign still stores it in the header map.
        if (context == null) {
            return "";
        }
        String doSign = KWEGIDDFP.doSign(context, sortParams);
        return doSign != null ? doSign : "";
    }


    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
