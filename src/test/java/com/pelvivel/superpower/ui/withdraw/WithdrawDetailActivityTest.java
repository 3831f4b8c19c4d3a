/*
 * Checks the withdrawal records screen, CNDCGJWithdrawDetailActivity, against what AdManager has
 * recorded. One test logs in, withdraws with the first option offered and expects a single row
 * reading paid. The other logs in under another code without withdrawing, and expects the empty
 * note in place of the list. Each test idles the main looper after its requests, so any work they
 * post runs before the screen is built.
 */
package com.pelvivel.superpower.ui.withdraw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.arrive.walkon.AdManager;
import com.luck.arrive.walkon.Callback;
import com.luck.arrive.walkon.EventBus2;
import com.luck.arrive.walkon.JsonMapper;
import com.luck.arrive.walkon.RewardResult;
import com.pelvivel.superpower.R;
import com.pelvivel.superpower.ui.activity.CNDCGJWithdrawDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawDetailActivityTest {

    /**
     * A callback that drops its result, for calls whose outcome the test does not check.
     */
    private static <T> Callback<T> ignore() {
        return new Callback<T>() {
            @Override
            public void onSuccess(T result) {
            }
        };
    }

    private static CNDCGJWithdrawDetailActivity openRecords() {
        // setup() takes the activity through create, start and resume, and the idle then runs work
        // those steps posted.
        CNDCGJWithdrawDetailActivity activity = Robolectric.buildActivity(CNDCGJWithdrawDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aWithdrawalMadeShowsAsARecord() {
        AdManager.getInstance().loginWithWechat("records-code", false, ignore());
        EventBus2.request(ignore());
        AdManager.getInstance().requestWithdrawalList(new Callback<JsonMapper>() {
            @Override
            public void onSuccess(JsonMapper options) {
                // The withdrawal is requested inside the list callback, so it uses a code the list
                // actually offered.
                AdManager.getInstance().requestWithdrawal(options.items.get(0).code, 0, ignore());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        CNDCGJWithdrawDetailActivity activity = openRecords();
        RecyclerView list = activity.findViewById(R.id.rv_incarnate_detail_data);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_no_incarnate_detail).getVisibility());
        // RecyclerView makes its child views only on layout, so the list is measured and laid out
        // at 480 by 800 before getChildAt(0) can return the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView state = list.getChildAt(0).findViewById(R.id.tv_withdraw_state);
        assertEquals("paid", state.getText().toString());
    }

    @Test
    public void noWithdrawalShowsTheEmptyNote() {
        AdManager.getInstance().loginWithWechat("no-records-code", false, ignore());
        shadowOf(Looper.getMainLooper()).idle();
        CNDCGJWithdrawDetailActivity activity = openRecords();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_no_incarnate_detail).getVisibility());
        // With no records, the list is hidden and the empty note is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_incarnate_detail_data).getVisibility());
    }
}
