package com.milavia.ad.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.luck.arrive.walkon.SigPidLoaderCreator;
import com.milavia.ad.sdk.FunAdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SigModuleTest {

    // The pid's separator is hidden (here empty): split("") cuts the pid into characters, so only a pid of two
    // characters passes as "appId, appKey".
    @Test
    public void onlyAPidOfAnAppIdAndAnAppKeyStartsTheChannel() {
        SigModule module = new SigModule();
        assertEquals("a", module.parsePidPair("ab").first);
        assertEquals("b", module.parsePidPair("ab").second);
        assertNull(module.parsePidPair("abc"));

        FunAdConfig config = new FunAdConfig.Builder(RuntimeEnvironment.getApplication()).build();
        assertNull(module.init(config, "appId-appKey"));
        assertTrue(module.init(config, "ab") instanceof SigPidLoaderCreator);
    }
}
