/*
 * Stand-in for the Alivc live pusher's AlivcLivePushConfig (com.alivc.live.pusher): the push
 * settings the app gives; bitrates in kbps, beauty values 0-100.
 */
package com.alivc.live.pusher;

public class AlivcLivePushConfig {

    private AlivcResolutionEnum resolution = AlivcResolutionEnum.RESOLUTION_540P;
    private AlivcQualityModeEnum qualityMode = AlivcQualityModeEnum.QM_RESOLUTION_FIRST;
    private AlivcPreviewOrientationEnum previewOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
    private AlivcFpsEnum fps = AlivcFpsEnum.FPS_20;
    private AlivcAudioAACProfileEnum audioProfile = AlivcAudioAACProfileEnum.AAC_LC;
    private AlivcBeautyLevelEnum beautyLevel = AlivcBeautyLevelEnum.BEAUTY_Professional;
    private int targetVideoBitrate = 800;
    private int minVideoBitrate = 200;
    private int initialVideoBitrate = 800;
    private boolean beautyOn;
    private final int[] beauty = new int[7]; // white, buffing, ruddy, thin face, big eye, shorten face, cheek pink

    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public void setQualityMode(AlivcQualityModeEnum qualityMode) {
        this.qualityMode = qualityMode;
    }

    public void setTargetVideoBitrate(int kbps) {
        targetVideoBitrate = kbps;
    }

    public void setMinVideoBitrate(int kbps) {
        minVideoBitrate = kbps;
    }

    public void setInitialVideoBitrate(int kbps) {
        initialVideoBitrate = kbps;
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        previewOrientation = orientation;
    }

    public AlivcPreviewOrientationEnum getPreviewOrientation() {
        return previewOrientation;
    }

    public void setFps(AlivcFpsEnum fps) {
        this.fps = fps;
    }

    public void setAudioProfile(AlivcAudioAACProfileEnum profile) {
        audioProfile = profile;
    }

    public void setBeautyOn(boolean on) {
        beautyOn = on;
    }

    public void setBeautyLevel(AlivcBeautyLevelEnum level) {
        beautyLevel = level;
    }

    public void setBeautyWhite(int v) {
        beauty[0] = v;
    }

    public void setBeautyBuffing(int v) {
        beauty[1] = v;
    }

    public void setBeautyRuddy(int v) {
        beauty[2] = v;
    }

    public void setBeautyThinFace(int v) {
        beauty[3] = v;
    }

    public void setBeautyBigEye(int v) {
        beauty[4] = v;
    }

    public void setBeautyShortenFace(int v) {
        beauty[5] = v;
    }

    public void setBeautyCheekPink(int v) {
        beauty[6] = v;
    }

    /** Checked by AlivcLivePusher.init, as the SDK does. */
    void validate() {
        if (minVideoBitrate > targetVideoBitrate || initialVideoBitrate < minVideoBitrate
                || initialVideoBitrate > targetVideoBitrate) {
            throw new IllegalArgumentException("video bitrates must be min <= initial <= target");
        }
        for (int v : beauty) {
            if (v < 0 || v > 100) {
                throw new IllegalArgumentException("beauty values must be 0-100");
            }
        }
    }
}
