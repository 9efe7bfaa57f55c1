package payment

import kotlinx.coroutines.flow.MutableSharedFlow

/** WeChat's pay callback hands its errCode here; [PaymentLauncher.payWithWechat] awaits the first one. */
object WechatPayResultBus {
    val results = MutableSharedFlow<Int>(extraBufferCapacity = 1)
}
