/*
 * Checks two parts of the config package under Robolectric. The first is an int config item that
 * takes its value from a server-style JSON object, is saved through the application context and is
 * read back on load. The second is the host matcher, which decides whether a URL's host is one of
 * the configured hosts.
 */
package com.kwad.sdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.kwad.sdk.core.config.item.IntConfigItem;
import com.kwad.sdk.service.TestServices;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void itemTakesTheServersValueAndKeepsItForTheNextStart() throws Exception {
        TestServices.putContext(RuntimeEnvironment.getApplication());
        IntConfigItem limit = new IntConfigItem("test_show_limit", 3);

        // Neither a null object nor an object without the item's key changes anything, so the
        // default 3 stays.
        ConfigManager.applyJson(null);
        ConfigManager.applyJson(new JSONObject().put("other_key", 9));
        assertEquals(3, (int) limit.getValue());

        ConfigManager.applyJson(new JSONObject().put("test_show_limit", 7));
        assertEquals(7, (int) limit.getValue());
        assertTrue(ConfigManager.saveAll(RuntimeEnvironment.getApplication()));

        // Setting 1 in memory and then loading must bring back the saved 7, so loadAll overwrites
        // the current value with the stored one.
        limit.setValue(1);
        ConfigManager.loadAll(RuntimeEnvironment.getApplication());
        assertEquals(7, (int) limit.getValue());
    }

    @Test
    public void hostMatcherKnowsConfiguredHostsAndTheirSubdomainsOnly() {
        ConfigHostRules.setAppConfig(null, Arrays.asList("example.org"));
        assertTrue(HostMatcher.isKnownHost("https://example.org/page"));
        // Matching ignores case, and a host below a configured one at a dot boundary counts.
        assertTrue(HostMatcher.isKnownHost("https://cdn.EXAMPLE.org/a.js"));
        // A host that only ends with the configured text, without a dot before it, is not known,
        // nor is one that merely starts with it.
        assertFalse(HostMatcher.isKnownHost("https://badexample.org/"));
        assertFalse(HostMatcher.isKnownHost("https://example.org.evil.com/"));
        // A URL with a space in its host, and an empty string, yield no known host.
        assertFalse(HostMatcher.isKnownHost("http://exa mple.org/"));
        assertFalse(HostMatcher.isKnownHost(""));
    }
}
