/*
 * Holds what one HTTP call needs and performs it synchronously with HttpURLConnection.
 * Constructors fix the URL, and subclasses then fill the method, content type and body fields.
 * perform opens the connection, sets timeouts and headers, and, when output is enabled, writes the
 * body, gzipping it first if compressed. It then reads the whole reply, unwrapping gzip when the
 * server marks it, into a Response. Any failure reaches the caller as an IOException.
 */
package com.milavia.ad.sdk.internal.api.http;

import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.luck.arrive.walkon.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class Request {
    public static final String METHOD_GET = StringDecoder.decode("");
    public static final String METHOD_POST = StringDecoder.decode("");

    public final boolean compressed;
    public String url;
    public String httpMethod;
    public String contentType;
    public byte[] requestBody;

    public Request(String url, RequestParams params) {
        this(url, params, false);
    }

    /**
     * A null URL is rejected first. Params, when given, are flattened right away, so later changes
     * to the params object do not reach the URL.
     */
    public Request(String url, RequestParams params, boolean compressed) {
        if (url == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.url = url;
        this.compressed = compressed;
        if (params != null) {
            // The separator put before the params is one of two strings, picked by whether the URL
            // already contains a third string.
            this.url = this.url + (this.url.contains(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode("")) + params.flatToString();
        }
    }

    public String getUrl() {
        return this.url;
    }

    public String getMethod() {
        return this.httpMethod;
    }

    public String getContentType() {
        return this.contentType;
    }

    public byte[] getRequestBody() {
        return this.requestBody;
    }

    /**
     * Output is enabled only when httpMethod equals METHOD_POST and a body is present; otherwise
     * nothing is written.
     */
    public boolean isDoOutput() {
        return METHOD_POST.equals(this.httpMethod) && this.requestBody != null;
    }

    public Response perform() throws IOException {
        HttpURLConnection hc = (HttpURLConnection) new URL(getUrl()).openConnection();
        InputStream in = null;
        OutputStream out = null;
        try {
            // Timeouts are in milliseconds: up to 30 s to connect and 8 s per read. A stall longer
            // than that fails and is rethrown as IOException.
            hc.setConnectTimeout(30000);
            hc.setReadTimeout(8000);
            hc.setRequestMethod(getMethod());
            // setDoOutput has to come before connect, and hc.getDoOutput below then decides
            // whether the body is written.
            hc.setDoOutput(isDoOutput());
            if (getContentType() != null) {
                hc.setRequestProperty(StringDecoder.decode(""), getContentType());
            }
            // The extra request property goes with the gzipped body written below; both depend on
            // the same flag.
            if (compressed) {
                hc.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            hc.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            // This header value is read from a system property on each call.
            hc.setRequestProperty(StringDecoder.decode(""), System.getProperty(StringDecoder.decode("")));
            hc.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            hc.connect();
            if (hc.getDoOutput()) {
                out = hc.getOutputStream();
                if (out != null) {
                    byte[] requestBytes = getRequestBody();
                    if (compressed) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        GZIPOutputStream gzip = new GZIPOutputStream(baos);
                        gzip.write(requestBytes);
                        gzip.flush();
                        gzip.close();
                        // gzip.close() must run before toByteArray, or the gzip trailer would be
                        // missing from the bytes sent.
                        byte[] compressedBytes = baos.toByteArray();
                        LogPrinter.v(StringDecoder.decode(""), requestBytes.length, compressedBytes.length);
                        requestBytes = compressedBytes;
                    }
                    out.write(requestBytes);
                    out.flush();
                    out.close();
                    // out is nulled once closed so the cleanup code does not close it again.
                    out = null;
                }
            }
            in = hc.getInputStream();
            // HttpURLConnection.getInputStream throws for error status codes. Those reach the
            // caller as IOException, never as a Response.
            String contentEncoding = hc.getContentEncoding();
            if (contentEncoding != null && StringDecoder.decode("").equals(contentEncoding.toLowerCase())) {
                in = new GZIPInputStream(in);
            }
            // The full reply is collected in memory, read in 16 KiB chunks, before the Response is
            // built.
            byte[] buffer = new byte[16 * 1024];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int n;
            while ((n = in.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, n);
            }
            // ByteArrayOutputStream.toString() decodes with the platform default charset, not any
            // charset named in the reply's content type.
            Response response = new Response(hc.getResponseCode(), hc.getContentType(), byteArrayOutputStream.toString());
            hc.disconnect();
            // Nulling hc and in marks them as released, so the finally block neither disconnects
            // nor closes them a second time.
            hc = null;
            try {
                in.close();
            } catch (Exception ignore) {
                // ignored
            }
            in = null;
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {
                    // ignored
                }
            }
            return response;
        } catch (Exception e) {
            // Every exception, including runtime ones and IOException itself, is wrapped in a new
            // IOException, so the original is only available through getCause.
            throw new IOException(e);
        } finally {
            // On success everything was already released and nulled, so these branches act only
            // when an exception cut the try block short.
            if (hc != null) {
                hc.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                    // ignored
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {
                    // ignored
                }
            }
        }
    }

}
