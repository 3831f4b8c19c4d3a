/*
 * Drives a raffle animation on a dialog binding, entirely on the main thread. show() starts a
 * highlight stepping around eight ImageViews and a blinking dot row, then asks for the raffle
 * amount. The amount callback waits until at least 3000 ms have passed since show(), then clears
 * isActive. refreshStates then stops on the next pass over index 2 or 6 and reports to the
 * listener. All state lives in this singleton and is shared between runs, so show() must be called
 * before anything that touches binding.
 */
package com.luck.arrive.walkon

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.databinding.DialogRaffleBinding

@SuppressLint("StaticFieldLeak")
object RaffleDialogController {
    /**
     * Assigned only in show(); refresh, dot or stop calls before that throw because the lateinit
     * is uninitialized.
     */
    private lateinit var binding: DialogRaffleBinding
    private val tag = StringDecoder.decode("")
    /**
     * Index 0..7 into the states array in refreshStates; it wraps from 7 back to 0.
     */
    private var currentState = 0
    /**
     * True while spinning; cleared by the amount callbacks, after which refreshStates may stop.
     */
    private var isActive = false
    private var hasResult = false
    private var amount = 0.0
    private var startTime = 0L
    private var mainHandler = Handler(Looper.getMainLooper())
    /**
     * Created on first use from the application instance.
     */
    private val soundRepository by LazyFactory.create { RaffleRepository(SuperPowerApplication.getInstance()) }
    /**
     * Completed laps of the eight states; while active it lengthens the step delay.
     */
    private var stateLoop = 0
    private var dotOffset = false
    private var listener: RaffleListener? = null

    /**
     * Both runnables are fixed instances, so removeCallbacks in stopAndNotify can cancel exactly
     * these posts.
     */
    private val updateRunnable = Runnable { refreshStates() }
    private val dotRunnable = Runnable { animateDots() }

    fun show(dialogBinding: DialogRaffleBinding, onResult: RaffleListener) {
        isActive = true
        binding = dialogBinding

        ViewVisibility.show(binding.grayView)
        ViewVisibility.show(binding.raffleScrollItem)
        ViewVisibility.show(binding.raffleState5)
        startTime = System.currentTimeMillis()
        mainHandler.post(updateRunnable)
        startDotAnimation()
        listener = onResult
        EventBus2.fetchRaffleAmount(RaffleDelayCallback())
    }

    fun requestAward(onSuccess: () -> Unit, onLimitReached: (Int, String) -> Unit) {
        EventBus2.fetchAward(RaffleResultCallback(onSuccess, onLimitReached))
    }

    fun refreshStates() {
        // This order makes index 2 raffleState3 and index 6 raffleState7, the two views
        // stopAndNotify can report.
        val states = arrayOf(
            binding.raffleState1,
            binding.raffleState2,
            binding.raffleState3,
            binding.raffleState6,
            binding.raffleState9,
            binding.raffleState8,
            binding.raffleState7,
            binding.raffleState4,
        )
        for ((index, view) in states.withIndex()) {
            if (currentState == index) ViewVisibility.show(view) else ViewVisibility.hide(view)
        }
        // Checked against the index just lit, so once isActive clears the spin continues until
        // index 2 or 6 comes up.
        if (!isActive && (currentState == 2 || currentState == 6)) {
            stopAndNotify()
            getRepository().play(R.raw.redpkg_raffle_stop)
            return
        }
        // Reaching index 7 completes a lap.
        if (currentState == 7) {
            stateLoop += 1
            currentState = 0
        } else {
            currentState += 1
        }
        StringDecoder.decode("") + currentState
        val baseDelay = 130L
        // Equals 50 + stateLoop ms, e.g. 50 on the first lap and 53 after three laps. Once
        // inactive every step takes 130 ms.
        val extraDelay = 20 + (stateLoop + 30L)
        val delay = if (isActive) extraDelay else baseDelay
        scheduleUpdate(delay)
    }

    fun startDotAnimation() {
        mainHandler.post(dotRunnable)
    }

