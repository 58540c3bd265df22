/*
 * Stand-in for the Alivc live pusher's SurfaceStatus (com.alivc.live.pusher): the app's record of its preview surface.
 */
package com.alivc.live.pusher;

public enum SurfaceStatus {
    UNINITED, CREATED, CHANGED, DESTROYED, RECREATED
}
