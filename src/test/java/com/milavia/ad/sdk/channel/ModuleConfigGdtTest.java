/*
 * Checks how ModuleConfigGdt.Builder maps the store channel. No name and an empty name both give
 * 3, an unknown name gives 999, and autoPlayMuted set in the same chain is kept.
 */
package com.milavia.ad.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModuleConfigGdtTest {

    @Test
    public void storeChannelDefaultsToThreeAndUnknownNamesTo999() {
        assertEquals(3, new ModuleConfigGdt.Builder().build().getStoreChannel());
        assertEquals(3, new ModuleConfigGdt.Builder().setStoreChannel("").build().getStoreChannel());
        ModuleConfigGdt config = new ModuleConfigGdt.Builder().setAutoPlayMuted(true).setStoreChannel("no-such-store").build();
        assertEquals(999, config.getStoreChannel());
        assertTrue(config.autoPlayMuted);
    }
}
