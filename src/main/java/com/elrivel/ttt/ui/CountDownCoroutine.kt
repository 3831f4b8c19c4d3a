/*
 * Shows a positive countdown value in the random-money layout's countdown text, formatted through
 * a decoded pattern.
 */
package com.elrivel.ttt.ui

import com.luck.arrive.walkon.StringDecoder
import com.elrivel.ttt.databinding.ActivityRandomMoneyBinding

class CountDownCoroutine(
    private val binding: ActivityRandomMoneyBinding
) : suspend (Int) -> Unit {
    override suspend fun invoke(remainingSeconds: Int) {
        // Zero or negative counts leave the last shown text unchanged.
        if (remainingSeconds > 0) {
            binding.tvCountDown.text = String.format(StringDecoder.decode(""), remainingSeconds)
        }
    }
}
