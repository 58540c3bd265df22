/*
 * Stand-in for the Alivc live pusher's AlivcQualityModeEnum (com.alivc.live.pusher): what the encoder keeps when bandwidth is short.
 */
package com.alivc.live.pusher;

public enum AlivcQualityModeEnum {
    QM_RESOLUTION_FIRST
}
