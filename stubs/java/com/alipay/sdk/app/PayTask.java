/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk.app): no Alipay app or cashier is reachable here,
 * so payV2 answers as when the payer leaves the cashier unpaid: resultStatus 6001. The payment
 * check stays in force: only a test's own call to setNextResultForTest gives another status, and
 * for the next payment only.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "6001";
    private static String nextResult;
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus ("9000" paid, "6002" network error, ...) of the next payV2 only. */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResult = resultStatus;
    }

    /** For tests: the order string that the last payV2 was handed. */
    public static synchronized String lastOrderInfoForTest() {
        return lastOrderInfo;
    }

    private static synchronized String takeResult(String orderInfo) {
        lastOrderInfo = orderInfo;
        String status = nextResult != null ? nextResult : UNPAID;
        nextResult = null;
        return status;
    }

    /**
     * Returns at once, unlike Alipay's payV2, which blocks until its cashier closes.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = takeResult(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID.equals(status) ? "用户中途取消" : "");
        return result;
    }
}
