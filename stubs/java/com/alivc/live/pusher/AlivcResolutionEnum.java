/*
 * Stand-in for the Alivc live pusher's AlivcResolutionEnum (com.alivc.live.pusher): the pushed video's resolution.
 */
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_540P
}
