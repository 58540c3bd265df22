package com.zalviren.huiti.pay;

import java.util.Map;

/**
 * The result map of Alipay's payV2; its resultStatus is "9000" when paid, "6001" when cancelled.
 */
public class PayResult {

    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map or a missing key gives a null status rather than an exception.
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
