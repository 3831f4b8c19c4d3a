package com.luck.arrive.walkon

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.util.SparseIntArray
import androidx.annotation.RawRes

/**
 * Sound effects from res/raw over a SoundPool: `load` readies a sound, `play` plays it (once it is loaded),
 * `stop` stops it, `release` frees the pool. The name is the one most callers use; [SoundPlayer] and
 * [StatusBarHelper]'s instances are the same player.
 */
open class RaffleRepository(context: Context) {
    private val context: Context = context.applicationContext ?: context
    private val soundIds = SparseIntArray()
    private val streamIds = SparseIntArray()
    private val pendingPlays = HashSet<Int>()
    private val readySounds = HashSet<Int>()
    private val pool: SoundPool = SoundPool.Builder()
        .setMaxStreams(4)
        .setAudioAttributes(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
        )
        .build().apply {
            setOnLoadCompleteListener { _, soundId, status ->
                if (status == 0) readySounds.add(soundId)
                val rawId = rawIdOf(soundId)
                if (status == 0 && rawId != null && pendingPlays.remove(rawId)) start(rawId, soundId)
            }
        }
    private var released = false

    private fun rawIdOf(soundId: Int): Int? =
        (0 until soundIds.size()).firstOrNull { soundIds.valueAt(it) == soundId }?.let { soundIds.keyAt(it) }

    /** Loads [rawId] ahead of its first play; returns the pool's sound id (0 once released). */
    fun load(@RawRes rawId: Int): Int {
        if (released) return 0
        val known = soundIds.get(rawId)
        if (known != 0) return known
        return pool.load(context, rawId, 1).also { soundIds.put(rawId, it) }
    }

    fun play(@RawRes rawId: Int) {
        if (released) return
        val loaded = readySounds.contains(soundIds.get(rawId))
        val soundId = load(rawId)
        if (loaded) start(rawId, soundId) else pendingPlays.add(rawId)
    }

    fun playSound(@RawRes rawId: Int) = play(rawId)

    fun stop(@RawRes rawId: Int) {
        pendingPlays.remove(rawId)
        val streamId = streamIds.get(rawId)
        if (streamId != 0 && !released) pool.stop(streamId)
        streamIds.delete(rawId)
    }

    fun release() {
        if (released) return
        released = true
        pendingPlays.clear()
        pool.release()
    }

    private fun start(rawId: Int, soundId: Int) {
        if (!released) streamIds.put(rawId, pool.play(soundId, 1f, 1f, 1, 0, 1f))
    }
}

/** `SoundPlayer()` = [RaffleRepository] on the application's context. */
class SoundPlayer : RaffleRepository(AppContextHolder.getContext())

/**
 * As an instance, a [RaffleRepository] under the names NewUserPrizeDialog gives it (`setStatusBarColor(rawId)`
 * plays, `restore()` releases); its static `setImmersive` is [StatusBarUtils.setImmersive].
 */
class StatusBarHelper(context: Context) : RaffleRepository(context) {
    fun setStatusBarColor(@RawRes rawId: Int) = play(rawId)

    fun restore() = release()

    companion object {
        @JvmStatic
        fun setImmersive(activity: Activity) = StatusBarUtils.setImmersive(activity)
    }
}
