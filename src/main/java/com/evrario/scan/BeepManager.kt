/*
 * Plays a short beep and may vibrate as scan feedback, using one MediaPlayer loaded from a raw
 * resource. setBeepResource, which init also runs, releases any current player and then calls
 * refreshState. refreshState enables the beep only in normal ringer mode with a positive resource
 * id, and creates the player only when none exists. playFeedback, refreshState, close and onError
 * are synchronized on the instance.
 */
package com.evrario.scan

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Vibrator
import java.io.Closeable
import java.io.IOException

/**
 * Manages beeps and vibrations.
 */
class BeepManager(private val context: Context, // beep的资源id
                  private var beepResId: Int = 0) : MediaPlayer.OnErrorListener, Closeable {
    // 播放beep的播放器
    private var mediaPlayer: MediaPlayer? = null
    // 配置，每次扫描成功后是否播放beep
    private var beepEnabled = false
    // 配置，每次扫描成功后是否振动提醒
    private var vibratePending = false

    /**
     * Queried on each access, so a ringer mode change takes effect at the next refreshState.
     */
    private val isRingerNormal: Boolean
        get() {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            return audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
        }

    init {
        setBeepResource(beepResId)
    }

    /**
     * The file descriptor is closed in finally once setDataSource has read it. prepare() runs
     * synchronously, so start() can play right away. On an IOException the player is released and
     * null is returned, which leaves beepEnabled true but playFeedback silent.
     */
    private fun createPlayer(context: Context): MediaPlayer? {
        val mediaPlayer = MediaPlayer()
        try {
            val file = context.resources.openRawResourceFd(beepResId)
            try {
                mediaPlayer.setDataSource(file.fileDescriptor, file.startOffset, file.length)
            } finally {
                file.close()
            }
            mediaPlayer.setOnErrorListener(this)
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer.isLooping = false
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME)
            mediaPlayer.prepare()
            return mediaPlayer
        } catch (ioe: IOException) {
            mediaPlayer.release()
            return null
        }
    }

    /**
     * 触发 beep 和 vibration的方法
     */
    @Synchronized
    fun playFeedback() {
        // Calling start() on a player that has already finished playback plays the sound again
        // from the beginning.
        if (beepEnabled && mediaPlayer != null) {
            mediaPlayer!!.start()
        }
        if (vibratePending) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VIBRATE_DURATION)
        }
    }

    /**
     * 自定义扫描提示音
     */
    fun setBeepResource(beepResId: Int) {
        // refreshState creates a player only when none exists, so the current player is released
        // first and the new sound is loaded.
        this.beepResId = beepResId
        close()
        refreshState()
    }

    /**
     * 根据当前响铃模式和提示音资源id刷新播放与振动配置
     */
    @Synchronized
    fun refreshState() {
        // 只有扫描提示音的资源id大于0且处于响铃模式时才播放提示音
        beepEnabled = isRingerNormal && beepResId > 0
        if (beepEnabled && mediaPlayer == null) {
            // 初始化媒体播放器
            mediaPlayer = createPlayer(context)
        }
        // playFeedback vibrates only while vibratePending is true, and this line sets it to false
        // on every refresh.
        vibratePending = false
    }

    @Synchronized
    override fun close() {
        // 释放播放器资源
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    /**
     * For any error other than a dead media server, the player is released and rebuilt through
     * refreshState. Returning true marks the error as handled, so MediaPlayer does not call its
     * completion listener.
     */
    @Synchronized
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        if (what != MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            close()
            refreshState()
            return true
        } else {
            return true
        }
    }

    companion object {

        /**
         * Volume scale applied to both channels, and vibration length in milliseconds.
         */
        private val BEEP_VOLUME = 0.10f
        private val VIBRATE_DURATION = 200L
    }

}
