// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves.
// Billing stand-in: there is no cashier, so every payment answers unpaid (resultStatus 6001,
// "cancelled by the user") after the call.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "payment not made (no Alipay cashier)");
        return result;
    }
}
