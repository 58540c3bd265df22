/*
 * Stand-in for the Alivc live pusher's AlivcLivePushError (com.alivc.live.pusher): the errors
 * this device gives.
 */
package com.alivc.live.pusher;

public enum AlivcLivePushError {
    ALIVC_PUSHER_ERROR_SDK_VIDEO_CAPTURE_CAMERA_OPEN_FAILED("video capture: cannot open the camera");

    private final String msg;

    AlivcLivePushError(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return name() + ": " + msg;
    }
}
