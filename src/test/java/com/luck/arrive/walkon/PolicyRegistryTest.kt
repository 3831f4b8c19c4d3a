/*
 * Checks the default policies behind risk control, rewards and splash. It also checks that
 * registry and holder names return the same shared config objects, so a change made through one
 * name is seen through the other. A test that changes a shared policy puts it back in finally.
 */
package com.luck.arrive.walkon

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PolicyRegistryTest {

    @Test
    fun defaultsLeaveRiskControlOffAndRewardsOn() {
        SessionStore.initialize(RuntimeEnvironment.getApplication())
        val risk = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK)
        assertFalse(risk.enabled)
        assertFalse(SessionStore.isRedPkgRisk())
        assertFalse(SessionStore.isRestricted())
        assertTrue(risk.adEnabled)
        assertTrue(PolicyRegistry.getPolicy(ConfigHolder.Keys.CHAONENG_CONFIG).rewardAdEnabled)
        assertEquals(5, PolicyRegistry.getPolicy(ConfigHolder.Keys.SPLASH_RISK).splashSeconds)

        risk.enabled = true
        try {
            // getConfig returns the very object getPolicy gave, so SessionStore sees the change;
            // the splash policy is a separate object and stays off.
            assertSame(risk, PolicyRegistry.getConfig(ConfigHolder.Keys.RED_PKG_RISK))
            assertTrue(SessionStore.isRedPkgRisk())
            assertFalse(PolicyRegistry.getPolicy(ConfigHolder.Keys.SPLASH_RISK).enabled)
        } finally {
            risk.enabled = false
        }
    }

    @Test
    fun countDownRuleIsOneConfigUnderItsTwoNames() {
        val rule = RuleHolder.getRule("popup")
        assertEquals(3, rule.countDown)
        rule.countDown = -1
        // Setting countDown through RuleHolder shows in countDownSeconds, so both names read one
        // object; another key keeps the default 3.
        assertEquals(-1, (ConfigManager.getConfig("popup") as SportRewardConfig).countDownSeconds())
        assertEquals(3, RuleHolder.getRule("other").countDown)
    }
}
