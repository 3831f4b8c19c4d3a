/*
 * Runs a quiz screen that shows one two-choice question at a time and ties answers to reward
 * progress, counters and ads. The view model's cached list is observed into questionList, and
 * PageNavigator.next picks each item, with requestNextPage as the callback that fetches the next
 * page. A chosen option routes to handleRightAnswer or handleWrongAnswer. Each one bumps a counter
 * in AppSettings, disables the header and red-packet clicks, and refreshes progress. The next
 * question then shows, and clicks are re-enabled only when the first option's slide-in finishes.
 * binding.questionItem holds the current audio URL that every dialog callback replays, and
 * nextQuestionPending carries a delayed switch across onPause and onResume.
 */
package com.pelvivel.superpower.ui.question.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.viewModels
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseFragment
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.FragmentGameQuestionBinding
import com.pelvivel.superpower.ui.main.MainActivity
import com.pelvivel.superpower.ui.question.GameQuestionViewModel
import com.luck.arrive.walkon.AdHelper
import com.luck.arrive.walkon.AppSettings
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.BackgroundMusicPlayer
import com.luck.arrive.walkon.DisplayUtils
import com.luck.arrive.walkon.GameProgress
import com.luck.arrive.walkon.PageNavigator
import com.luck.arrive.walkon.QuestionItem
import com.luck.arrive.walkon.RaffleRepository
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StatsReporter
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.TotalNumberEvent
import com.luck.arrive.walkon.WalkOnUi
import com.luck.arrive.walkon.applyStatusBar
import com.luck.arrive.walkon.hide
import com.luck.arrive.walkon.show
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Random

/** 页面名称：答题页 **/
@BindEventBus
@BindStatusBar
class GameQuestionFragment : BaseFragment() {

    /**
     * Holds the slide duration for the option buttons, which is also the delay before question
     * audio resumes, and a no-argument factory.
     */
    companion object {
        private const val QUESTION_ANSWER_BTN_ANIMATION_DURATION = 400L
        fun newInstance() = GameQuestionFragment()
    }

    /**
     * Assigned in onCreateView, so any method that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentGameQuestionBinding

    /** 引导红包音效播放器 **/
    var soundPlayer: RaffleRepository? = null

