// Stand-in for the WeChat Open SDK's PayReq (com.tencent.mm.opensdk): the fields the app fills in.
// WeChat Pay is not rebuilt here; see IWXAPI.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
