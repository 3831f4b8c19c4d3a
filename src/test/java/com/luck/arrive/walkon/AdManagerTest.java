/*
 * Drives the ad manager's login, new-user reward and withdrawal requests under Robolectric, with
 * every answer delivered on the main looper. Answer collects each callback into lists, and its
 * get() drains the looper before demanding exactly one success, so a request must be issued before
 * get() is called on its Answer. login() is the shared first step: it logs in with a code, then
 * reads back the device id that EventBus2.load reports, and the tests treat that id as the
 * account's identity. The reward and withdrawal tests build on a logged-in account.
 */
package com.luck.arrive.walkon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** Collects what a request answers once the main thread has run. */
    static class Answer<T> implements Callback<T> {
        final List<T> results = new ArrayList<>();
        final List<ErrorInfo> errors = new ArrayList<>();
        final List<String> messages = new ArrayList<>();

        @Override
        public void onSuccess(T result) {
            results.add(result);
        }

        @Override
        public void onMessage(String message) {
            messages.add(message);
        }

        @Override
        public void onError(ErrorInfo error) {
            errors.add(error);
        }

        T get() {
            shadowOf(Looper.getMainLooper()).idle();
            // The assertion message is the first error's text when one arrived, so a failing
            // request shows its reason rather than only a size mismatch; two successes fail here
            // too.
            assertEquals(errors.isEmpty() ? "" : errors.get(0).message, 1, results.size());
            return results.get(0);
        }
    }

    private static long login(String code) {
        // The login's own answer is never checked; only the user info loaded afterwards shows
        // which account is current.
        AdManager.getInstance().loginWithWechat(code, false, new Answer<>());
        Answer<UserInfoResult> user = new Answer<>();
        EventBus2.load(user);
        return user.get().deviceId;
    }

    @Test
    public void loginWithCodeThenUserInfoIsThatCodesAccount() {
        long first = login("code-login-a");
        long second = login("code-login-b");
        // Different codes must give different accounts, and repeating a code must give back the
        // same id rather than a new account.
        assertNotEquals(first, second);
        assertEquals(first, login("code-login-a"));

        Answer<String> empty = new Answer<>();
        AdManager.getInstance().loginWithWechat("", false, empty);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty code is refused through onError with code 400, not answered through onSuccess.
        assertEquals(400, empty.errors.get(0).code);
    }

    @Test
    public void newUserRewardIsGrantedOnceAndShowsInUserInfo() {
        login("code-reward");
        Answer<RewardResult> reward = new Answer<>();
        EventBus2.request(reward);
        RewardResult granted = reward.get();
        assertTrue(granted.enabled);
        assertTrue(granted.amountCents > 0);

        Answer<UserInfoResult> user = new Answer<>();
        EventBus2.load(user);
        // After the grant, the user info reports the reward as off and carries the grant's sync
        // time as its last sync time.
        assertFalse(user.get().rewardEnabled);
        assertEquals(granted.syncTime, user.get().lastSyncTime);

        Answer<RewardResult> again = new Answer<>();
        EventBus2.request(again);
        assertFalse(again.get().enabled);
    }

    @Test
    public void withdrawSentThroughAdManagerShowsInItsRecords() {
        login("code-withdraw");
        // Claims the new-user reward before listing withdrawal options; the answer to this claim
        // is not checked.
        EventBus2.request(new Answer<>());
        Answer<JsonMapper> options = new Answer<>();
        AdManager.getInstance().requestWithdrawalList(options);
        JsonMapper.Item first = null;
        for (JsonMapper.Item item : options.get().items) {
            // Keeps the last listed option whose type is 2.
            if (item.type == 2) first = item;
        }

        Answer<Boolean> withdrawn = new Answer<>();
        AdManager.getInstance().requestWithdrawal(first.code, 0, withdrawn);
        assertTrue(withdrawn.get());
        Answer<Boolean> twice = new Answer<>();
        AdManager.getInstance().requestWithdrawal(first.code, 0, twice);
        // The same option can be withdrawn once: the repeat still answers through onSuccess, but
        // with false.
        assertFalse(twice.get());

        Answer<List<JsonParser>> records = new Answer<>();
        AdManager.get().requestWithdrawDetails(records);
        List<JsonParser> list = records.get();
        assertEquals(1, list.size());
        assertTrue(list.get(0).amount > 0);
        // Listing the records must not also send any onMessage notice.
        assertTrue(records.messages.isEmpty());
    }

    @Test
    public void serverErrorReachesTheFormTheCallerOverrides() {
        List<String> messages = new ArrayList<>();
        AdManager.getInstance().requestWithdrawal("no-such-option", 0, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                messages.add("success");
            }

            @Override
            public void onFailure(String message) {
                messages.add(message);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        // The caller overrides only onSuccess and onFailure, so the error for an unknown option
        // must arrive as an onFailure message; a single entry shows it is delivered once and is
        // not a success.
        assertNotEquals("success", messages.get(0));
    }
}
