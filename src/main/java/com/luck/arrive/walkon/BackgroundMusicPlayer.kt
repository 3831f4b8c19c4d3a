/*
 * Plays one looping audio path at a time through a single MediaPlayer kept in the object. play
 * stops and resets the current player or creates one, loads the path, prepares it asynchronously
 * and starts it in the prepared callback. release pauses the player if it is playing, frees it,
 * then clears the field so the next play builds a new one. A null url changes nothing, and
 * exceptions during setup are caught.
 */
package com.luck.arrive.walkon

import android.media.AudioManager
import android.media.MediaPlayer

/**
 *  播放音效管理
 */
object BackgroundMusicPlayer {
    private var player: MediaPlayer? = null

    fun play(url: String?) {
        try {
            url?.let { audioUrlString ->
                Xv.a("")
                if (player?.isPlaying == true) {
                    player?.stop()
                }
                // reset returns a used player to its idle state, which setDataSource needs before
                // it can be called again.
                player?.reset()
                player ?: run {
                    player = MediaPlayer()
                }
                player?.let { mediaPlayer ->
                    //传递给MediaPlayer对象String类型的Path
                    mediaPlayer.setDataSource(audioUrlString)
                    //设置要播放的文件的类型
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    //准备

                    mediaPlayer.prepareAsync()
                    mediaPlayer.isLooping = true
                    mediaPlayer.setOnPreparedListener { mp: MediaPlayer ->
                        //音频资源准备好播放的时候会走这里
                        //开始播放
                        player?.start()
                    }
                    player?.setOnCompletionListener { mpListener: MediaPlayer ->
                        //音频资源播放完成的时候会走这里
                        //释放相关变量
                        release()
                    }
                }
            } ?: run {
                Xv.a("")
                Xv.a("")
            }
        } catch (e: Exception) {
            Xv.a("")
            Xv.a("") + e.printStackTrace()
        }
    }

    fun release() {
        Xv.a("")
        player?.let {
            if (it.isPlaying) it.pause()
            it.release()
        }
        player = null
    }
}
