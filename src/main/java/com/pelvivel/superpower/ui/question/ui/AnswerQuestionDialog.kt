/*
 * Shows a two-choice quiz question in a non-cancelable dialog, then replaces itself with a
 * red-packet loading dialog. The question list comes from GameQuestionViewModel's LiveData, and
 * PageNavigator.next picks a question from it or runs requestNextPage when it has none. A tap
 * locks both options, marks the choice right or wrong, animates the result, and after 800 ms calls
 * showRewardAd. The listener and withdrawal flag must be set through the setters before that call,
 * because showRewardAd hands them on to the new dialog.
 */
package com.pelvivel.superpower.ui.question.ui

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogAnswerQuestionBinding
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog
import com.pelvivel.superpower.ui.question.GameQuestionViewModel
import com.luck.arrive.walkon.RedPacketConfig
import com.luck.arrive.walkon.EventTracker
import com.luck.arrive.walkon.GameQuestion
import com.luck.arrive.walkon.PageNavigator
import com.luck.arrive.walkon.QuestionCache
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.Xv
import com.luck.arrive.walkon.visible
import java.util.Random

class AnswerQuestionDialog : BaseCommonDialog<DialogAnswerQuestionBinding>() {

    /**
     * Read once from the arguments; it falls back to 0 when the dialog was built without
     * arguments.
     */
    private val redPacketNumber: Float by lazy {
        arguments?.getFloat(RED_PACKET_NUMBER) ?: 0.0F
    }

    private var listener: RedPacketListener? = null

    private var isFromWithdrawalPage: Boolean = false

    private val gameViewModel: GameQuestionViewModel by viewModels()
    private var questionList: ArrayList<GameQuestion> = arrayListOf()
    /**
     * Given to PageNavigator.next as its empty-list callback. It only fetches more when
     * QuestionCache.currentKey() is empty and PageNavigator.hasPrevious accepts the list. It then
     * asks the network for page totalCount() + 1, so a total of 3 requests page 4.
     */
    private val requestNextPage: () -> Unit = {
        Xv.a("")
        val key: CharSequence = QuestionCache.currentKey()
        if (key.isEmpty()) {
            val hasNextPage = PageNavigator.hasPrevious(questionList)
            Xv.a("")
            if (hasNextPage) {
                val page = PageNavigator.totalCount() + 1
                Xv.a("")
                gameViewModel.requestGameQuestions(fromCache = false,
                        page = page)
            }
        }
        if (key.isNotEmpty()) {
            Xv.a("")
        }
    }

    /**
     * 获取当前答题列表中的题目
     */
    private fun initCurrentPageGameQuestionList() {
        // Each emission replaces questionList and shows the next question. When there is none,
        // refreshQuestion falls through to the reward dialog.
        gameViewModel.currentGameQuestionList.observe(viewLifecycleOwner) { it ->
            val filterData = it.questions as ArrayList<GameQuestion>
            questionList = filterData
            refreshQuestion(PageNavigator.next(
                    currentList = questionList,
                    whenListIsEmptyCallback = requestNextPage
            ))
        }
        // Requested after the observer is attached, so the cached result reaches refreshQuestion.
        gameViewModel.requestGameQuestions(fromCache = true)
    }

    private fun initEvent() {
        binding.viewAnswerTop.setOnClickListener {
            refreshAnswerBtnState(binding.btnAnswerTop, binding.viewAnswerTop)
        }
        binding.viewAnswerBottom.setOnClickListener {
            refreshAnswerBtnState(binding.btnAnswerBottom, binding.viewAnswerBottom)
        }
    }

    /**
     * Both options are disabled first, so only the first tap counts and showRewardAd is scheduled
     * once.
     */
    private fun refreshAnswerBtnState(clickView: TextView, parentView: LinearLayout): Boolean {
        binding.viewAnswerTop.isEnabled = false
        binding.viewAnswerBottom.isEnabled = false
        // Drops the first two characters of the label, which refreshQuestion put before the answer
        // text.
        clickView.text = clickView.text.toString().substring(2)
        clickView.setTextColor(Color.WHITE)
        // Relies on the Boolean tag stored by refreshQuestion, so it only works after a question
        // has been shown.
        val isRight = clickView.tag as Boolean
        if (isRight) {
            parentView.setBackgroundResource(R.drawable.bg_answer_correct)
            clickView.setCompoundDrawablesWithIntrinsicBounds(SuperPowerApplication.instance.resources
                    .getDrawable(R.drawable.icon_answer_correct), null, null, null)
        } else {
            parentView.setBackgroundResource(R.drawable.bg_answer_wrong)
            clickView.setCompoundDrawablesWithIntrinsicBounds(SuperPowerApplication.instance.resources
                    .getDrawable(R.drawable.icon_answer_wrong), null, null, null)
        }
        startAnswerResultAnimation(isRight)

        // Returns whether the delayed task was queued. The 800 ms delay lets the result animation
        // play before the next dialog opens.
        return SuperPowerApplication.instance.handler.postDelayed({
            showRewardAd()
        }, 800L)
    }

