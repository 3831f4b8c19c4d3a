/*
 * A process-wide singleton holds the reward status of the current ad session and fans it out.
 * setStatusCode updates the status and calls dispatchStatus. dispatchStatus stores the status and,
 * the first time per session it sees the verified state, fires the listener's extra-reward
 * callback and a verify report. It then pushes the status to every live StatusHandler registered
 * through addListener. showVerifyToast shows one toast per session once verified, and reset clears
 * the status, both flags and the caller context for the next session.
 */
package com.kwad.components.ad.reward.callback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.CallerContext;
import com.kwad.components.ad.reward.listener.RewardListenerRegistry;
import com.kwad.components.core.webview.jshandler.StatusHandler;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.report.AdReportHelper;
import com.kwad.sdk.core.response.json.JsonModel;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ToastUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardStatusManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RewardStatusManager instance;

    private CallerContext callerContext;

    @Nullable
    private RewardStatus status;

    /**
     * These flags make an action happen once per session: reported guards the verify callback and
     * report, and resultNotified guards the toast. Only reset clears them.
     */
    private volatile boolean reported = false;
    private volatile boolean resultNotified = false;

    /**
     * Weak references let handlers be collected without unregistering, and the copy-on-write list
     * lets dispatchStatus remove dead entries while iterating.
     */
    private List<WeakReference<StatusHandler>> listeners = new CopyOnWriteArrayList<WeakReference<StatusHandler>>();

    private RewardStatusManager() {
    }

    public static RewardStatusManager getInstance() {
        if (instance == null) {
            synchronized (RewardStatusManager.class) {
                if (instance == null) {
                    instance = new RewardStatusManager();
                }
            }
        }
        return instance;
    }

    private synchronized boolean isRewardVerified() {
        return status != null && status.rewardState == RewardStatus.STATE_VERIFIED;
    }

    private boolean isNeoScan() {
        final AdGlobalConfigInfo adGlobalConfigInfo = callerContext == null || callerContext.mAdResultData == null
                ? null : callerContext.mAdResultData.adGlobalConfigInfo;
        return adGlobalConfigInfo != null && adGlobalConfigInfo.neoPageType == 1;
    }

    public final void showVerifyToast(Context context) {
        boolean isVerified = isRewardVerified();
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + isVerified + StringDecoder.decode("") + resultNotified);
        // The toast appears only once per session, and only after the state has reached verified.
        if (!resultNotified && isVerified) {
            resultNotified = true;
            ToastUtils.showToast(context, StringDecoder.decode(""));
        }
    }

    public final synchronized void dispatchStatus(AdTemplate adTemplate, RewardStatus status) {
        if (adTemplate == null) {
            return;
        }
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + status.toJson().toString());
        this.status = status;
        // Example: the first dispatch with a verified state sets reported, notifies and reports;
        // later verified dispatches skip this block until reset.
        if (this.status.rewardState == RewardStatus.STATE_VERIFIED && !reported) {
            reported = true;
            RewardAdUtils.notifyExtraRewardVerify(this.status,
                    RewardListenerRegistry.getListener(adTemplate.getUniqueId()));
            AdReportHelper.reportRewardVerify(adTemplate, isNeoScan());
        }
        // Handlers that have already been collected are dropped from the list
        for (WeakReference<StatusHandler> statusHandlerWrapper : listeners) {
            if (statusHandlerWrapper.get() == null) {
                listeners.remove(statusHandlerWrapper);
            } else {
                // getStatus returns the field assigned above, so every handler receives the object
                // that was just dispatched.
                final JsonModel status1 = getStatus();
                Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + status1.toJson().toString());
                statusHandlerWrapper.get().notifyStatus(status1);
            }
        }
    }

    public final synchronized void setStatusCode(AdTemplate adTemplate, int code) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + code);
        // While the caller context is active, a code equal to STATUS_NONE is ignored so it cannot
        // overwrite the current status.
        if (callerContext != null && callerContext.isActive() && code == RewardStatus.STATUS_NONE) {
            Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // The current status, created if absent, is updated in place and redispatched; the lock is
        // reentrant, so these synchronized calls on the same instance do not block.
        final RewardStatus status = RewardStatusManager.getInstance().getStatus();
        status.updateStatus(code);
        RewardStatusManager.getInstance().dispatchStatus(adTemplate, status);
    }

    @NonNull
    public final synchronized RewardStatus getStatus() {
        // Lazily creates a status with rewardState 0, so callers never get null until reset
        // discards it.
        if (status == null) {
            status = RewardAdUtils.createStatus();
            status.rewardState = 0;
        }
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + status.rewardState);
        return status;
    }

    public final synchronized void reset() {
        this.status = null;
        this.resultNotified = false;
        this.reported = false;
        this.callerContext = null;
    }

    public final void setCallerContext(CallerContext callerContext) {
        this.callerContext = callerContext;
    }

    public final void addListener(StatusHandler listener) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + listener);
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }
}
