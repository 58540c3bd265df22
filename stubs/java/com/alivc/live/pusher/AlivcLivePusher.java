/*
 * Stand-in for the Alivc live pusher (com.alivc.live.pusher.AlivcLivePusher): this device has no
 * camera or encoder, so it answers as the SDK does on such a device. init() checks the config;
 * startPreview() cannot open the camera and tells the error listener's onSystemError (later, on
 * the main thread), so no first frame comes and no push starts. Calls in the wrong state throw
 * IllegalStateException, as the SDK's do.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class AlivcLivePusher {

    private enum State { IDLE, INIT, DESTROYED }

    private final Handler main = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private AlivcLivePushConfig config;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushNetworkListener networkListener;

    public void init(Context context, AlivcLivePushConfig config) {
        require(State.IDLE);
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }
        config.validate();
        this.config = config;
        state = State.INIT;
    }

    public void startPreview(SurfaceView surfaceView) {
        require(State.INIT);
        if (surfaceView == null) {
            throw new IllegalArgumentException("surfaceView is null");
        }
        main.post(() -> {
            if (errorListener != null && state == State.INIT) {
                errorListener.onSystemError(this, AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_VIDEO_CAPTURE_CAMERA_OPEN_FAILED);
            }
        });
    }

    public void startPreviewAysnc(SurfaceView surfaceView) {
        startPreview(surfaceView);
    }

    /** Needs a running preview, which never starts here: the camera cannot be opened. */
    public void startPush(String url) {
        throw new IllegalStateException("startPush needs a running preview; state " + state);
    }

    public void startPushAysnc(String url) {
        startPush(url);
    }

    /** Needs a running push, which never starts here. */
    public void pause() {
        throw new IllegalStateException("pause needs a running push; state " + state);
    }

    /** Needs a running preview, which never starts here. */
    public void switchCamera() {
        throw new IllegalStateException("switchCamera needs a running preview; state " + state);
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        if (state == State.DESTROYED) {
            throw new IllegalStateException("pusher is destroyed");
        }
        if (config != null) {
            config.setPreviewOrientation(orientation);
        }
    }

    public void destroy() {
        if (state == State.IDLE || state == State.DESTROYED) {
            throw new IllegalStateException("destroy in state " + state);
        }
        state = State.DESTROYED;
        main.removeCallbacksAndMessages(null);
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    /** Network events come only while pushing, which never starts here. */
    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    private void require(State expected) {
        if (state != expected) {
            throw new IllegalStateException("expected state " + expected + ", was " + state);
        }
    }
}
