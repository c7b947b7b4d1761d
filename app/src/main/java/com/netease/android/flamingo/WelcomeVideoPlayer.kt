/*
 * Plays the bundled splash video in a loop through one shared MediaPlayer. prepare must run first:
 * it discards any previous player, builds a new one on the raw resource, prepares it synchronously
 * and records its decoded size. setSurface, seekTo, start and pause then act on that player and do
 * nothing when it is null. mCurrentState follows these calls and the error callback, and start and
 * pause use it to skip repeated calls. After release, prepare is needed again.
 */
package com.netease.android.flamingo

import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger

object WelcomeVideoPlayer: MediaPlayer.OnErrorListener {

    private const val STATE_ERROR = -1     // 报错
    private const val STATE_IDLE = 0       // 释放、初始或状态不明
    private const val STATE_PREPARED = 2   // 准备完毕，待播放
    private const val STATE_PLAYING = 3    // 播放中
    private const val STATE_PAUSED = 4     // 暂停中

    /**
     * 播放器实例。播放器生命周期对应关系：
     * null-> #prepare() -> prepared -> #start() -> playing -> #pause() -> paused -> #start()再次...
     *                   -> #release() -> idle
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * This is set only after the player call returns without throwing, so a failed start or pause
     * keeps the old state and a retry is not skipped.
     */
    private var mCurrentState = STATE_IDLE

    private val sUri = Uri.parse("android.resource://${AppContext.packageName}/${R.raw.splash_video}")

    private var listener: MediaPlayer.OnInfoListener? = null

    /**
     * 播放器的宽高(已解码)
     */
    var videoWidth: Int = 0
        private set
    var videoHeight: Int = 0
        private set

    /**
     * 设置视频播放活动承载的活动窗口
     */
    fun setSurface(surface: Surface?) {
        try {
            mediaPlayer?.setSurface(surface)
        } catch (ex: Exception) {
            Logger.e("setSurface error $ex")
        }

    }

    /**
     * 将当前播放位置设置到指定毫秒数。
     */
    fun seekTo(stopPosition: Int) {
        try {
            mediaPlayer?.seekTo(stopPosition)
        } catch (ex: Exception) {
            Logger.e("seekTo error $ex")
        }
    }

    /**
     * 获取当前播放位置
     */
    fun getCurrentPosition(): Int = mediaPlayer?.currentPosition ?: 0

    /**
     * 再次播放暂停中的媒体，或重新播放已完成的媒体
     */
    fun start() {
        if (mCurrentState == STATE_PLAYING) return
        try {
            mediaPlayer?.start()
            mCurrentState = STATE_PLAYING
        } catch (ex: Exception) {
            Logger.e("start error $ex")
        }
    }

    /**
     * 暂停媒体播放
     */
    fun pause() {
        if (mCurrentState == STATE_PAUSED) return
        try {
            mediaPlayer?.pause()
            mCurrentState = STATE_PAUSED
        } catch (ex: Exception) {
            Logger.e("pause error $ex")
        }
    }

    /**
     * 通过构造 MediaPlayer 的新实例来准备播放器用于播放
     */
    fun prepare() {
        try {
            // Any earlier player is released first, so repeated prepare calls keep at most one
            // MediaPlayer alive.
            mediaPlayer?.release()
            mediaPlayer = null

            MediaPlayer().also {
                mediaPlayer = it
                it.setDataSource(AppContext.application, sUri)
                it.setOnErrorListener(this@WelcomeVideoPlayer)
                // Info events go to whatever listener is registered at that moment, and each is
                // reported as handled even when no listener is set.
                it.setOnInfoListener { mp, what, extra ->
                    listener?.onInfo(mp, what, extra)
                    true
                }
                it.isLooping = true
                it.prepare()  // 此处可能lock住主线程
                mCurrentState = STATE_PREPARED
                videoWidth = it.videoWidth
                videoHeight = it.videoHeight
            }
        } catch (ex: Exception) {
            Logger.e("prepare error $ex")
            // A failure at any step leaves no half-built player and resets the state to idle.
            mediaPlayer?.release()
            mediaPlayer = null
            mCurrentState = STATE_IDLE
        }
    }

    /**
     * 释放播放器及其持有的资源
     */
    fun release() {
        Logger.d("release")
        try {
            mediaPlayer?.release()
            mediaPlayer = null
            mCurrentState = STATE_IDLE
        } catch (ex: Exception) {
            Logger.e("release error $ex")
        }
    }

    /**
     * OnInfoListener
     */
    fun setOnInfoListener(listener: MediaPlayer.OnInfoListener?) {
        this@WelcomeVideoPlayer.listener = listener
    }

    /**
     * OnErrorListener
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Returning false tells MediaPlayer the error was not handled here. The state is then
        // neither playing nor paused, so the next start or pause is attempted again.
        mCurrentState = STATE_ERROR
        return false
    }



}
