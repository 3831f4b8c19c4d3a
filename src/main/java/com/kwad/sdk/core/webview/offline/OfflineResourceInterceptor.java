/*
 * Serves WebView resource requests from an unpacked offline package on local storage.
 * interceptRequest asks loadModel for a WebViewResponse. On a cache miss, loadModel reads the
 * package's index file and turns each entry into a model with a local file path and a MIME type.
 * It caches every model and remembers the host that the package serves. The matching model is
 * checked against the MIME allowlist and wrapped, with a stream over its file, in a
 * WebResourceResponse. Every failure returns null and leaves a reason in the caller's
 * LoadResult.msg. Two static concurrent maps keep this state across calls and across packages.
 */
package com.kwad.sdk.core.webview.offline;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.webview.offline.model.WebViewResponse;
import com.kwad.sdk.core.webview.offline.util.ApiAllowlist;
import com.kwad.sdk.core.webview.offline.util.OfflineFiles;
import com.kwad.sdk.core.webview.offline.util.WebViewLoadReporter;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.ReaderUtils;
import com.kwad.sdk.packageinfo.AppPackageInfo;
import com.kwad.sdk.utils.StreamUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineResourceInterceptor {
    /**
     * Models keyed by the decimal hashCode of an index entry key, shared by all packages. A later
     * key with the same hash code replaces the earlier entry.
     */
    private static final Map<String, WebViewResponse> modelCache = new ConcurrentHashMap();
    /**
     * Maps a package's packageName to the host found in its index, so later requests can build
     * cache keys without reading the index again.
     */
    private static final Map<String, String> hostBySceneId = new ConcurrentHashMap();

    /**
     * Checks run in this order: model found, file path present, MIME type allowed, then file
     * opened. The first check that fails writes msg and returns null. An exception from loadModel
     * is logged, its stack trace is appended to msg, and it is treated as a miss.
     */
    @Nullable
    public static WebResourceResponse interceptRequest(Context context, String url, AppPackageInfo appPackageInfo, WebViewLoadReporter.LoadResult loadResult, boolean quiet) {
        WebViewResponse webViewResponseLoadModel = null;
        try {
            webViewResponseLoadModel = loadModel(context, appPackageInfo, url, loadResult);
        } catch (Exception e) {
            Logger.printStackTraceOnly(e);
            loadResult.msg = StringDecoder.decode("") + Log.getStackTraceString(e);
        }
        if (webViewResponseLoadModel == null) {
            logDebug(quiet, loadResult.msg);
            // loadModel can return null without writing msg, for example when the index parses but
            // has no entry for this URL, so a default reason is written here.
            if (TextUtils.isEmpty(loadResult.msg)) {
                loadResult.msg = StringDecoder.decode("");
            }
            return null;
        }
        if (TextUtils.isEmpty(webViewResponseLoadModel.filePath)) {
            logDebug(quiet, StringDecoder.decode("") + url + StringDecoder.decode(""));
            loadResult.msg = StringDecoder.decode("");
            return null;
        }
        if (!ApiAllowlist.isAllowed(webViewResponseLoadModel.mimeType)) {
            logDebug(quiet, StringDecoder.decode("") + webViewResponseLoadModel.mimeType + StringDecoder.decode(""));
            loadResult.msg = StringDecoder.decode("") + webViewResponseLoadModel.mimeType + StringDecoder.decode("");
            return null;
        }
        BufferedInputStream inputStream = StreamUtils.openBufferedStream(webViewResponseLoadModel.filePath);
        if (inputStream == null) {
            logDebug(quiet, StringDecoder.decode("") + url + StringDecoder.decode(""));
            loadResult.msg = StringDecoder.decode("") + webViewResponseLoadModel.filePath;
            return null;
        }
        // The stream is not closed here; it is passed into the response for reading.
        return buildResponse(inputStream, webViewResponseLoadModel);
    }

    private static String buildCacheKey(String host, String url) {
        return host + Uri.parse(url).getPath();
    }

    /**
     * Empty values are skipped, so an index that yields no host keeps any earlier binding for the
     * scene.
     */
    private static void bindSceneHost(String sceneId, String host) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(sceneId)) {
            return;
        }
        hostBySceneId.put(sceneId, host);
    }

    private static void logDebug(boolean quiet, String message) {
        if (quiet) {
            return;
        }
        Logger.d(StringDecoder.decode(""), message);
    }

    private static WebViewResponse getModel(String key) {
        return modelCache.get(String.valueOf(key.hashCode()));
    }

    private static String getSceneHost(String sceneId) {
        return hostBySceneId.get(sceneId);
    }

    /**
     * The six-argument constructor with status, reason and headers exists only from API 21. Its
     * header map mixes the model's three header values, its MIME type and fixed entries. Older
     * versions get only the MIME type, an encoding and the stream.
     */
    private static WebResourceResponse buildResponse(InputStream inputStream, WebViewResponse webViewResponse) {
        WebResourceResponse webResourceResponse;
        String str = webViewResponse.mimeType;
        if (Build.VERSION.SDK_INT >= 21) {
            HashMap map = new HashMap();
            map.put(StringDecoder.decode(""), webViewResponse.headers.primaryValue);
            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
            map.put(StringDecoder.decode(""), webViewResponse.headers.secondaryValue);
            map.put(StringDecoder.decode(""), str);
            map.put(StringDecoder.decode(""), webViewResponse.headers.tertiaryValue);
            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
            webResourceResponse = new WebResourceResponse(webViewResponse.mimeType, "", webViewResponse.status, StringDecoder.decode(""), map, inputStream);
        } else {
            webResourceResponse = new WebResourceResponse(str, StringDecoder.decode(""), inputStream);
        }
        return webResourceResponse;
    }

    /**
     * Fast path: if the package already has a bound host and the cached model exists, no file is
     * read. Otherwise the whole index is parsed and cached, and then the same lookup is repeated.
     */
    private static WebViewResponse loadModel(Context context, AppPackageInfo appPackageInfo, String str, WebViewLoadReporter.LoadResult loadResult) throws IOException, JSONException {
        String host2 = getSceneHost(appPackageInfo.packageName);
        // An empty host means this package's index has not produced a host yet, so the lookup is
        // skipped and the index is read.
        WebViewResponse model = !TextUtils.isEmpty(host2) ? getModel(buildCacheKey(host2, str)) : null;
        if (model != null) {
            IoUtils.closeQuietly((Closeable) null);
            IoUtils.closeQuietly((Closeable) null);
            return model;
        }
        String indexPath = OfflineFiles.getIndexPath(context, appPackageInfo.downloadUrl);
        if (indexPath == null) {
            loadResult.msg = StringDecoder.decode("");
            IoUtils.closeQuietly((Closeable) null);
            IoUtils.closeQuietly((Closeable) null);
            return null;
        }
        File file = new File(indexPath);
        if (!file.exists()) {
            loadResult.msg = StringDecoder.decode("") + indexPath;
            IoUtils.closeQuietly((Closeable) null);
            IoUtils.closeQuietly((Closeable) null);
            return null;
        }
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream);
            String content = ReaderUtils.readFully(inputStreamReader);
            // An empty index is reported through msg rather than thrown.
            if (TextUtils.isEmpty(content)) {
                loadResult.msg = StringDecoder.decode("");
                IoUtils.closeQuietly(fileInputStream);
                IoUtils.closeQuietly(inputStreamReader);
                return null;
            }
            JSONObject jSONObject = new JSONObject(content);
            Iterator<String> itKeys = jSONObject.keys();
            while (itKeys.hasNext()) {
                String next = itKeys.next();
                // If any value is not a JSON object, getJSONObject throws and ends the parse.
                // Entries cached before that point stay in the cache, and interceptRequest catches
                // the exception.
                JSONObject jSONObject2 = jSONObject.getJSONObject(next);
                WebViewResponse webViewResponse = new WebViewResponse();
                webViewResponse.parseJson(jSONObject2);
                // The key, with a fixed prefix, is parsed as a URI only to extract its host.
                host2 = Uri.parse(StringDecoder.decode("") + next).getHost();
                webViewResponse.host = host2;
                webViewResponse.filePath = OfflineFiles.getResourceDir(context, appPackageInfo.downloadUrl) + StringDecoder.decode("") + next;
                // Without a MIME type in the index, the JDK file-name map guesses one from the
                // file extension. The guess can be null for unknown extensions.
                if (TextUtils.isEmpty(webViewResponse.mimeType)) {
                    webViewResponse.mimeType = URLConnection.getFileNameMap().getContentTypeFor(webViewResponse.filePath);
                }
                putModel(next, webViewResponse);
            }
            // host2 now holds the host of the last key iterated, so the binding matches every
            // entry only when all keys share one host. With an empty index, host2 keeps its
            // earlier value, and bindSceneHost ignores it if it is empty.
            bindSceneHost(appPackageInfo.packageName, host2);
            WebViewResponse model2 = getModel(buildCacheKey(host2, str));
            IoUtils.closeQuietly(fileInputStream);
            IoUtils.closeQuietly(inputStreamReader);
            return model2;
        } catch (Throwable th) {
            IoUtils.closeQuietly(fileInputStream);
            IoUtils.closeQuietly(inputStreamReader);
            throw th;
        }
    }

    private static void putModel(String key, WebViewResponse webViewResponse) {
        modelCache.put(String.valueOf(key.hashCode()), webViewResponse);
    }
}
