/*
 * Shows subscription and plan data as a scrolling list. ActionButton creates an api service and
 * three state holders, loads both lists through loadSubscriptions on first composition, and
 * renders a billing entry, a status caption, one card per subscription and one row per plan.
 * Tapping a plan row reloads both lists. Small card, row and text composables and a cached inbox
 * vector icon support it.
 */
package app.util

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.api.service.ApiService
import app.storage.localizedString as localizedText
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.SubscriptionDto
import com.altalio.app.data.model.SubscriptionPlanDto
import kotlinx.coroutines.launch
import app.util.ComposeComponents.cardBackgroundColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.screenBackgroundColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.secondaryTextColor as sectionTitleColor

object SubscriptionUi {
    @Composable fun PlanCard(dto: SubscriptionDto) = Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = cardBackgroundColor()) { Text(dto.planCode + " · " + dto.status) }
    @Composable fun PlanSelector(onClick: () -> Unit) = Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = cardBackgroundColor()) { IconButton(onClick = onClick) { Text(localizedText("前往充值 / 订阅页", "Open billing page")) } }

    @Composable fun ActionButton(onClick: () -> Unit) {
        // remember keeps one service, scope and set of states across recompositions; they start
        // fresh when ActionButton re-enters the composition.
        val api = remember { ApiServiceFactory.create() }
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        val subscriptions = remember { mutableStateOf<List<SubscriptionDto>>(emptyList()) }
        val plans = remember { mutableStateOf<List<SubscriptionPlanDto>>(emptyList()) }
        // Starts as the Loading text, with localizedText choosing the language, and is replaced by
        // loadSubscriptions once both requests finish.
        val status = remember { mutableStateOf(localizedText(context, "\u52a0\u8f7d\u4e2d", "Loading")) }
        // Keyed on Unit, so the first load runs once per entry into the composition, not on each
        // recomposition, and is cancelled if ActionButton leaves.
        LaunchedEffect(Unit) { loadSubscriptions(context, subscriptions, plans, status, api) }
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(screenBackgroundColor()).padding(horizontal = 16.dp),
            contentPadding = PaddingValues(top = 12.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { PlanSelector(onClick) }
            item { CaptionText(status.value) }
            // Both lists are empty until the first load completes, so at first only the entry and
            // caption show.
            items(subscriptions.value) { dto -> PlanCard(dto) }
            items(plans.value) { plan ->
                ActionRow(plan.name, status.value) {
                    // Reloads through the remembered scope, which is cancelled with the
                    // composable; the tapped plan is not passed to the load.
                    scope.launch { loadSubscriptions(context, subscriptions, plans, status, api) }
                }
            }
        }
    }

    @Composable fun TitledText(title: String, text: String) = Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = cardBackgroundColor()) { Column(modifier = Modifier.fillMaxWidth()) { Text(title); Text(text) } }
    /**
     * sectionTitleColor is secondaryTextColor under an import alias.
     */
    @Composable fun CaptionText(text: String) = Text(text, modifier = Modifier.padding(top = 8.dp, bottom = 2.dp), color = sectionTitleColor(), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
    /**
     * Cache for createInboxIcon; null until the first call.
     */
    private var inboxIcon: ImageVector? = null
    fun createInboxIcon(): ImageVector {
        if (inboxIcon != null) return inboxIcon!!
        // 24 by 24 dp over a 24-unit viewport, so one path unit is one dp.
        val icon = ImageVector.Builder(name = "inbox", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
            // Both paths are stroke-only: transparent fill with a black, 2-unit, round-capped
            // stroke.
            path(fill = SolidColor(Color.Transparent), stroke = SolidColor(Color(0xFF000000)), strokeLineWidth = 2f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 4f) {
                // The open tray line runs from the right edge at y 12 inward, dips to y 15 and
                // back up, then out to the left edge.
                moveTo(22f, 12f)
                lineTo(16f, 12f)
                lineTo(14f, 15f)
                lineTo(10f, 15f)
                lineTo(8f, 12f)
                lineTo(2f, 12f)
            }
            path(fill = SolidColor(Color.Transparent), stroke = SolidColor(Color(0xFF000000)), strokeLineWidth = 2f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 4f) {
                // The closed outline goes from (5.45, 5.11) down to (2, 12), down to y 18, rounds
                // to (4, 20), across to (20, 20), rounds to (22, 18), up to y 12, back to (18.55,
                // 5.11), arcs to (16.76, 4), crosses the top and arcs back to the start.
                moveTo(5.45f, 5.11f)
                lineTo(2f, 12f)
                verticalLineToRelative(6f)
                arcToRelative(2f, 2f, 0f, false, false, 2f, 2f)
                horizontalLineToRelative(16f)
                arcToRelative(2f, 2f, 0f, false, false, 2f, -2f)
                verticalLineToRelative(-6f)
                lineToRelative(-3.45f, -6.89f)
                arcTo(2f, 2f, 0f, false, false, 16.76f, 4f)
                horizontalLineTo(7.24f)
                arcToRelative(2f, 2f, 0f, false, false, -1.79f, 1.11f)
                close()
            }
        }.build()
        inboxIcon = icon; return icon
    }
    /**
     * The value text takes weight 1f, filling the width left after the label.
     */
    @Composable fun LabelValueRow(label: String, value: String) = Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = primaryTextColor(), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodySmall)
        Text(value, modifier = Modifier.weight(1f), color = secondaryTextColor(), style = MaterialTheme.typography.bodySmall)
    }
    @Composable fun ActionRow(title: String, subtitle: String, onClick: () -> Unit) = Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = cardBackgroundColor()) { IconButton(onClick = onClick) { Column { Text(title); Text(subtitle) } } }
    /**
     * Requests subscriptions, then plans, one after the other; a null data field yields an empty
     * list, and status becomes Loaded only after both return. If a request throws, the exception
     * leaves this function, status keeps its previous text and any list already set stays.
     */
    suspend fun loadSubscriptions(context: Context, items: MutableState<List<SubscriptionDto>>, plans: MutableState<List<SubscriptionPlanDto>>, status: MutableState<String>, api: ApiService) {
        val response = api.subscriptions(); items.value = response.data?.items ?: emptyList()
        val p = api.subscriptionPlans(); plans.value = p.data?.items ?: emptyList(); status.value = localizedText(context, "\u5df2\u52a0\u8f7d", "Loaded")
    }
}