    /**
     * Scoped to this fragment through viewModels(), so it lives as long as the fragment, not just
     * its view.
     */
    private val gameViewModel: GameQuestionViewModel by viewModels()
    /**
     * Replaced as a whole by each emission of currentGameQuestionList, and read by
     * PageNavigator.next on every question switch.
     */
    private var questionList: ArrayList<QuestionItem> = ArrayList()
    /**
     * Posts to the main thread so the runnables can touch views, and onPause removes both
     * runnables from it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var firstCreateFragment = true

    /**
     * Created on first access. At 6000 ms per 0→360 turn with a linear interpolator and infinite
     * repeats, it spins at a steady 60 degrees per second until onDestroyView cancels it.
     */
    private val mRotationAnim: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0F, 360F).apply {
            duration = 6000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    /** 功能描述：请求下一页题目数据 **/
    private val requestNextPage: () -> Unit = {
        StringDecoder.decode("")
        val noPageToken = GameProgress.pageToken.isEmpty()
        if (noPageToken) {
            // Only runs when GameProgress has no page token, and PageNavigator decides from the
            // current list whether another page exists.
            val canLoadMore = PageNavigator.canLoadMore(questionList)
            StringDecoder.decode("")
            if (canLoadMore) {
                // The next page number is one past PageNavigator's total; a total of 3 requests
                // page 4, bypassing the cache, unlike the first load.
                val page = PageNavigator.totalCount() + 1
                StringDecoder.decode("")
                gameViewModel.requestGameQuestions(fromCache = false, page = page)
            }
        }
        if (!noPageToken) {
            StringDecoder.decode("")
        }
    }

    /**
     * Resumes audio only while the window has focus, so a dialog on top keeps it silent. After the
     * view is destroyed, view is null and nothing plays.
     */
    private val resumeMp3Runnable = Runnable {
        // 页面有焦点时继续播放题目音频
        if (view?.hasWindowFocus() == true) {
            binding.questionItem?.audioUrl?.let {
                BackgroundMusicPlayer.play(it)
            }
        }
    }

    /** 答错后切换下一题，页面暂停期间等到恢复再切换 **/
    private var nextQuestionPending = false
    /**
     * Clears the pending flag first, so onResume does not re-post a switch that already ran, then
     * re-enables clicks once the new options finish sliding in.
     */
    private val nextQuestionRunnable = Runnable {
        nextQuestionPending = false
        nextQuestion { resumeClickEvent() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here; the fragment manager attaches the returned view.
        binding = FragmentGameQuestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs the page view once per view creation.
        StatsReporter.report(page = StringDecoder.decode(""), event = StringDecoder.decode(""))

        applyStatusBar()

        // 初始化当前页面题目数据
        initCurrentPageGameQuestionList()

        // 隐藏语音控制按钮
        binding.gameQuestionTopLayout.clVoice.hide()
        // Fills the static labels once; later refreshes overwrite them when progress changes.
        binding.tvRedNeedRightNumber.text = StringDecoder.decode("")
        binding.gameQuestionTopLayout.tvWithdraw.text = StringDecoder.decode("")
        // 初始化击败用户百分比
        refreshDefeatUserPercent()
        // 连续答对几题呈现
        refreshContinuousRightStatus(AppSettings.pollInterval != 0)
        // 初始化各种点击事件 静态红包 气泡红包 提现
        initEvent()

        // Starts the endless background spin on gameRedBg, which onDestroyView stops.
        WalkOnUi.startRotation(mRotationAnim, binding.gameRedBg)
    }

    private fun initCurrentPageGameQuestionList() {
        // Every emission swaps the list and shows the navigator's next item with audio off, so the
        // first question after a load stays silent until onResume's delayed replay.
        gameViewModel.currentGameQuestionList.observe(viewLifecycleOwner) { data ->
            questionList = data.questions as ArrayList<QuestionItem>
            refreshView(item = PageNavigator.next(questionList, requestNextPage), requestNextPage = false)
        }
        // The observer is registered before the cached request, so the result of that request
        // reaches it.
        gameViewModel.requestGameQuestions(fromCache = true)
    }

    /** 功能描述：展示信息流广告 **/
    private fun showNativeAd() {
        // Sizes the ad to 80% of screen width with a 284:57 aspect. A 1080 px screen gives 864 ×
        // 173 (864·57/284 ≈ 173.4, truncated).
        val adW = (DisplayUtils.screenWidth * 0.8f).toInt()
        val adH = (DisplayUtils.screenWidth * 0.8f * 57 / 284).toInt()
        StringDecoder.decode("")
        // Loads into adContainer; it runs on every resume and every question switch.
        AdHelper.loadNativeAd(activity, StringDecoder.decode(""), StringDecoder.decode(""), binding.adContainer, adW, adH)
    }

    /** 功能描述：刷新答题红包进度 **/
    private fun refreshAnswerQProgress() {

        val staticRedPacket = binding.progressAnswerQRedPacket

        StringDecoder.decode("")
        StringDecoder.decode("")

        // The bar's maximum is the red-packet target, so progress can never read past it.
        staticRedPacket.max = GameProgress.redTarget

        val goal: Int
        // When debugEnabled is set, the bar is drawn full and the large click hint appears,
        // whatever the count of right answers.
        if (AppSettings.debugEnabled) {

            // 已达到目标（显示大点击）
            goal = staticRedPacket.max

            // Formats the full-target text as HTML, so markup in the decoded format string
            // renders.
            val text = String.format(StringDecoder.decode(""), GameProgress.redTarget)
            binding.tvRedNeedRightNumber.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

            // 显示大点击
            binding.commonClickTip.show()
        } else {

            // 已答对题数不超过目标题数
            goal = if (GameProgress.rightCount > GameProgress.redTarget) GameProgress.redTarget else GameProgress.rightCount

            // 隐藏大点击
            binding.commonClickTip.hide()

            // The goal is clamped to the target. With target 10 and 4 right answers, the goal is 4
            // and the text uses the remaining count 6. With 12 right answers, the goal is 10 and
            // the reached text is used.
            val text = if (goal == GameProgress.redTarget) {
                String.format(StringDecoder.decode(""), GameProgress.redTarget)
            } else {
                String.format(StringDecoder.decode(""), GameProgress.redTarget - goal)
            }
            binding.tvRedNeedRightNumber.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        StringDecoder.decode("")
        // Shows the clamped goal, so 12 right of 10 reads "10/10".
        binding.tvAnswerProgress.text = "$goal/${GameProgress.redTarget}"

        // 刷新进度条
        staticRedPacket.progress = goal
        // 刷新静态红包
        refreshStaticRedProgress()
    }

    /** 功能描述：回答正确 **/
    private fun handleRightAnswer(textView: TextView) {
        // Order matters: the counter is raised before the stats report and before
        // refreshDefeatUserPercent, so both see the new count.
        StringDecoder.decode("")
        // batchSize counts right answers; nextQuestionItemIndex adds it to maxRetries to get the
        // question number.
        AppSettings.batchSize += 1
        StatsReporter.report(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            answerCard = AppSettings.batchSize
        )
        // 禁止按钮点击
        interceptClickEvent()
        // Clicks are disabled before the effects start and stay off until the next question's
        // buttons finish sliding in.
        startAnswerResultAnimation(true, textView)
        refreshContinuousRightStatus(true)
        refreshDefeatUserPercent()
        refreshAnswerQProgress()
        // The switch to the next question waits for the correct-answer Lottie to finish, bound to
        // the view's lifecycle.
        WalkOnUi.playLottie(binding.lottieRightAnswer, viewLifecycleOwner) {
            switchQuestionItem()
        }
    }

    /** 功能描述：回答错误 **/
    private fun handleWrongAnswer(textView: TextView) {
        StringDecoder.decode("")
        // maxRetries counts wrong answers and is reported as answerCard.
        AppSettings.maxRetries += 1
        StatsReporter.report(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            answerCard = AppSettings.maxRetries
        )
        // 禁止按钮点击
        interceptClickEvent()
        startAnswerResultAnimation(false, textView)
        refreshContinuousRightStatus(false)
        refreshAnswerQProgress()
        // The flag is set before posting, so if onPause removes the runnable, onResume knows to
        // post it again.
        nextQuestionPending = true
        // A wrong answer waits one second before moving on, so the red result stays visible.
        handler.postDelayed(nextQuestionRunnable, 1000L)
    }

    /** 功能描述：刷新底部题目描述信息以及题目选项内容 **/
    private fun refreshView(item: QuestionItem? = null, requestNextPage: Boolean = true, doOther: (() -> Unit)? = null) {
        // The requestNextPage parameter here only decides whether question audio plays; it is not
        // the paging lambda.
        StringDecoder.decode("")

        // The title number updates even when no item is available.
        nextQuestionItemIndex()

        // Binds the item to the layout, wires the two options to the right and wrong handlers,
        // then runs the slide-in that triggers doOther.
        item?.let {
            // 播放题目描述信息音效
            if (requestNextPage) {
                // Audio is skipped on the first load and on the limit-reached path, where the
                // guide sound plays instead.
                BackgroundMusicPlayer.play(it.audioUrl)
            }
            // 题目信息与选项赋值
            binding.questionItem = it
            // 隐藏答题结果图标
            binding.ivAnswerResult.hide()
            // 赋值选项按钮的文案与点击事件
            WalkOnUi.bindChoiceButtons(
                it,
                binding.tvAnswerOption1,
                binding.tvAnswerOption2,
                { tv ->
                    StringDecoder.decode("")
                    // The right-answer handler receives the tapped TextView, so only that button
                    // is recoloured.
                    handleRightAnswer(tv)
                }
            ) { tv ->
                StringDecoder.decode("")
                handleWrongAnswer(tv)
            }
            // 开启按钮动画
            startAnswerBtnAnimation(doOther)
        } ?: run {
            // With no item, nothing is bound or animated, so doOther is never invoked and any
            // clicks it would re-enable stay disabled.
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
    }

    /** 功能描述：刷新静态红包进度 **/
    private fun refreshStaticRedProgress() {
        // Redraws the static red-packet bar from GameProgress on every answer refresh.
        binding.progressStaticRedPacket.apply {
            max = GameProgress.staticTarget
            progress = GameProgress.staticProgress

            StringDecoder.decode("")

            // Below the target, the cached animation stops and the first-time Lottie hides. At or
            // above it, the animation starts after 1.5 s and the Lottie shows.
            if (progress < max) {
                // 停止动画 & 隐藏【首次】
                WalkOnUi.cancelCachedAnimation()
                if (binding.lottieProgressMaxFirst.visibility == View.VISIBLE) {
                    binding.lottieProgressMaxFirst.hide()
                }
            } else {
                // Posted on the application handler, not this fragment's, so onPause does not
                // remove it.
                SuperPowerApplication.instance.handler.postDelayed({
                    WalkOnUi.startCachedAnimation(context, binding.ivStaticRedPacket)
                }, 1500)
                // 显示【首次】
                if (binding.lottieProgressMaxFirst.visibility != View.VISIBLE) {
                    binding.lottieProgressMaxFirst.show()
                }
            }
        }
    }

    /** 功能描述：header **/
    private fun refreshTopView() {
        // Shows the stored amount through ResourceHelper.formatAmount with 10000L, after an event
        // or on resume.
        StringDecoder.decode("")
        // 金币
        binding.gameQuestionTopLayout.tvRedPacketsCash.text = ResourceHelper.formatAmount(SessionStore.maxAdWaitTime, 10000L)
    }

    /**
     * Both branches show the same pollInterval value. A right answer first runs the slide-in, and
     * a wrong one first resets WalkOnUi's daily count.
     */
    private fun refreshContinuousRightStatus(isRight: Boolean) {
        binding.tvContinuousRightNumber.apply {
            text = if (isRight) {
                startContinuousAnimation()
                String.format(StringDecoder.decode(""), AppSettings.pollInterval)
            } else {
                WalkOnUi.resetDailyCount()
                String.format(StringDecoder.decode(""), AppSettings.pollInterval)
            }
        }
    }

    private fun startAnswerResultAnimation(isRight: Boolean, answerTextView: TextView) {

        // Does nothing when detached, since the animation needs a context.
        context?.let {
            // 设置按钮的样式
            answerTextView.setBackgroundResource(if (isRight) R.drawable.bg_page_line_green_two_five else R.drawable.bg_page_line_red_two_five)
            // 设置图标
            binding.ivAnswerResult.setImageResource(if (isRight) R.drawable.icon_correct_43 else R.drawable.icon_error_12)
            // 显示图片
            binding.ivAnswerResult.show()
            // 加载并启动动画
            val anim: Animation = AnimationUtils.loadAnimation(it, R.anim.pop_in_from_top)
            // Pops the right/wrong icon in from the top on each answer; refreshView hides it for
            // the next question.
            binding.ivAnswerResult.startAnimation(anim)
        }
    }

    /** 功能描述：进入题目区域选项按钮动画 **/
    private fun startAnswerBtnAnimation(doOther: (() -> Unit)? = null): OneShotPreDrawListener {

        // 选项1 从左侧滑入
        binding.tvAnswerOption1.let { optionView ->
            OneShotPreDrawListener.add(optionView) {
                // Runs at the next pre-draw, when width and x are measured. Option 1 starts one
                // width off the left edge and ends half a width left of its laid-out x. Width 300
                // at x 100 goes from -300 to -50.
                StringDecoder.decode("")
                // Only this slide carries doOther, so the completion callback fires once, after
                // option 1 lands.
                WalkOnUi.slideIn(
                    optionView,
                    startX = 0f - optionView.width,
                    endX = optionView.x - optionView.width / 2F,
                    duration = QUESTION_ANSWER_BTN_ANIMATION_DURATION,
                    doOther = doOther
                )
            }
        }

        // 选项2 从右侧滑入
        return binding.tvAnswerOption2.let { optionView ->
            OneShotPreDrawListener.add(optionView) {
                // Option 2 starts at the display's right edge. Its listener is returned, though
                // callers ignore it.
                WalkOnUi.slideIn(
                    optionView,
                    startX = DisplayUtils.displayWidth.toFloat(),
                    endX = optionView.x - optionView.width / 2F,
                    duration = QUESTION_ANSWER_BTN_ANIMATION_DURATION
                )
            }
        }
    }

    private fun initEvent() {
        // Both views share one listener, so tapping the image or its progress bar acts the same.
        arrayOf(binding.ivStaticRedPacket, binding.ivStaticRedPacketProgress).forEach {
            it.setOnClickListener {

                StatsReporter.report(
                    page = StringDecoder.decode(""),
                    event = StringDecoder.decode(""),
                    element = StringDecoder.decode("")
                )

                // When ready, the music is released before the dialog, and its first callback
                // replays the question audio.
                if (GameProgress.isRedReady) {

                    StringDecoder.decode("")
                    // 释放 mp3
                    BackgroundMusicPlayer.release()
                    // 已准备好开启
                    WalkOnUi.showStaticRedPacket(activity, {
                        // 声音恢复
                        StringDecoder.decode("")
                        BackgroundMusicPlayer.play(binding.questionItem?.audioUrl)
                    }, {
                        // 结束面板
                        onHandleRedResultClose()
                    })
                } else {
                    // 未达到目标值
                    StringDecoder.decode("")
                    // The toast gives the gap; a static target of 5 with progress 3 asks for 2
                    // more.
                    ResourceHelper.showToast(
                        ResourceHelper.getString(
                            R.string.answer_more_to_open,
                            GameProgress.staticTarget - GameProgress.staticProgress
                        )
                    )
                }
            }
        }

        // 气泡红包
        binding.bubbleRedPacket.setOnClickListener {

            // Logs the bubble tap, then silences the music while the dialog shows.
            StatsReporter.report(
                page = StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                element = StringDecoder.decode("")
            )

            // The first dialog callback replays the audio released here.
            BackgroundMusicPlayer.release()

            WalkOnUi.showBubbleRedPacket(activity, {
                // 声音恢复
                StringDecoder.decode("")
                BackgroundMusicPlayer.play(binding.questionItem?.audioUrl)
            }, {
                // 结束面板
                onHandleRedResultClose()
            })
        }

        // 提现事件
        binding.gameQuestionTopLayout.tvWithdraw.setOnClickListener {
            // Logs the tap, then opens the withdraw dialog through WalkOnUi.
            StatsReporter.report(
                page = StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                element = StringDecoder.decode("")
            )
            WalkOnUi.showAdBoxWithdraw(activity, StringDecoder.decode(""))
        }

        // 答题进度 点击打开答题红包
        binding.tvAnswerProgress.setOnClickListener {
            // The answer red packet opens only while debugEnabled is set; otherwise a toast shows
            // redTarget minus rightCount.
            if (AppSettings.debugEnabled) {
                // 释放 mp3
                BackgroundMusicPlayer.release()

                WalkOnUi.showAnswerRedPacket(activity, {
                    // The first callback sets debugEnabled before replaying audio.
                    AppSettings.debugEnabled = true
                    // 声音恢复
                    BackgroundMusicPlayer.play(binding.questionItem?.audioUrl)
                }, {
                    // Closing the panel refreshes progress and may chain the follow-up dialog.
                    onHandleRedResultClose()
                })
            } else {
                // 未达到目标值
                ResourceHelper.showToast(
                    ResourceHelper.getString(
                        R.string.answer_more_to_open,
                        GameProgress.redTarget - GameProgress.rightCount
                    )
                )
            }
        }
    }

    /**
     * 功能描述：拦截点击事件
     */
    private fun interceptClickEvent() {
        // These are the same five views that resumeClickEvent re-enables; the two option buttons
        // are not in the list.
        val clickView = arrayOf(
            binding.ivStaticRedPacket,
            binding.ivStaticRedPacketProgress,
            binding.bubbleRedPacket,
            binding.gameQuestionTopLayout.tvWithdraw,
            binding.tvAnswerProgress
        )
        // Sets isEnabled to false, which blocks their click listeners while an answer is being
        // handled.
        clickView.forEach {
            it.isEnabled = false
        }
    }

    /** 功能描述：恢复点击事件 **/
    private fun resumeClickEvent() {
        // Must list the same views as interceptClickEvent, or some would stay disabled after an
        // answer.
        val clickView = arrayOf(
            binding.ivStaticRedPacket,
            binding.ivStaticRedPacketProgress,
            binding.bubbleRedPacket,
            binding.gameQuestionTopLayout.tvWithdraw,
            binding.tvAnswerProgress
        )
        // Sets isEnabled back to true so the header and red-packet views take taps again.
        clickView.forEach {
            it.isEnabled = true
        }
    }

    /** 功能描述：下一题 **/
    private fun nextQuestion(requestNextPage: Boolean = true, doOther: (() -> Unit)? = null) {
        // this.requestNextPage is the paging lambda, while the bare name is the Boolean audio
        // flag.
        StringDecoder.decode("")
        // Passes the lambda so PageNavigator can fetch another page when the list runs low.
        refreshView(PageNavigator.next(questionList, this.requestNextPage), requestNextPage, doOther)
        // Reloads the native ad on every switch.
        showNativeAd()
    }

    /** 功能描述：刷新当前题号 **/
    private fun nextQuestionItemIndex() {
        // 当前题号 = 已答题数 + 1
        val questionsAnswerCount = (AppSettings.maxRetries + AppSettings.batchSize) + 1
        // The number is all answers plus one; 2 wrong and 5 right show question 8.
        binding.tvQuestionTitle.text = ResourceHelper.getString(R.string.question_index, questionsAnswerCount)
    }

    /** 功能描述：切换到下一题 **/
    private fun switchQuestionItem() {
        // When the limit is reached, the next question loads silently, the guide Lottie runs, and
        // only then are clicks re-enabled and the answer red packet offered.
        StringDecoder.decode("")

        // The branch is chosen by WalkOnUi.isLimitReached at the moment the right-answer Lottie
        // ends.
        if (WalkOnUi.isLimitReached) {
            // Seeds the defeat percentage the first time this path is reached.
            initDefeatUserPercent()
            // Releases the music before the guide, which plays its own sound.
            BackgroundMusicPlayer.release()
            // requestNextPage false keeps the new question silent during the guide.
            nextQuestion(requestNextPage = false) {

                // Runs once option 1 has slid in.
                StringDecoder.decode("")

                // 引导开启红包
                guideRedPacketLottie {
                    StringDecoder.decode("")
                    // Clicks come back only after the guide's endAction.
                    resumeClickEvent()

                    // 非前台不触发弹窗
                    if (isVisible) {
                        // The dialog is skipped when the fragment is not visible, but clicks are
                        // already re-enabled.
                        WalkOnUi.showAnswerRedPacket(activity, {
                            // The first callback refreshes progress and then offers a follow-up
                            // dialog whose callbacks both replay the question audio.
                            refreshAnswerQProgress()
                            // 开启红包弹窗
                            activity?.let {
                                StringDecoder.decode("")
                                // The follow-up dialog needs the activity; each of its two
                                // callbacks restarts the question audio.
                                AdHelper.showDialog(it, doOther = {
                                    StringDecoder.decode("")
                                    BackgroundMusicPlayer.play(binding.questionItem?.audioUrl)
                                }) {
                                    StringDecoder.decode("")
                                    BackgroundMusicPlayer.play(binding.questionItem?.audioUrl)
                                }
                            } ?: run {
                                // With no activity, only the audio resumes.
                                StringDecoder.decode("")
                                BackgroundMusicPlayer.play(binding.questionItem?.audioUrl)
                            }
                        }, {
                            // Closing the panel runs the shared close handler.
                            onHandleRedResultClose()
                        })
                    }
                }
            }
        } else {
            // On a normal answer, clicks re-enable after the slide-in.
            nextQuestion { resumeClickEvent() }
        }
    }

    /**
     * 功能描述：引导开启大红包
     */
    private fun guideRedPacketLottie(doOther: (() -> Unit)? = null) {
        // Only a MainActivity runs the guide. With another activity type, doOther is never called;
        // with no activity, it is called at once.
        StringDecoder.decode("")
        // Uses the host activity to decide between running the guide and skipping it.
        activity?.let {
            // The guide entry point exists only on MainActivity.
            if (it is MainActivity) {
                // The start callback loads the sound, resume and pause play and stop it, and
                // cancel and end release it. Only endAction runs doOther.
                it.startGuideQuestionRedPacket(
                    startAction = {
                        playGuideRedPacketMp3()
                    },
                    resumeAction = {
                        soundPlayer?.play(R.raw.mp3_open_red_packet)
                    },
                    pauseAction = {
                        soundPlayer?.stop(R.raw.mp3_open_red_packet)
                    },
                    cancelAction = {
                        soundPlayer?.release()
                        soundPlayer = null
                    },
                    endAction = {
                        StringDecoder.decode("")
                        soundPlayer?.release()
                        soundPlayer = null
                        doOther?.invoke()
                    })
            }
        } ?: run {
            // Runs only when the fragment has no activity.
            StringDecoder.decode("")
            // Without an activity there is no guide, so the continuation runs directly.
            doOther?.invoke()
        }
    }

    /**
     * 功能描述：播放引导大红包音效
     */
    private fun playGuideRedPacketMp3() {
        // Creates a new player for each guide start; cancel, end or onDestroyView release it.
        soundPlayer = RaffleRepository(requireContext())
        // Loads the guide sound into the new player.
        soundPlayer?.load(R.raw.mp3_open_red_packet)
    }

    /** 功能描述：处理红包结果面板关闭 **/
    private fun onHandleRedResultClose() {
        // Runs when any red-packet panel closes.
        StringDecoder.decode("")
        // 刷新答题进度条
        refreshAnswerQProgress()
        // If showFakeWithdrawGuide returns false, the dialog below shows now. Otherwise it is left
        // to the lambda handed in. Both dialogs replay the question audio on either callback.
        if (!WalkOnUi.showFakeWithdrawGuide(activity) {
            AdHelper.showDialog(activity, StringDecoder.decode(""), StringDecoder.decode(""), doOther = {
                BackgroundMusicPlayer.play(binding.questionItem?.audioUrl)
            }) {
                BackgroundMusicPlayer.play(binding.questionItem?.audioUrl)
            }
        }) {
            AdHelper.showDialog(activity, StringDecoder.decode(""), StringDecoder.decode(""), doOther = {
                // 面板关闭后再次播放
                BackgroundMusicPlayer.play(binding.questionItem?.audioUrl)
            }) {
                // 面板关闭后再次播放
                BackgroundMusicPlayer.play(binding.questionItem?.audioUrl)
            }
        }
    }

    /** 功能描述：收到总金额变化的消息 **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTotalNumber(event: TotalNumberEvent) {
        // Delivered on the main thread; the value is stored before refreshTopView reads it back.
        SessionStore.maxAdWaitTime = event.value
        // Redraws the header amount from the stored value.
        refreshTopView()
        StringDecoder.decode("")
    }

    /**
     * Removes both pending posts and stops the music; nextQuestionPending stays set for onResume.
     */
    override fun onPause() {
        super.onPause()
        // Keeps the delayed audio replay from firing while the fragment is paused.
        handler.removeCallbacks(resumeMp3Runnable)
        // Drops the delayed question switch; the still-set flag lets onResume post it again.
        handler.removeCallbacks(nextQuestionRunnable)
        // 停止背景音乐
        BackgroundMusicPlayer.release()
    }

    /**
     * Refreshes progress, header and ad, replays audio after the slide duration, and restarts the
     * option slide-in, this time without a callback.
     */
    override fun onResume() {
        super.onResume()
        refreshAnswerQProgress()
        refreshTopView()
        showNativeAd()
        resumeMp3()
        startAnswerBtnAnimation()
        // Re-posts with a full one-second delay; time waited before the pause is not counted.
        if (nextQuestionPending) handler.postDelayed(nextQuestionRunnable, 1000L)
    }

    private fun resumeMp3() {
        // Removing first keeps repeated resumes from queuing two replays.
        handler.removeCallbacks(resumeMp3Runnable)
        // Waits one slide duration (400 ms) before replaying the question audio.
        handler.postDelayed(resumeMp3Runnable, QUESTION_ANSWER_BTN_ANIMATION_DURATION)
    }

    override fun onDestroyView() {
        // Stops the spin, the cached animation, the music and the guide player, so none outlives
        // the view.
        super.onDestroyView()
        mRotationAnim.cancel()
        WalkOnUi.cancelCachedAnimation()

        BackgroundMusicPlayer.release()

        // Nulls the guide player after release so later callbacks find nothing to play.
        soundPlayer?.release()
        soundPlayer = null
    }

    private fun startContinuousAnimation() {

        // Hides the number, computes the start point, then slides the row in and fades the number
        // back in.
        binding.tvContinuousRightNumber.hide()
        // Uses R.dimen.x100, or 100 when there is no activity.
        val statusBarHeight = activity?.resources?.getDimensionPixelSize(R.dimen.x100) ?: 100
        // 90% of display width minus that size; 1080 and 100 give a start of 872.
        val displayW = DisplayUtils.displayWidth * 0.9f - statusBarHeight

        binding.layoutContinuous.let { view ->
            WalkOnUi.slideIn(
                view,
                startX = displayW,
                endX = 0f,
                duration = 600L,
                doOther = {
                    binding.tvContinuousRightNumber.show()
                    WalkOnUi.startFadeIn(context, binding.tvContinuousRightNumber)
                })
        }
    }

    /** 功能描述：初次随机击败用户百分比 **/
    private fun initDefeatUserPercent() {
        // 初次随机在 7~9
        if (AppSettings.sampleRate == 0) {
            // nextInt(3)+7 yields 7, 8 or 9, and only while the value is still 0, so it is seeded
            // once.
            AppSettings.sampleRate = Random().nextInt(3) + 7
            // Shows the newly seeded percentage right away.
            refreshDefeatUserPercent()
        }
    }

    private fun refreshDefeatUserPercent() {
        // While unseeded, the title shows a text formatted with redTarget instead of a percentage.
        if (AppSettings.sampleRate == 0) {
            StringDecoder.decode("")
            val text = String.format(StringDecoder.decode(""), GameProgress.redTarget)
            binding.tvTitle.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            return
        }

        // 每答对10题 +1
        if (AppSettings.batchSize != 0 && AppSettings.batchSize % 10 == 0) {
            // The check runs on every call, including view creation, so each call while batchSize
            // is a nonzero multiple of 10 adds one.
            AppSettings.sampleRate += 1
        }
        // 最高 19
        if (AppSettings.sampleRate > 19) {
            // Caps the value; 19 plus one at batchSize 30 is set back to 19.
            AppSettings.sampleRate = 19
        }

        StringDecoder.decode("")
        // Renders the percentage text as HTML into the title.
        val text = ResourceHelper.getString(R.string.defeat_user_percent, AppSettings.sampleRate)
        binding.tvTitle.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
