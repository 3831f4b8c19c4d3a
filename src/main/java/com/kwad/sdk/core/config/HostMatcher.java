/*
 * Decides whether a URL's host belongs to a known domain. isKnownHost parses the text as a URI,
 * takes its host and checks it first against a fixed array of built-in domain keywords, then
 * against the list returned by ConfigHostRules.getConfiguredHosts. Both checks use the same suffix
 * rule in hostMatches.
 */
package com.kwad.sdk.core.config;

import android.text.TextUtils;

import com.luck.arrive.walkon.StringDecoder;

import java.net.URI;
import java.util.Locale;

public final class HostMatcher {

    private static final String[] builtinHostKeywords = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    public static boolean isKnownHost(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            // A malformed URI throws and yields false; a relative URI has no host, which both
            // matchers reject.
            String host = new URI(value).getHost();
            return matchesBuiltinHost(host) || matchesConfiguredHost(host);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean matchesBuiltinHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String keyword : builtinHostKeywords) {
            if (hostMatches(host, keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Case-insensitive match on the domain itself or any subdomain: with domain "example.com",
     * host "api.Example.com" matches but "badexample.com" does not, because the suffix must follow
     * a dot. A leading dot is dropped first, so ".example.com" behaves the same.
     */
    private static boolean hostMatches(String host, String domain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        // A domain that was only "." becomes empty here and is rejected instead of compared.
        if (d.isEmpty()) {
            return false;
        }
        return h.equals(d) || h.endsWith("." + d);
    }

    private static boolean matchesConfiguredHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String keyword : ConfigHostRules.getConfiguredHosts()) {
            if (hostMatches(host, keyword)) {
                return true;
            }
        }
        return false;
    }
}
