/*
 * Stand-in for the Alivc live player (com.alivc.player.AliVcMediaPlayer): there is no decoder or
 * live stream on this device, so prepareAndPlay answers as the player does when the stream
 * cannot be loaded: the error listener (read when the answer comes, on the main thread) gets
 * ALIVC_ERR_LOADING_TIMEOUT. Nothing ever plays; stop() tells the stopped listener.
 */
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {

    public static final int ALIVC_ERR_LOADING_TIMEOUT = 4008;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable loadFailed = () -> {
        if (this.errorListener != null) {
            this.errorListener.onError(ALIVC_ERR_LOADING_TIMEOUT, "loading timeout: cannot load the stream");
        }
    };
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerStoppedListener stoppedListener;
    private String source;
    private Surface surface;
    private VideoScalingMode scalingMode;
    private VideoMirrorMode mirrorMode;
    private boolean destroyed;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        this.surface = surfaceView.getHolder().getSurface();
    }

    public void prepareAndPlay(String url) {
        checkAlive();
        source = url;
        main.post(loadFailed);
    }

    /** Resumes the current source, which never loads here, so this fails the same way. */
    public void play() {
        checkAlive();
        if (source != null) {
            main.post(loadFailed);
        }
    }

    public void pause() {
        checkAlive();
        main.removeCallbacks(loadFailed);
    }

    public void stop() {
        checkAlive();
        main.removeCallbacks(loadFailed);
        source = null;
        if (stoppedListener != null) {
            MediaPlayerStoppedListener l = stoppedListener;
            main.post(l::onStopped);
        }
    }

    public void destroy() {
        main.removeCallbacks(loadFailed);
        destroyed = true;
        surface = null;
    }

    public boolean isPlaying() {
        return false;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    /** The surface's size changed; with no frames to draw there is nothing to re-lay out. */
    public void setSurfaceChanged() {
        checkAlive();
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
    }

    public void setRenderMirrorMode(VideoMirrorMode mode) {
        mirrorMode = mode;
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        // never prepared: no stream
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
        // no frames: no stream
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        // never completes: no stream
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        // never seeks: no stream
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setStoppedListener(MediaPlayerStoppedListener listener) {
        stoppedListener = listener;
    }

    private void checkAlive() {
        if (destroyed) {
            throw new IllegalStateException("AliVcMediaPlayer is destroyed");
        }
    }
}
