/*
 * Builds the billing screen and the card pieces it uses, each wrapping text or a billing widget in
 * a full-width rounded Surface themed through ThemeConstants. showBillingScreen owns the screen's
 * state: it remembers a set of MutableState holders, hands those same holders to
 * PurchaseUpdateHandler and BillingScreenContent, and fills them through loadBillingData when it
 * first enters composition. Because the holders are shared, a write from the loader or the
 * purchase handler recomposes whatever reads them. history() builds a vector icon once and keeps
 * it in a file-level cache.
 */
package app.util

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.billing.BalanceRow
import app.billing.CreditBalanceCard
import app.billing.MembershipPanel
import app.billing.PurchaseUpdateHandler
import app.billing.BillingScreenContent
import app.data.repository.OrderRepository
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.BillingMeResult
import com.altalio.app.data.model.BillingPlanDto
import com.altalio.app.data.model.CreditOrderDto
import com.altalio.app.data.model.SubscriptionPlanDto
import payment.BillingManager
import payment.PaymentLauncher
import app.storage.localizedString
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import app.billing.BillingItem
import app.util.ComposeComponents as ThemeConstants

/**
 * Holds the icon built by history(); it is null until the first call, and every later call returns
 * this same instance.
 */
private var historyIconCache: ImageVector? = null

@Composable
fun showBanner(text: String) {
    // A plain card showing one text; its 16dp corner radius matches the other large cards here,
    // while the row cards use 12dp.
    Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = ThemeConstants.cardColor(),
            content = { Text(text = text, color = ThemeConstants.textColor()) }
    )
}

@Composable
fun showPurchaseSection(
        title: String,
        index: Int,
        onPrimary: () -> Unit,
        onSecondary: () -> Unit
) {
    // Passes index straight through as MembershipPanel's credits and forwards both callbacks
    // unchanged, so the panel decides what the primary and secondary actions mean.
    Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = ThemeConstants.cardColor(),
            content = {
                MembershipPanel(
                        accountName = title,
                        credits = index,
                        onPrimaryAction = onPrimary,
                        onSecondaryAction = onSecondary
                )
            }
    )
}

@Composable
fun showUsageRow(delta: Int, balance: Int, reason: String, detail: String) {
    // Zero counts as positive: delta 0 gives true and delta -5 gives false, and BalanceRow
    // receives both the flag and the raw delta.
    val positive = delta >= 0
    Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = ThemeConstants.cardColor(),
            content = {
                BalanceRow(
                        positive = positive,
                        delta = delta,
                        balance = balance,
                        reason = reason,
                        detail = detail
                )
            }
    )
}

@Composable
fun showCreditOrder(dto: CreditOrderDto, onPay: () -> Unit) {
    Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = ThemeConstants.cardColor(),
            content = {
                Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The label is the plan code and the status joined with a middle dot;
                    // weight(1f) lets it take the width left over after the button.
                    Text(dto.planCode + " · " + dto.status, Modifier.weight(1f), color = ThemeConstants.textColor())
                    // Clicking this button runs onPay, whatever the caller wires to it.
                    TextButton(onClick = onPay) { Text(localizedString("刷新", "Refresh")) }
                }
            }
    )
}

@Composable
fun showPlanCard(title: String, price: String, subtitle: String, icon: @Composable () -> Unit) {
    Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = ThemeConstants.cardColor(),
            content = {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(title, color = ThemeConstants.textColor(), fontWeight = FontWeight.SemiBold)
                    Text(price, color = ThemeConstants.textColor())
                    Text(subtitle, color = ThemeConstants.textColor(), style = MaterialTheme.typography.bodySmall)
                    // The icon slot is drawn last, below the three text lines, inside the same
                    // 6dp-spaced column.
                    icon()
                }
            }
    )
}