    /**
     * Dims alternate children to 0.3 alpha, even ones first, then odd ones. It reschedules itself
     * through toggleDots every 300 ms until stopAndNotify removes dotRunnable.
     */
    fun animateDots() {
        val root = binding.dotViewGroup
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (dotOffset) {
                child.alpha = if (i % 2 == 1) 0.3f else 1f
            } else {
                child.alpha = if (i % 2 == 0) 0.3f else 1f
            }
        }
        toggleDots()
    }

    fun toggleDots() {
        dotOffset = !dotOffset
        mainHandler.postDelayed(dotRunnable, 300L)
    }

    /**
     * Zeroes priorityLevel, increments tokenExpiry and sets versionCode to policyId +
     * throttleLevel * tokenExpiry. For example, policyId 10, throttleLevel 2 and tokenExpiry 3
     * give 16. A NumberFormatException sets it to 5 instead.
     */
    fun resetRaffle() {
        SessionStore.priorityLevel = 0
        SessionStore.tokenExpiry = SessionStore.tokenExpiry + 1
        try {
            val policy = PolicyRegistry.getPolicy(ConfigHolder.Keys.CHAONENG_CONFIG)
            SessionStore.versionCode = policy.policyId + policy.throttleLevel * SessionStore.tokenExpiry
        } catch (e: NumberFormatException) {
            SessionStore.versionCode = 5
        }
        RaffleTracker.onReset()
    }

    /**
     * Cancels both loops, restores full dot alpha, and passes the view for the stop index (2 or 6)
     * with the stored result.
     */
    fun stopAndNotify() {
        mainHandler.removeCallbacks(updateRunnable)
        mainHandler.removeCallbacks(dotRunnable)
        val targetView = if (currentState == 2) {
            binding.raffleState3
        } else {
            binding.raffleState7
        }
        resetDots()
        listener?.onResult(hasResult, amount, targetView)
    }

    fun resetDots() {
        val group = binding.dotViewGroup
        for (i in 0 until group.childCount) {
            group.getChildAt(i).alpha = 1f
        }
    }

    /**
     * Reads priorityLevel, which resetRaffle sets to 0.
     */
    fun getRemainingChances(): Int = SessionStore.priorityLevel

    fun getRepository(): RaffleRepository = soundRepository

    /**
     * A versionCode of -1 is treated as not yet computed: the policy id is fetched, cached in
     * versionCode and returned.
     */
    fun getAwardAmount(): Int {
        return if (SessionStore.versionCode == -1) {
            PolicyRegistry.getPolicy(ConfigHolder.Keys.CHAONENG_CONFIG).also {
                SessionStore.versionCode = it.policyId
            }.policyId
        } else {
            SessionStore.versionCode
        }
    }

    fun getMainHandler(): Handler = mainHandler

    fun getStartTime(): Long = startTime

    fun setAmount(value: Double) {
        amount = value
    }

    fun setHasResult(value: Boolean) {
        hasResult = value
    }

    fun setActive(value: Boolean) {
        isActive = value
    }

    fun scheduleUpdate(delay: Long) {
        mainHandler.postDelayed(updateRunnable, delay)
    }

    interface RaffleListener {
        fun onResult(hasResult: Boolean, amount: Double, view: ImageView)
    }

    /**
     * Handles the raffle amount request started in show().
     */
    class RaffleDelayCallback : Callback<Any?> {

        override fun onSuccess(args: Any?) {
            // The result must be a Number; any other type throws ClassCastException.
            scheduleAmount((args as Number).toDouble())
        }

        override fun onError(error: ErrorInfo?) {
            StringBuilder()
                .append(StringDecoder.decode("")).append(error?.code)
                .append(StringDecoder.decode("")).append(error?.message)
                .toString()
            StringDecoder.decode("")
            // Uses the same minimum as scheduleAmount, e.g. 1200 ms elapsed gives an 1800 ms wait.
            val elapsed = System.currentTimeMillis() - getStartTime()
            // 结果至少在抽奖开始 3 秒后才生效
            val delay = if (elapsed > 3000L) 0L else 3000L - elapsed
            StringDecoder.decode("") + delay
            StringDecoder.decode("")
            // An error ends the spin with no result; amount keeps its previous value.
            getMainHandler().postDelayed({ resetFlags() }, delay)
        }

        override fun onMessage(data: String?) {
            StringDecoder.decode("") + data
            StringDecoder.decode("")
        }

        companion object {
            fun resetFlags() {
                setActive(false)
                setHasResult(false)
            }

            /**
             * Only a positive amount counts as a win, but the amount is stored either way.
             */
            fun applyAmount(amount: Double) {
                setActive(false)
                setHasResult(amount > 0)
                setAmount(amount)
            }
        }

        /**
         * Delays applying the amount so the spin lasts at least 3000 ms from show(); 3500 ms
         * elapsed gives no delay.
         */
        fun scheduleAmount(amount: Double) {
            val elapsed = System.currentTimeMillis() - getStartTime()
            val delay = if (elapsed > 3000L) 0L else 3000L - elapsed
            val msg = StringDecoder.decode("") + amount + StringDecoder.decode("") + delay
            StringDecoder.decode("")
            getMainHandler().postDelayed({ applyAmount(amount) }, delay)
        }
    }

    /**
     * Handles the award request: a true result runs the DialogCloser notifications, then
     * onSuccess. A false result calls onFailure with code 10001.
     */
    class RaffleResultCallback(
        private val onSuccess: () -> Unit,
        private val onFailure: (Int, String) -> Unit,
    ) : Callback<Any?> {

        override fun onSuccess(args: Any?) {
            // The result must be a Boolean, otherwise the cast throws.
            handleResult(args as Boolean)
        }

        override fun onMessage(data: String?) {}

        fun handleResult(success: Boolean) {
            ShareHelper.instance.getTag()
            if (success) {
                DialogCloser.notifyAwardGranted()
                DialogCloser.refreshAfterAward()
                onSuccess()
            } else {
                onFailure(10001, StringDecoder.decode(""))
            }
        }

        override fun onError(error: ErrorInfo?) {
            StringBuilder()
                .append(StringDecoder.decode("")).append(error?.code)
                .append(StringDecoder.decode("")).append(error?.message)
                .append(StringDecoder.decode("")).append(error?.detail)
                .toString()
            StringDecoder.decode("")
            // Missing error info falls back to code 10002 and an empty message.
            onFailure(error?.code ?: 10002, error?.message ?: "")
        }
    }
}