    private fun refreshQuestion(answerData: GameQuestion?) {
        if (answerData == null) {
            binding.javaClass.simpleName
            showRewardAd()
            dismiss()
        } else {
            binding.tvQuestionTitle.text = answerData.title
            // For example, true puts rightAnswer on top with tag true and wrongAnswer below with
            // tag false. The tags are always opposite, so exactly one option is correct.
            val isTopCorrect = Random().nextBoolean()
            binding.btnAnswerTop.text =
                    Xv.a("") + if (isTopCorrect) answerData.rightAnswer else answerData.wrongAnswer
            binding.btnAnswerTop.tag = isTopCorrect

            binding.btnAnswerBottom.tag = !isTopCorrect
            binding.btnAnswerBottom.text =
                    Xv.a("") + if (isTopCorrect) answerData.wrongAnswer else answerData.rightAnswer
            startAnimation()
        }
    }

    private fun showRewardAd() {
        // Does nothing when the fragment is detached, because the loading dialog needs the
        // activity's fragment manager.
        activity?.let {
            val loadingDialog = CommonRedPacketLoadingDialog.newInstance(RedPacketConfig.get(),
                    RedPacketConfig.rewardAmount(0), Xv.a(""), redPacketNumber)
            this.listener?.let { redPacketListener ->
                loadingDialog.setCommonRedPkgListener(redPacketListener)
            }
            loadingDialog.setCurrentIsWithdrawal(this.isFromWithdrawalPage)
            // The current time in milliseconds serves as the fragment tag, so each shown dialog
            // gets its own tag.
            loadingDialog.show(it.supportFragmentManager, System.currentTimeMillis().toString())
            dismiss()
        }
    }

    private fun startAnimation() {
        // With a density of 3 the camera distance is 30000.
        val scale = SuperPowerApplication.instance.resources.displayMetrics.density * 10000
        binding.contentLayout.cameraDistance = scale
        val animator: ObjectAnimator =
                ObjectAnimator.ofFloat(binding.contentLayout, Xv.a(""), 60f, 0f)
        animator.setDuration(600)
        animator.start()
        binding.contentLayout.visible()
        binding.tvBottomTip.visible()
    }

    private fun startAnswerResultAnimation(isRight: Boolean) {
        // Skipped when there is no context, since the animation resource must be loaded from one.
        context?.let {
            binding.ivAnswerResult.visible()
            binding.ivAnswerResult.setImageResource(if (isRight) R.drawable.icon_answer_result_correct else R.drawable.icon_answer_result_wrong)
            binding.ivAnswerResult.visible()
            val facing = AnimationUtils.loadAnimation(it, R.anim.answer_result_scale_anim)
            binding.ivAnswerResult.startAnimation(facing)
        }
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogAnswerQuestionBinding =
            DialogAnswerQuestionBinding::inflate


    fun initView() {
        binding.tvTopTitle.text = Xv.a("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocks back and outside-tap cancellation, so the dialog only closes through dismiss.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener { it ->

        }
        EventTracker.track(Xv.a(""), Xv.a(""))
        initView()
        initCurrentPageGameQuestionList()
        initEvent()
    }

    /**
     * Kept only in a field, not in the arguments, and passed to the loading dialog when
     * showRewardAd runs.
     */
    fun setCommonRedPkgListener(listener: RedPacketListener) {
        this.listener = listener
    }

    /**
     * Forwarded to the loading dialog through setCurrentIsWithdrawal.
     */
    fun setCurrentIsWithdrawal(isFromWithdrawalPage: Boolean) {
        this.isFromWithdrawalPage = isFromWithdrawalPage
    }

    companion object {

        private val RED_PACKET_NUMBER = Xv.a("")
        /**
         * Stores the amount under RED_PACKET_NUMBER, where the lazy redPacketNumber property reads
         * it back.
         */
        fun newInstance(
            redPacketNumber: Float
        ): AnswerQuestionDialog {
            val args =
                    bundleOf(RED_PACKET_NUMBER to redPacketNumber)
            return AnswerQuestionDialog().apply {
                arguments = args
            }
        }
    }

}
