package com.luck.arrive.walkon

import android.media.AudioManager
import android.media.ToneGenerator

/** The short sound of a card turning over (new-user cash card pick). */
class CardFlipEffect private constructor() {
    private var tone: ToneGenerator? = null

    fun play() {
        runCatching { (tone ?: ToneGenerator(AudioManager.STREAM_MUSIC, 60).also { tone = it }).startTone(ToneGenerator.TONE_PROP_BEEP, 120) }
    }

    companion object {
        private val shared = CardFlipEffect()
        @JvmStatic fun getInstance(): CardFlipEffect = shared
    }
}
