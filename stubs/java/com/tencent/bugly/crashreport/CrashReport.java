/*
 * Stand-in for Bugly's CrashReport: there is no crash service to report to here, so start-up
 * only records that it was asked.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    /**
     * Only logs here; Bugly itself starts crash reporting.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "crash reporting stand-in: nothing to report to");
    }
}
