/*
 * Carries request parameters either as a ready body string or as a name/value map, together with a
 * content type. flatToString prefers the body. Otherwise it joins each map entry as name,
 * separator and URL-encoded value, with a separator between pairs. flatToBytes encodes that string
 * with a named charset. Request appends the result to a URL, and PostRequest uses the content type
 * and bytes as the body.
 */
package com.milavia.ad.sdk.internal.api.http;

import com.luck.arrive.walkon.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestParams {
    public Map<String, Object> params;
    public String body;

    public final ContentType contentType;

    public RequestParams(ContentType type) {
        contentType = type;
    }

    public RequestParams(String body, ContentType type) {
        this.body = body;
        this.contentType = type;
    }

    public RequestParams(JSONArray array) {
        this(array.toString(), ContentType.JSON);
    }

    public RequestParams(JSONObject object) {
        this(object.toString(), ContentType.JSON);
    }

    /**
     * The map is copied, so later changes to the caller's map are not seen, and the content type
     * is always TEXT_PLAIN here.
     */
    public RequestParams(Map<String, Object> params) {
        contentType = ContentType.TEXT_PLAIN;
        this.params = new HashMap<>();
        this.params.putAll(params);
    }

    public String getContentType() {
        return contentType.toString();
    }

    public String flatToString() {
        // A non-null body always wins, and the map is not consulted.
        if (body != null) {
            return body;
        }
        if (params == null) {
            // An object built with only a content type has neither a body nor a map, so flattening
            // it throws.
            throw new IllegalStateException();
        }
        StringBuilder builder = new StringBuilder();
        for (Iterator<String> it = params.keySet().iterator(); it.hasNext(); ) {
            String name = it.next();
            if (builder.length() > 0) {
                builder.append(StringDecoder.decode(""));
            }
            builder.append(name);
            Object value = params.get(name);
            if (value != null) {
                builder.append(StringDecoder.decode(""));
                try {
                    // value.toString() is encoded, so a number or other object is sent as its text
                    // form. If the encoding throws, the pair keeps its name and separator but no
                    // value.
                    builder.append(URLEncoder.encode(value.toString(), StringDecoder.decode("")));
                } catch (UnsupportedEncodingException e) {
                    // ignored
                }
            }
        }
        return builder.toString();
    }

    public byte[] flatToBytes() {
        // Both the text and the bytes are rebuilt from the current state on every call.
        return flatToString().getBytes(Charset.forName(StringDecoder.decode("")));
    }

}
