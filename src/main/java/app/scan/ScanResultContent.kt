/*
 * Two scanner-screen composables. ScanOverlay draws the scan frame over the whole box and places a
 * pill-shaped hint under the guide frame. LegalDocCardContent shows a legal document with either
 * its confirmation details or an accept button.
 */
package app.scan

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.service.ApiService as LegalConsentStore
import app.storage.localizedString
import app.ui3.LabelValueRow as InfoRow
import app.ui3.formatTimestamp as formatDateTime
import app.util.ComposeComponents.mutedTextColor
import app.util2.computeGuideFrame as computeThumbLayout
import com.altalio.app.data.model.LegalDocResult
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun BoxWithConstraintsScope.ScanOverlay(
    density: Density,
    detected: ScanDetectedFrame?,
    progress: State<Float>,
    strokeColor: Color,
    scanning: Boolean,
    pulse: State<Float>,
    hint: String
) {
    val containerWidth = constraints.maxWidth.toFloat()
    val containerHeight = constraints.maxHeight.toFloat()
    // Uses the same sizes as ScanFrameDrawer's idle frame. If the two drift apart, the hint no
    // longer sits under the drawn frame.
    val guide = with(density) {
        computeThumbLayout(
            containerWidth,
            containerHeight,
            220.dp.toPx(),
            320.dp.toPx(),
            28.dp.toPx(),
            28.dp.toPx()
        )
    }
    val guideBottom = guide.top + guide.size
    // The hint sits just below the guide frame.
    val hintTop = with(density) { (18.dp.toPx() + guideBottom).toDp() }
    // The drawer is rebuilt only when a key changes. progress and pulse are State holders, so
    // changes to their values reuse the drawer, which reads them at draw time.
    val drawFrame = remember(detected, progress, strokeColor, scanning, pulse) {
        ScanFrameDrawer(detected, scanning, strokeColor, progress, pulse)
    }
    // The canvas fills the box, and the Surface declared after it is drawn on top.
    Canvas(modifier = Modifier.fillMaxSize(), onDraw = drawFrame)
    Surface(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(horizontal = 28.dp)
            .padding(top = hintTop),
        shape = RoundedCornerShape(999.dp),
        color = Color.Black.copy(alpha = 0.5f)
    ) {
        Text(text = hint)
    }
}

@Composable
internal fun ColumnScope.LegalDocCardContent(
    doc: LegalDocResult,
    accepted: Boolean,
    acceptedAt: Long,
    scope: CoroutineScope,
    consentStore: LegalConsentStore,
    context: Context,
    submitting: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = doc.title,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        Text(text = stringResource(2131558905, doc.version))
        Text(
            text = doc.content,
            style = MaterialTheme.typography.bodySmall
        )
        // A confirmed version shows its status and an explanation; an unconfirmed one shows only
        // the accept button.
        if (accepted) {
            InfoRow(
                localizedString("当前版本", "Current version"),
                localizedString("已确认", "Confirmed")
            )
            // A timestamp of 0 or below is treated as unknown, and its row is left out.
            if (acceptedAt > 0L) {
                InfoRow(localizedString("确认时间", "Accepted at"), formatDateTime(acceptedAt))
            }
            Text(
                text = localizedString(
                    "你已经确认过这一版协议了。只有版本更新后，才需要重新确认。",
                    "You have already confirmed this version. You only need to confirm again when the version changes."
                ),
                color = mutedTextColor(),
                fontSize = 13.sp
            )
        } else {
            // The click hands scope, consentStore, the document, context and the submitting flag
            // to acceptLegalDoc. This composable itself does not read submitting.
            Button(onClick = { acceptLegalDoc(scope, consentStore, doc, context, submitting) }) {
                Text(localizedString("已读并同意", "Read and accept"))
            }
        }
    }
}
