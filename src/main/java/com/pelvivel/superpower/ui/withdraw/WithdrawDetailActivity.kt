/*
 * Shows withdraw records in a vertical list. onCreate sets the layout and attaches the adapter and
 * layout manager, then initView wires the back button and header text and, unless SessionStore
 * reports a restricted session, asks AdManager for the records. A non-empty result hides the
 * empty-state view, shows the list and passes the records to the adapter; an empty result does the
 * reverse.
 */
package com.pelvivel.superpower.ui.withdraw

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.databinding.ActivityWithdrawDetailBinding
import com.luck.arrive.walkon.AdManager
import com.luck.arrive.walkon.Callback
import com.luck.arrive.walkon.ErrorInfo
import com.luck.arrive.walkon.JsonParser
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.hide
import com.luck.arrive.walkon.setStatusBar
import com.luck.arrive.walkon.show

open class WithdrawDetailActivity : BaseActivity() {

    /**
     * One lazy binding is shared by setContentView and every view access below.
     */
    private val binding by lazy { ActivityWithdrawDetailBinding.inflate(layoutInflater) }
    private val mAdapter by lazy { WithdrawDetailAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setStatusBar(this, true)
        binding.rvIncarnateDetailData.adapter = mAdapter
        binding.rvIncarnateDetailData.layoutManager = LinearLayoutManager(this)
        // Called last, so the list already has its adapter when request results arrive.
        initView()
    }

    private fun initView() {
        binding.ivBtnBack.setOnClickListener {
            onBackPressed()
        }

        binding.tvUserCenterIncarnateDetail.text = StringDecoder.decode("")

        // The withdraw records are only requested when the session is not restricted
        if (!SessionStore.isRestricted()) {
            AdManager.get().requestWithdrawDetails(object : Callback<List<JsonParser>> {
                override fun onSuccess(result: List<JsonParser>) {
                    if (result.isNotEmpty()) {
                        binding.clNoIncarnateDetail.hide()
                        binding.rvIncarnateDetailData.show()
                        mAdapter.addData(result)
                    } else {
                        binding.clNoIncarnateDetail.show()
                        binding.rvIncarnateDetailData.hide()
                    }
                }

                // Failure and error callbacks change no view, so both views keep their layout
                // visibility.
                override fun onFailure(message: String?) {}

                override fun onError(error: ErrorInfo?) {}
            })
        }
    }

}
