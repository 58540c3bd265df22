/*
 * Stand-in for the Alivc live pusher's AlivcAudioAACProfileEnum (com.alivc.live.pusher): the AAC audio profile.
 */
package com.alivc.live.pusher;

public enum AlivcAudioAACProfileEnum {
    AAC_LC
}
