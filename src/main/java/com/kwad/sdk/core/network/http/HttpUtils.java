/*
 * Performs blocking HTTP requests over HttpURLConnection and packs each outcome into an
 * HttpResponse. doGet and both doPost overloads go through fetch or post. These open the
 * connection, let ConnectionWrapper and ConnectionConfigurer act on it, apply caller headers and
 * read the status and body. Any exception goes to handleError, so callers get a response object
 * instead of an exception. downloadUrlToStream differs: it streams a body with progress reported
 * through AdHttpResponseHelper and lets IOException reach the caller. Every path disconnects the
 * connection and closes its streams in a finally block.
 */
package com.kwad.sdk.core.network.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.framework.build.BuildSettings;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.ConnectionConfigurer;
import com.kwad.sdk.core.network.ConnectionWrapper;
import com.kwad.sdk.core.network.HttpResponse;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.StreamReader;
import com.kwad.sdk.export.proxy.AdHttpResponseHelper;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.utils.ThrowableUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class HttpUtils {
    /**
     * The body is always read here. The result is never null, and a failure shows up in its code,
     * httpCode, body and exception fields.
     */
    public static HttpResponse doGet(String url, Map<String, String> headers) {
        return fetch(url, headers, true);
    }

    /**
     * The status is read before the body, so result.code is already non-zero if reading the body
     * fails, and handleError keeps that status in httpCode. For a status of 400 or above
     * getInputStream throws. A 404, for example, ends in handleError with httpCode 404 and code
     * replaced by the network error code. When fetchBody is false the body stays an empty string.
     */
    private static HttpResponse fetch(String url, Map<String, String> headerMap, boolean fetchBody) {
        HttpResponse result = new HttpResponse();
        HttpURLConnection conn = null;
        InputStream responseStream = null;
        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            ConnectionWrapper.wrapHttpURLConnection(conn);

            // Caller headers are set before the fixed request property below, so a caller header
            // with the same name is overwritten by it.
            applyHeaders(conn, headerMap);

            conn.setRequestMethod(StringDecoder.decode(""));
            conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));

            ConnectionConfigurer.configure(conn);

            int code = conn.getResponseCode();

            result.code = result.httpCode = code;

            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (fetchBody) {
                InputStream is = conn.getInputStream();
                responseStream = is;
                byte[] data = new byte[1024];
                int length = 0;
                while ((length = is.read(data)) != -1) {
                    body.write(data, 0, length);
                }

            }
            // toString decodes the collected bytes with the platform default charset.
            result.body = body.toString();
        } catch (Exception e) {
            handleError(result, e);
        } finally {
            IoUtils.disconnectQuietly(conn);
            IoUtils.closeQuietly(responseStream);
        }

        return result;
    }

    /**
     * Looks up a header case-insensitively: each key is lower-cased before it is compared with the
     * decoded name, and the null key HttpURLConnection uses for the status line is skipped. Only
     * the first value of a match is parsed. A non-numeric value is swallowed and the search goes
     * on, and -1 comes back when nothing parses. getHeaderFields sends the request if it has not
     * been sent yet.
     */
    private static long getContentLength(HttpURLConnection connection) {
        final String headerName = StringDecoder.decode("");
        final Map<String, List<String>> headerFields = connection.getHeaderFields();
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            String key = entry.getKey();
            if (key != null && headerName.equals(key.toLowerCase())) {
                try {
                    return Long.parseLong(entry.getValue().get(0));
                } catch (Throwable e) {
                }
            }
        }

        return -1;
    }

    /**
     * Builds a form body in the given map's iteration order: keys are written raw, values pass
     * through encode, and decoded separators go between key and value and after each pair.
     * substring then drops the final appended character. A null or empty map leaves params null,
     * so post writes no body.
     */
    public static HttpResponse doPost(String url, Map<String, String> headers, Map<String, String> values) {
        String params = null;
        if (values != null && !values.isEmpty()) {
            StringBuilder param = new StringBuilder();
            String value = null;
            for (Map.Entry<String, String> e : values.entrySet()) {
                value = encode(e.getValue());
                param.append(e.getKey()).append(StringDecoder.decode("")).append(value)
                        .append(StringDecoder.decode(""));
            }
            params = param.substring(0, param.length() - 1);
        }

        return post(url, headers, params, false);
    }

    /**
     * Returns true on every normal exit; failures arrive as exceptions, and then notifyResponseEnd
     * is not reached. totalSize is -1 when the length header is missing. When expectedDownloadSize
     * is exactly zero, neither loop runs and the body is not read.
     */
    public static boolean downloadUrlToStream(
            String url,
            OutputStream outputStream,
            long expectedDownloadSize,
            AdHttpResponseListener callback) throws IOException {
        HttpURLConnection conn = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            ConnectionWrapper.wrapHttpURLConnection(conn);

            // Start is announced before any request setup, so the listener hears it even if the
            // request then fails.
            AdHttpResponseHelper.notifyResponseStart(callback);

            conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            // Connect timeout 10 s and read timeout 120 s, while post uses 5 s for both.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(120000);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));

            ConnectionConfigurer.configure(conn);

            long totalSize = getContentLength(conn);

            bis = new BufferedInputStream(conn.getInputStream());

            byte[] buffer = new byte[1024];
            long downloadSize = 0;
            int size;

            // With expectedDownloadSize 1500 and full 1024-byte reads, the count is 1024 after the
            // first read and 2048 after the second, which exceeds 1500 and ends the loop. Progress
            // is reported after every read, including the last.
            if (expectedDownloadSize > 0) {
                // only reads until the expected size is passed, nothing is written
                while ((size = bis.read(buffer)) != -1) {
                    downloadSize += size;
                    AdHttpResponseHelper.notifyResponseProgress(callback, downloadSize, totalSize);
                    if (downloadSize > expectedDownloadSize) {
                        break;
                    }
                }
            } else if (expectedDownloadSize < 0) {
                if (outputStream != null) {
                    bos = new BufferedOutputStream(outputStream);
                }

                // a true result from the progress callback stops the download
                while ((size = bis.read(buffer)) != -1) {
                    if (bos != null) {
                        bos.write(buffer, 0, size);
                    }

                    downloadSize += size;
                    if (AdHttpResponseHelper.notifyResponseProgress(callback, downloadSize, totalSize)) {
                        break;
                    }
                }
                // Flushing moves buffered bytes into outputStream before the end is announced.
                if (bos != null) {
                    bos.flush();
                }
            }

            AdHttpResponseHelper.notifyResponseEnd(callback);
        } finally {
            // Closing bos also closes the caller's outputStream that it wraps.
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(bis);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return true;
    }

    /**
     * URL-encodes a form value with the decoded charset name. Null or empty input and an
     * unsupported charset both give an empty string, so such a pair is sent with an empty value.
     */
    private static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return URLEncoder.encode(value, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    /**
     * A null object means no body is written, though the JSON content type is still set.
     */
    public static HttpResponse doPost(String url, Map<String, String> headers, JSONObject params) {
        String values = null;
        if (params != null) {
            values = params.toString();
        }
        return post(url, headers, values, true);
    }

    /**
     * Does nothing if either argument is null. Otherwise each entry overwrites any earlier
     * property of the same name.
     */
    private static void applyHeaders(HttpURLConnection conn, Map<String, String> headers) {
        if (headers == null || conn == null) {
            return;
        }

        for (Map.Entry<String, String> e : headers.entrySet()) {
            conn.setRequestProperty(e.getKey(), e.getValue());
        }
    }

    /**
     * Unlike fetch, caller headers are applied after the content type and after
     * ConnectionConfigurer, so a caller header can replace either. The request body is written
     * only for non-empty params. The response body is read only for status 200; for other statuses
     * code and httpCode carry the status and body is not set here.
     */
    private static HttpResponse post(String url, Map<String, String> headers, String params, boolean isJsonParam) {
        HttpResponse result = new HttpResponse();
        OutputStream out = null;
        HttpURLConnection conn = null;
        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            ConnectionWrapper.wrapHttpURLConnection(conn);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod(StringDecoder.decode(""));
            if (isJsonParam) {
                conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                conn.setRequestProperty(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
            ConnectionConfigurer.configure(conn);
            applyHeaders(conn, headers);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setUseCaches(false);
            conn.connect();
            if (!TextUtils.isEmpty(params)) {
                out = conn.getOutputStream();
                // getBytes uses the platform default charset.
                byte[] value = params.getBytes();
                out.write(value);
                out.flush();
            }
            int code = conn.getResponseCode();
            result.code = code;
            result.httpCode = code;
            if (code == HttpURLConnection.HTTP_OK) {
                result.body = readStream(conn.getInputStream());
            }
        } catch (Exception e) {
            handleError(result, e);
        } finally {
            IoUtils.disconnectQuietly(conn);
            IoUtils.closeQuietly(out);
        }

        return result;
    }

    /**
     * httpCode keeps the status already read, or becomes -1 when none was read, for example when
     * connecting failed and code is still 0. code and body are then replaced by a NetworkError
     * pair. SocketTimeoutException gets TIMEOUT; anything else gets NETWORK_ERROR, with the stack
     * trace appended after a decoded separator. The exception itself is kept in result.exception.
     */
    private static void handleError(@NonNull HttpResponse result, Exception e) {
        result.httpCode = (result.code == 0 ? -1 : result.code);
        result.exception = e;

        if (e instanceof SocketTimeoutException) {
            NetworkError networkError = NetworkError.TIMEOUT;
            result.code = networkError.errorCode;
            result.body = networkError.msg;
        } else {
            result.code = NetworkError.NETWORK_ERROR.errorCode;
            result.body = NetworkError.NETWORK_ERROR.msg + StringDecoder.decode("") + ThrowableUtils.getStackTraceString(e);
        }
        if (BuildSettings.isDebug) {
            Logger.printStackTraceOnly(e);
        }
    }

    /**
     * Returns the whole stream as a string, or null if reading fails. The stream is closed in both
     * cases.
     */
    private static String readStream(InputStream is) {
        try {
            return StreamReader.readAsString(is);
        } catch (IOException e) {
            Logger.printStackTraceOnly(e);
        } finally {
            IoUtils.closeQuietly(is);
        }
        return null;
    }
}
