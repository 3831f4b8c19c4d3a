/*
 * Collects string name/value pairs and serializes them. Each value is URL-encoded, pairs are
 * joined with separator strings, and the result is turned into bytes with a named charset. It
 * passes FORMED to its parent but keeps its own map, so the parent's params and body fields stay
 * unset and the overrides here do all the work.
 */
package com.milavia.ad.sdk.internal.api.http;

import com.luck.arrive.walkon.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormedParams extends RequestParams {
    public final Map<String, String> params = new HashMap<>();

    public FormedParams() {
        super(ContentType.FORMED);
    }

    @Override
    public String getContentType() {
        return ContentType.FORMED.toString();
    }

    /**
     * Putting a name that already exists replaces its earlier value.
     */
    public void put(String name, String value) {
        params.put(name, value);
    }

    public void put(Map<String, String> paramMap) {
        params.putAll(paramMap);
    }

    @Override
    public String flatToString() {
        StringBuilder builder = new StringBuilder();
        // HashMap iteration order is unspecified, so pairs may come out in a different order than
        // they were put.
        for (Iterator<String> it = params.keySet().iterator(); it.hasNext(); ) {
            String name = it.next();
            if (builder.length() > 0) {
                builder.append(StringDecoder.decode(""));
            }
            builder.append(name);
            String value = params.get(name);
            // A null value writes only the name, with no separator after it.
            if (value != null) {
                builder.append(StringDecoder.decode(""));
                try {
                    // If the named encoding throws, the exception is swallowed and the pair keeps
                    // its name and separator but no value.
                    builder.append(URLEncoder.encode(value, StringDecoder.decode("")));
                } catch (UnsupportedEncodingException e) {
                    // ignored
                }
            }
        }
        return builder.toString();
    }

    @Override
    public byte[] flatToBytes() {
        return flatToString().getBytes(Charset.forName(StringDecoder.decode("")));
    }
}
