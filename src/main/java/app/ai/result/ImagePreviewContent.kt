/*
 * Shows an attachment image full-screen on a black surface with a close button at the top end. The
 * inner composables close by setting the shared preview state to null. The callback overload wraps
 * this by owning such a state itself and turning its change to null into one onDismiss call.
 */
package app.ai.result

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.storage.localizedString as t
import app.util2.AttachmentUtils.loadAttachment as attachmentImageModel
import coil.compose.AsyncImage
import com.altalio.app.data.model.AttachmentDto

/**
 * The image fills the box with 8 dp padding and is scaled with Fit, so the whole image stays
 * visible whatever its aspect ratio.
 */
@Composable
fun ImagePreviewContent(
    context: Context,
    attachment: AttachmentDto,
    previewState: MutableState<AttachmentDto?>
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // loadAttachment resolves the attachment into the model that AsyncImage loads
        // asynchronously.
        val file = attachmentImageModel(context, attachment)
        AsyncImage(
            model = file,
            contentDescription = t("图片预览", "Image preview"),
            modifier = Modifier.fillMaxSize().padding(8.dp),
            contentScale = ContentScale.Fit
        )
        // Closing only clears previewState. Whoever reads that state decides what disappears.
        IconButton(
            onClick = { previewState.value = null },
            modifier = Modifier.align(Alignment.TopEnd)
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}

/**
 * Puts the preview on a full-size black surface so the screen behind it is hidden.
 */
@Composable
fun ImagePreviewSurface(
    context: Context,
    attachment: AttachmentDto,
    previewState: MutableState<AttachmentDto?>
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
        ImagePreviewContent(context, attachment, previewState)
    }
}

/** The preview with a close callback instead of a state. */
@Composable
fun ImagePreviewContent(context: Context, attachment: AttachmentDto, onDismiss: () -> Unit) {
    // Keyed on attachment, so showing a different attachment recreates the state as non-null and
    // reopens the preview.
    val previewState = remember(attachment) { mutableStateOf<AttachmentDto?>(attachment) }
    ImagePreviewSurface(context, attachment, previewState)
    val dismissed = previewState.value == null
    // The effect restarts whenever dismissed changes and calls onDismiss only when it has become
    // true, so one close gives one callback.
    LaunchedEffect(dismissed) { if (dismissed) onDismiss() }
}
