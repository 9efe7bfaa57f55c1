/*
 * Builds the redeem-code screen: a scrolling column with a caption, a card holding the code field
 * and submit button, and an explanatory note. The field text and the busy flag live in remembered
 * MutableState objects. The screen reads them through delegated vars and passes the holders as-is
 * to redeemCode, which writes the cleared code and the reset flag back. The Json parser declared
 * here is what redeemCode uses to read the detail field from HTTP error bodies, and it is also
 * exposed to Java through an object.
 */
package app.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.repository.OrderRepository
import app.legal.ShellSnackbarBus
import app.util2.ApiServiceFactory
import com.altalio.app.R
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.util.ComposeComponents.CaptionText
import app.util.ComposeComponents.ContentCard
import app.util.ComposeComponents.backgroundColor
import app.util.ComposeComponents.mutedTextColor

/** 解析兑换接口错误体所用的 Json 实例 */
val redeemJson = Json { ignoreUnknownKeys = true }

/** The redeem screen's values under the name that Java callers use (RedeemScreen.json). */
object RedeemScreen {
    @JvmField
    val json = redeemJson
}

/**
 * 兑换码页面：标题、输入卡片与说明文字。
 */
@Composable
internal fun RedeemContent() {
    val context = LocalContext.current
    // Coroutines launched from this scope are cancelled when the composable leaves composition,
    // which sends redeemCode down its cancellation path.
    val scope = rememberCoroutineScope()
    // This is remembered, so one repository and API service are created per entry into
    // composition, not on every recomposition.
    val orderRepository = remember { OrderRepository(ApiServiceFactory.create()) }
    val scrollState = rememberScrollState()
    // The holders are kept as objects, separate from the delegated vars below, because redeemCode
    // needs the MutableState itself to update them from a coroutine.
    val codeState = remember { mutableStateOf("") }
    val redeemingState = remember { mutableStateOf(false) }
    var code by codeState
    var redeeming by redeemingState

    // Padding comes after verticalScroll, so it applies inside the scrolling content and moves
    // with it.
    Column(
        modifier = Modifier.fillMaxSize().background(backgroundColor()).verticalScroll(scrollState).padding(16.dp, 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        CaptionText(localizedString("兑换码", "Redeem code"))

        ContentCard {
            OutlinedTextField(
                value = code,
                onValueChange = { code = it },
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                singleLine = true,
                enabled = !redeeming,
                placeholder = { Text(stringResource(R.string.ph_redeem_code)) },
                trailingIcon = {
                    if (redeeming) {
                        // The spinner shows only while redeeming, with an 18dp indicator centred
                        // in a 24dp box.
                        Row(
                            modifier = Modifier.size(24.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                        }
                    }
                },
            )
            // The checks run in order: a blank code shows a prompt, and a redemption already in
            // flight is ignored. Setting redeeming before launch blocks a second tap even before
            // recomposition disables the button.
            Button(
                onClick = {
                    if (code.isBlank()) {
                        ShellSnackbarBus.showMessage(pickLocalizedText(context, "请输入兑换码", "Enter the redeem code"))
                        return@Button
                    }
                    if (redeeming) return@Button
                    redeeming = true
                    scope.launch {
                        redeemCode(orderRepository, code.trim(), context, codeState = codeState, redeemingState = redeemingState)
                    }
                },
                enabled = !redeeming,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(localizedString("兑换", "Redeem"))
            }
        }

        Text(
            localizedString(
                "兑换码来自官方活动或邀请奖励,每个码每人只能兑换一次。兑换成功后积分会即时到账,可在「积分与充值」查看明细。",
                "Codes come from official campaigns or invite rewards; each code can be redeemed once per account. Credits arrive instantly \u2014 view details in Credits & Billing.",
            ),
            fontSize = 13.sp,
            color = mutedTextColor(),
            lineHeight = 18.sp,
            modifier = Modifier.padding(4.dp),
        )

        // Adds space at the bottom of the scrolling content, after the note.
        Spacer(Modifier.height(8.dp))
    }
}
