package payment

import android.app.Activity
import android.content.Context
import com.altalio.app.data.model.CreditOrderDto
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import payment.PaymentResult.Cancelled
import payment.PaymentResult.Success
import payment.PaymentResult.Unconfigured

/**
 * 支付分发：根据原生支付参数，调用支付宝 SDK 与微信 SDK。
 *
 * - [payWithAlipay]：把 `orderString` 交给支付宝 `PayTask.payV2` 拉起 App。`payV2` 是阻塞调用，
 *   放到 IO 线程执行；返回的 `resultStatus` 映射为 [PaymentResult]。
 * - [payWithWechat]：构造 [com.tencent.mm.opensdk.modelpay.PayReq] 并以 `IWXAPI.sendReq` 发起支付，
 *   然后等待 [WechatPayResultBus] 上的支付结果。
 *
 * 返回值已收口为 [PaymentResult]。
 */
class PaymentLauncher(private val context: Context) {

    /**
     * 拉起支付宝 App 支付。
     *
     * @param activity 宿主 Activity 引用。
     * @param dto 原生支付参数。
     * @return [PaymentResult] 三态结果。
     */
    suspend fun payWithAlipay(activity: Activity, dto: CreditOrderDto): PaymentResult {
        val orderInfo = dto.orderString
        if (orderInfo.isNullOrBlank()) {
            return Failed("缺少支付宝订单串")
        }

        // payV2 blocks until the payment app returns, so it runs on the IO dispatcher instead of
        // the caller's thread.
        val resultMap = withContext(Dispatchers.IO) {
            val payTask = PayTask(activity)
            payTask.payV2(orderInfo, true)
        }

        // A missing resultStatus falls through to failure. The failure reason prefers memo, then
        // the status itself, then a fixed message.
        val resultStatus = resultMap["resultStatus"]
        return when (resultStatus) {
            // 9000=用户交易成功；6001=用户中途取消 —— 这里 9000 为成功，6001 为取消。
            "9000" -> Success
            "6001" -> Cancelled
            // 其他状态：返回失败原因。
            else -> Failed(resultMap["memo"] ?: resultMap["resultStatus"] ?: "支付宝支付失败")
        }
    }

    /**
     * 拉起微信 App 支付。
     *
     * @param dto 原生支付参数。
     * @return [PaymentResult] 结果——成功、用户主动取消(-2)、未配置 AppId、或附原因字符串的失败。
     */
    suspend fun payWithWechat(dto: CreditOrderDto): PaymentResult {
        val appId = ""
        // 未配置微信 AppId 时直接返回。
        if (appId.isBlank()) {
            return Unconfigured
        }
        val prepayId = dto.prepayId
        if (prepayId.isNullOrBlank()) {
            return Failed("缺少微信 prepayId")
        }

        val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, appId)
        // Installation is checked before registerApp and sendReq, so a missing app fails without
        // sending anything.
        if (!wxApi.isWXAppInstalled) {
            return Failed("未安装微信")
        }
        wxApi.registerApp(appId)

        val req = PayReq().apply {
            this.appId = appId
            partnerId = dto.partnerId
            this.prepayId = prepayId
            // packageValue falls back to "Sign=WXPay" when the order leaves it null.
            packageValue = dto.packageValue ?: "Sign=WXPay"
            nonceStr = dto.nonceStr
            timeStamp = dto.timeStamp
            sign = dto.sign
        }
        // A successful send is not a successful payment. The outcome is awaited on
        // WechatPayResultBus below.
        if (!wxApi.sendReq(req)) {
            return Failed("微信支付请求发送失败")
        }

        // 等待支付结果回调，最多 5 分钟。
        val errCode = withTimeoutOrNull(5 * 60 * 1000L) { WechatPayResultBus.results.first() }
            ?: return Failed("微信支付超时未返回")

        // The first value on the bus after sending is taken as this payment's result. A timeout
        // has already returned Failed above.
        return when (errCode) {
            0 -> Success
            -2 -> Cancelled
            else -> Failed("微信支付失败(errCode=$errCode)")
        }
    }
}
