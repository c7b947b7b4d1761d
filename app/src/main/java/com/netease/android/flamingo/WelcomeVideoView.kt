/*
 * Shows the shared WelcomeVideoPlayer through a full-size TextureView and ties playback to the
 * life of that view's surface. When the surface appears, the view attaches itself as the info
 * listener, seeks to the saved position, resumes if startPlay was already called and gives the
 * player a Surface. When the surface goes away, it saves the position, pauses and releases the
 * Surface. startPlay can therefore come before or after the surface is ready. onMeasure scales the
 * view so that the video covers the screen, and onInfo reports the first drawn frame to an
 * optional callback.
 */
package com.netease.android.flamingo

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.android.core.util.DeviceUtils
import com.netease.android.core.log.Logger

class WelcomeVideoView : FrameLayout, MediaPlayer.OnInfoListener {
    private val surfaceView: TextureView = TextureView(context)
    private var callback: IPlayCallback? = null
    /**
     * Set once by startPlay and never cleared, so later surface restores resume playback by
     * themselves.
     */
    private var hasStarted = false
    private var surfaceReady = false
    /**
     * Playback position in milliseconds, saved on surface loss so a new surface can seek back to
     * it; it starts at 0.
     */
    private var stopPosition = 0
    private var videoSurface: Surface? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        surfaceView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }

            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                surfaceReady = true
                Logger.log("onInfo what onSurfaceTextureAvailable")
                WelcomeVideoPlayer.setOnInfoListener(this@WelcomeVideoView)
                WelcomeVideoPlayer.seekTo(stopPosition)
                // Playback starts here only if startPlay came first; otherwise startPlay starts it
                // once this flag and surfaceReady are both set.
                if (hasStarted) {
                    WelcomeVideoPlayer.start()
                }
                videoSurface = Surface(surface)
                WelcomeVideoPlayer.setSurface(videoSurface)
            }

            // Tells the callback the video is hidden before unhooking the listener, so no later
            // rendering-start event can report it visible again.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                surfaceReady = false
                callback?.onVideoVisible(false)
                WelcomeVideoPlayer.setOnInfoListener(null)
                stopPosition = WelcomeVideoPlayer.getCurrentPosition()
                WelcomeVideoPlayer.pause()
                WelcomeVideoPlayer.setSurface(null)
                videoSurface?.release()
                videoSurface = null
                // Returning true lets the TextureView release its SurfaceTexture itself.
                return true
            }
        }
        addView(surfaceView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun startPlay() {
        if (!hasStarted) {
            hasStarted = true
            if (surfaceReady) {
                WelcomeVideoPlayer.start()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = WelcomeVideoPlayer.videoWidth
        val height = WelcomeVideoPlayer.videoHeight
        // Before the video size is known, the layout from super.onMeasure stands.
        if (width <= 0 || height <= 0) return
        val screenPair = DeviceUtils.getScreenWH(context)
        val screenWidth = screenPair[0]
        val screenHeight = screenPair[1]
        // Compares the aspect ratios without division. For example, a 1080x1920 video on a
        // 1080x2340 screen gives 2,073,600 <= 2,527,200, so height becomes 2340 and width
        // 1080*2340/1920 = 1316 after integer division, wider than the screen.
        if (height * screenWidth <= screenHeight * width) {
            //高度撑满屏幕，宽度按比例放大
            layoutParams.height = screenHeight
            layoutParams.width = width * screenHeight / height
        } else {
            //宽度撑满屏幕，高度按比例放大
            layoutParams.height = height * screenWidth / width
            layoutParams.width = screenWidth
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the callback on detach stops player events from reaching an owner that has
        // gone.
        callback = null
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Logger.log("onInfo what $what")
        // Sent when the first video frame is drawn.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            callback?.onVideoVisible(true)
        }
        // Every info event is reported as handled, not only the rendering-start one.
        return true
    }

    fun setCallback(c: IPlayCallback?) {
        this.callback = c
    }

    interface IPlayCallback {
        fun onVideoVisible(visible: Boolean)
    }
}
