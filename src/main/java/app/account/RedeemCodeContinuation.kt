/*
 * Submits a redeem code through the order repository's API and turns the result into a snackbar
 * message, clearing the input on success. Errors are handled three ways. A coroutine cancellation
 * resets the busy flag and is rethrown. An HTTP error shows the server's detail text when it can
 * be read. Anything else shows a friendly fallback message. A small class wraps the same call as a
 * suspend lambda that takes a CoroutineScope.
 */
package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.OrderRepository
import app.legal.ShellSnackbarBus
import com.altalio.app.data.model.ExchangeCodeRequest
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

/**
 * redeemCode: 提交兑换码。
 * 成功后提示到账积分与当前余额并清空输入；失败时优先展示服务端返回的 detail。
 * 无论结果如何，最后复位兑换中状态。
 *
 * 签名要点：
 * - [context] 由调用方传入，suspend fun 里不能直接用 @Composable
 * - [codeState] / [redeemingState] 保持为 MutableState<*>（调用方传 remember 值）
 */
internal suspend fun redeemCode(
    orderRepository: OrderRepository,
    code: String,
    context: Context,
    codeState: MutableState<String>,
    redeemingState: MutableState<Boolean>,
) {
    runCatching {
        // The code is trimmed here as well, so surrounding spaces never reach the server.
        orderRepository.api.exchangeCode(ExchangeCodeRequest(code = code.trim()))
    }.onSuccess { resp ->
        val d = resp.data
        // Missing data or missing fields show as 0; for example, a null data gives "Credited 0
        // credits, balance 0".
        ShellSnackbarBus.showMessage(
            pickLocalizedText(
                context,
                "已到账 " + "${d?.rewardCredits ?: 0}" + " 积分,当前余额 " + "${d?.balance ?: 0}",
                "Credited ${d?.rewardCredits ?: 0} credits, balance ${d?.balance ?: 0}",
            )
        )
        codeState.value = ""
    }.onFailure { e ->
        if (e is CancellationException) {
            // The flag is cleared before rethrowing because the final reset below is skipped once
            // the exception propagates.
            redeemingState.value = false
            throw e
        }
        // HTTP 错误时尝试读取错误体中的 detail 字段
        val msg = when (e) {
            is HttpException -> {
                // Reading the error body can throw, so it is wrapped and becomes null on failure.
                val body = runCatching { e.response()?.errorBody()?.string() }.getOrNull()
                // A parse error, a non-object body, or a detail that is missing, non-primitive or
                // blank all fall back to the friendly message.
                runCatching {
                    body?.takeIf { it.isNotBlank() }?.let {
                        (redeemJson.parseToJsonElement(it).jsonObject["detail"] as? JsonPrimitive)
                            ?.contentOrNull
                    }
                }.getOrNull()?.takeIf { it.isNotBlank() }
                    ?: e.message.toFriendlyMessage(pickLocalizedText(context, "兑换失败", "Redeem failed"))
            }
            else -> e.message.toFriendlyMessage(pickLocalizedText(context, "兑换失败", "Redeem failed"))
        }
        ShellSnackbarBus.showMessage(msg)
    }
    redeemingState.value = false
}

/** [redeemCode] as a block that a scope launches (ActionRunner's redeem kind starts it). */
class RedeemCodeContinuation(
    private val orderRepository: OrderRepository,
    private val code: String,
    private val context: Context,
    private val codeState: MutableState<String>,
    private val redeemingState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; the work runs in whatever coroutine invokes this.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = redeemCode(orderRepository, code, context, codeState, redeemingState)
}
