// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk). Alipay is not rebuilt here: every payment
// answers that Alipay is not available, with no result status, so the order stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {}

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("memo", "Alipay is not available on this device");
        return result;
    }
}
