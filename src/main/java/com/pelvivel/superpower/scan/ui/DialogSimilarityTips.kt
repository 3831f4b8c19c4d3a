/*
 * Shows a tips dialog that reports a stats event as soon as its view is created and closes when
 * the confirm button is tapped. The generated binding's inflate reference is handed to the base
 * dialog, which exposes the result as binding.
 */
package com.pelvivel.superpower.scan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogSimilarityTipsBinding
import com.luck.arrive.walkon.StatsReporter
import com.luck.arrive.walkon.StringDecoder

class DialogSimilarityTips : BaseCommonDialog<DialogSimilarityTipsBinding>() {

    companion object {
        fun create(): DialogSimilarityTips {
            return DialogSimilarityTips()
        }
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogSimilarityTipsBinding {
        return DialogSimilarityTipsBinding::inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatsReporter.report(StringDecoder.decode(""), value = StringDecoder.decode(""))

        // Turns off back-press and outside-tap cancelling, so the confirm button is the dialog's
        // own way to close; nothing is set if dialog is null.
        dialog?.setCancelable(false)

        binding.tvConfirm.setOnClickListener {
            dismiss()
        }
    }
}
