/*
 * Stand-in for the Alivc live pusher's AlivcFpsEnum (com.alivc.live.pusher): the pushed frame rate.
 */
package com.alivc.live.pusher;

public enum AlivcFpsEnum {
    FPS_20
}
