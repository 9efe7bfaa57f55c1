/*
 * Renders a legal document card whose state is owned by the caller. It reads doc, loading and
 * loadFailed, and writes only reloadKey. While loading, a spinner shows. If loading is false and
 * loadFailed is true, an error with a retry button shows. Otherwise the document text shows. The
 * title falls back to a loading label until a document arrives, and the close button calls onClose
 * in every state.
 */
package app.legal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.theme.AppColors
import app.theme.AppTextSizes
import com.altalio.app.data.model.LegalDocResult

@Composable
internal fun LegalDocContent(
    doc: MutableState<LegalDocResult?>,
    loadFailed: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    reloadKey: MutableIntState,
    onClose: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = AppColors.surface,
    ) {
        // Read on each recomposition. A null document yields the loading title and empty body
        // text.
        val d = doc.value
        Column(modifier = Modifier.padding(20.dp)) {
            Text(
                text = d?.title ?: localizedString("加载中…", "Loading…"),
                fontSize = AppTextSizes.title,
                fontWeight = FontWeight.Bold,
                color = AppColors.textPrimary,
            )
            // The height cap stops long documents from growing the card past 420dp, so the text
            // scrolls inside instead.
            Box(modifier = Modifier.padding(top = 12.dp).heightIn(max = 420.dp)) {
                // Loading is checked first, so a stale loadFailed flag stays hidden while a reload
                // is in progress.
                if (loading.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = AppColors.accent,
                    )
                } else if (loadFailed.value) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = localizedString("加载失败，请检查网络后重试。", "Failed to load. Check your network and retry."),
                            fontSize = AppTextSizes.body,
                            color = AppColors.errorText,
                        )
                        // Bumping the key makes the caller load the document again.
                        TextButton(onClick = { reloadKey.intValue++ }) { Text("Retry") }
                    }
                } else {
                    // If loading and loadFailed are both false but no document is set, the body is
                    // blank rather than an error.
                    val content = d?.content ?: ""
                    Text(
                        text = content,
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        color = AppColors.textPrimary,
                        fontSize = AppTextSizes.body,
                        lineHeight = AppTextSizes.bodyLineHeight,
                    )
                }
            }

            // Kept outside the capped Box so the close button stays visible however long the
            // content is.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                TextButton(onClick = onClose) { Text("Close") }
            }
        }
    }
}
