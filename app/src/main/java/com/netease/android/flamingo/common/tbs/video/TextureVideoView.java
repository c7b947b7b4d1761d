/*
 * Plays one path through a MediaPlayer that exists only while both a path and a surface are
 * present: setVideoPath and onSurfaceTextureAvailable each call openVideo, which proceeds only
 * once the other has arrived. Preparation is asynchronous; the prepared flag guards the
 * MediaPlayerControl calls, and startWhenPrepared records a start() made before preparation so the
 * prepared listener can carry it out. An attached UniversalMediaController drives the view through
 * those control methods and is told to refresh on prepare and on completion. Losing the surface
 * releases the player but keeps the path, so a new surface reopens it.
 */
package com.netease.android.flamingo.common.tbs.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

/**
 * Plays one video file on a TextureView. Playback waits for the surface: start() before the
 * surface exists is remembered and carried out once the player is prepared.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaController.MediaPlayerControl {

    private static final String TAG = "TextureVideoView";

    private String path;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean prepared = false;
    private boolean startWhenPrepared = false;
    private int bufferPercent = 0;
    private UniversalMediaController mediaController;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setMediaController(UniversalMediaController controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    private void openVideo() {
        // Either order of path and surface works: whichever comes second opens the video, and the
        // first call just returns.
        if (path == null || surface == null) {
            return;
        }
        // Any earlier player is released first, so a new path or surface never leaves two players;
        // this also resets prepared and bufferPercent.
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                // A start() issued during preparation set this flag; without it that start would
                // be lost.
                if (startWhenPrepared) {
                    mp.start();
                }
                if (mediaController != null) {
                    mediaController.updatePlayState();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                // Clearing the flag keeps a later re-prepare, on a new surface, from restarting a
                // finished video by itself.
                startWhenPrepared = false;
                if (mediaController != null) {
                    mediaController.updatePlayState();
                }
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
            // Returning true marks the error as handled, so the MediaPlayer does not go on to call
            // the completion listener; with prepared false, the control calls become no-ops.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "play error " + what + " " + extra);
                prepared = false;
                return true;
            });
            mediaPlayer.setDataSource(path);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "open video failed: " + path, e);
            // A failed setDataSource or setSurface drops the half-built player; a pending
            // startWhenPrepared stays set for the next open.
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        bufferPercent = 0;
    }

    /**
     * Releases the player; the view plays again only after another setVideoPath.
     */
    public void closePlayer() {
        startWhenPrepared = false;
        releasePlayer();
        // With no path, a later surface no longer reopens the video.
        path = null;
    }

    @Override
    public void start() {
        // Set even before preparation, so the prepared listener starts playback then.
        startWhenPrepared = true;
        if (prepared && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        // Cleared so that a pause during preparation cancels a pending start.
        startWhenPrepared = false;
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public int getDuration() {
        // Reports 0 until prepared; the controller then shows progress 0 rather than dividing by
        // it.
        return prepared && mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return prepared && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * The surface is gone, so the player goes with it; a later surface reopens the same path.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture, since nothing renders
        // into it any more.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
