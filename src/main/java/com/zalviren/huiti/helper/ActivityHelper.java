package com.zalviren.huiti.helper;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The open activities, so a login or logout can finish them all before starting anew.
 */
public class ActivityHelper {

    /**
     * Copy-on-write, so a walk sees a snapshot and removals from onDestroy never break it.
     */
    public static List<Activity> activities = new CopyOnWriteArrayList<>();
}
