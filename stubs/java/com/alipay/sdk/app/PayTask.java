// Stand-in for the Alipay SDK PayTask (not served on Maven): a billing stand-in with no network and
// no payment; payV2 answers unpaid (resultStatus "6001", user cancelled). Only a test may set another
// answer for the next call through setNextResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "6001";
    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** 仅供测试：下一次 payV2 返回的 resultStatus（只用一次） */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /**
     * Ignores both arguments, unlike the SDK, which pays the given order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus != null ? nextResultStatus : UNPAID;
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID.equals(status) ? "用户取消" : "");
        return result;
    }
}