@Composable
fun showBillingScreen(onBack: () -> Unit) {
    // Created inside remember, so the API service and everything built from it below is made once
    // for this screen's time in composition rather than on each recomposition.
    val api = remember { ApiServiceFactory.create() }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // This is null when the context is not an Activity, and it is passed on as is, so the code
    // receiving it must cope with null.
    val activity = context as? Activity
    // These holders are the screen's shared state: PurchaseUpdateHandler and BillingScreenContent
    // get the same instances, so a write from either one recomposes the other's readers.
    val billingState = remember { androidx.compose.runtime.mutableStateOf<BillingMeResult?>(null) }
    val plans = remember {
        androidx.compose.runtime.mutableStateOf(emptyList<BillingPlanDto>())
    }
    val subscriptionPlans = remember {
        androidx.compose.runtime.mutableStateOf(emptyList<SubscriptionPlanDto>())
    }
    // Starts with the loading text; loadBillingData replaces it only after all three of its
    // requests have returned.
    val statusText =
            remember { androidx.compose.runtime.mutableStateOf(localizedString(context, "加载中", "Loading")) }
    val pendingProductId = remember { mutableStateOf<String?>(null) }
    val messageState = remember { androidx.compose.runtime.mutableStateOf<String?>(null) }
    val billingClient = remember { mutableStateOf<BillingManager?>(null) }
    val pendingOrder = remember { mutableStateOf<CreditOrderDto?>(null) }
    val orderRepository = remember { OrderRepository(api) }
    val paymentLauncher = remember { PaymentLauncher(context.applicationContext) }
    val purchaseHandler =
            remember {
                PurchaseUpdateHandler(
                        context,
                        pendingProductId,
                        pendingOrder,
                        billingClient,
                        plans,
                        subscriptionPlans,
                        billingState,
                        statusText,
                        scope,
                        api
                )
            }
    // Keyed on Unit, so the load runs once when the screen enters composition and is cancelled if
    // the screen leaves; recomposition does not repeat it.
    LaunchedEffect(Unit) {
        loadBillingData(api, context, plans, subscriptionPlans, billingState, statusText)
    }
    DisposableEffect(Unit) {
        // Ends the billing connection when the screen leaves composition; the safe calls skip this
        // step when no BillingManager was ever stored.
        onDispose { billingClient.value?.billingClient?.endConnection() }
    }
    LazyColumn(
            modifier = Modifier
                    .fillMaxSize()
                    .background(ThemeConstants.backgroundColor())
                    .padding(horizontal = 16.dp),
            contentPadding = PaddingValues(top = 12.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // BillingScreenContent returns a function over the list scope, and invoking it with this
        // adds its items to this LazyColumn, which supplies the background, the 16dp side padding
        // and the 12dp spacing.
        BillingScreenContent(
                onBack,
                scope,
                api,
                context,
                billingState,
                plans,
                subscriptionPlans,
                statusText,
                activity,
                purchaseHandler,
                billingClient,
                messageState,
                pendingProductId,
                orderRepository,
                paymentLauncher,
                pendingOrder
        ).invoke(this)
    }
}

@Composable
fun showTextLine(text: String) {
    // A section heading between cards; it has 8dp of top padding against 2dp below, which sets it
    // apart from the group above.
    Text(
            text = text,
            modifier = Modifier.padding(top = 8.dp, bottom = 2.dp),
            color = ThemeConstants.textColor(),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
    )
}

@Composable
fun showStatRow(usedTokens: Int, totalTokens: Int, title: String, subtitle: String) {
    // Wraps CreditBalanceCard in a 12dp row card and passes the token counts through unchanged.
    Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = ThemeConstants.cardColor(),
            content = {
                CreditBalanceCard(
                        title = title,
                        usedTokens = usedTokens,
                        totalTokens = totalTokens,
                        subtitle = subtitle
                )
            }
    )
}

@Composable
fun showItemCard(item: BillingItem) {
    Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = ThemeConstants.cardColor(),
            content = {
                Text(
                    localizedString("${item.count} 次调用 · 输入 ${item.inputTokens} · 输出 ${item.outputTokens} tokens",
                        "${item.count} calls · ${item.inputTokens} in · ${item.outputTokens} out tokens"),
                    Modifier.padding(16.dp), color = ThemeConstants.textColor()
                )
            }
    )
}

/**
 * Runs three requests in a fixed order (plans, subscription plans, then the account) and writes
 * each result as soon as it arrives, so earlier lists can appear before the later calls finish. A
 * null data payload becomes an empty list for the plan lists and null for billingState. If any
 * call throws, the exception leaves the function, the later holders keep their old values and
 * statusText is not changed.
 */
internal suspend fun loadBillingData(
        api: app.api.service.ApiService,
        context: android.content.Context,
        plans: androidx.compose.runtime.MutableState<List<BillingPlanDto>>,
        subscriptionPlans: androidx.compose.runtime.MutableState<List<SubscriptionPlanDto>>,
        billingState: androidx.compose.runtime.MutableState<BillingMeResult?>,
        statusText: androidx.compose.runtime.MutableState<String>
) {
    val planData = api.billingPlans().data
    plans.value = planData?.items ?: emptyList()
    val subData = api.subscriptionPlans().data
    subscriptionPlans.value = subData?.items ?: emptyList()
    val meData = api.billingMe().data
    billingState.value = meData
    // This line is reached only when all three calls returned, so the text marks a complete load.
    statusText.value = localizedString(context, "已加载", "Loaded")
}

fun history(): ImageVector {
    // Returns early from the cache, so only the first call builds the vector.
    historyIconCache?.let { return it }

    // The 24-unit viewport matches the 24dp default size, so at that size one path unit is one dp.
    val imageVector = ImageVector.Builder(
        name = "history",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // Circular arrow around the clock face
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            // From (3,12), a large arc of radius 9 ends at (12,3), sweeping round the bottom and
            // right of a circle centred at (12,12). The second arc ends at about (5.26,5.74), and
            // the line then drops to (3,8), where the arrow head meets it.
            moveTo(3f, 12f)
            arcToRelative(9f, 9f, 0f, true, false, 9f, -9f)
            arcToRelative(9.75f, 9.75f, 0f, false, false, -6.74f, 2.74f)
            lineTo(3f, 8f)
        }
        // Arrow head
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            // Draws an L from (3,3) down to (3,8) and right to (8,8); its corner sits on the arc's
            // end point at (3,8).
            moveTo(3f, 3f)
            verticalLineToRelative(5f)
            horizontalLineToRelative(5f)
        }
        // Clock hands
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            // Runs from (12,7) down to the centre at (12,12), then on to (16,14) for the second
            // hand.
            moveTo(12f, 7f)
            verticalLineToRelative(5f)
            lineToRelative(4f, 2f)
        }
    }.build()

    // Stored before returning so that later calls reuse this instance.
    historyIconCache = imageVector
    return imageVector
}
