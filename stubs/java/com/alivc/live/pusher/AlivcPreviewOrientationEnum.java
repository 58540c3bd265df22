/*
 * Stand-in for the Alivc live pusher's AlivcPreviewOrientationEnum (com.alivc.live.pusher): the preview's orientation (the app compares ordinals).
 */
package com.alivc.live.pusher;

public enum AlivcPreviewOrientationEnum {
    ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE_HOME_RIGHT, ORIENTATION_LANDSCAPE_HOME_LEFT
}
