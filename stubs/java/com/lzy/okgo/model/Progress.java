/*
 * Stand-in for OkGo's Progress: how much of an upload is sent.
 */
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;
    public long totalSize;
    public float fraction;
}
