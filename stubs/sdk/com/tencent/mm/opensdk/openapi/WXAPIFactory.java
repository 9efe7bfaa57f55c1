// Stand-in for the WeChat Open SDK's WXAPIFactory. WeChat is not rebuilt here: the API it hands out
// answers as a device without WeChat installed, so no payment request is ever sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {
    private WXAPIFactory() {}

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override public boolean isWXAppInstalled() { return false; }

            @Override public boolean registerApp(String id) { return false; }

            @Override public boolean sendReq(PayReq req) { return false; }
        };
    }
}
