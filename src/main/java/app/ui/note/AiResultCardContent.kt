/*
 * Renders one AI action result card for the item at a given index in results. invoke picks the
 * result DTO and works out its title and body. It wraps AiActionResultContent in a Surface that
 * uses the card colour. Every other constructor value passes unchanged to AiActionResultContent.
 * The view model arrives as v8.e_2, is kept as q8.D_2 and is cast back to v8.e_2 when passed on.
 */
package app.ui.note

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.d_2
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.data.repository.NoteRepository
import app.storage.localizedString
import app.util.ComposeComponents
import com.altalio.app.data.model.AiActionResultDto

class AiResultCardContent(
    val results: List<AiActionResultDto>,
    val sourceText: String,
    val clipboard: ClipboardManager,
    val actionLabel: String,
    val context: Context,
    val cardId: String,
    viewModel: v8.e_2,
    val callbacks: NoteRepository,
    val deleteLabel: String,
    val copyLabel: String,
    val onClick: (Any?) -> Any?,
    val shareLabel: String,
    val openLabel: String,
    val titleText: String,
    val state: MutableState<Any?>,
    val noteId: String,
    val expandedState: MutableState<Any?>,
    val exportPath: String,
    val itemId: String,
) {
    val viewModel: q8.D_2 = viewModel

    @Composable
    operator fun invoke(scope: Z.c_2, index: Int) {
        // index must lie within results; an out-of-range index throws from the list access.
        val dto = results[index]
        val typeDef = SmartCardTypes.findByCode(dto.cardType)
        val defLabelStr = typeDef?.let { localizedString(it.zhLabel, it.enLabel) }
        // A card type found by code gives a localized label, which takes precedence over the DTO's
        // actionTitle. When no type matches, typeDef is null and the title falls back to
        // actionTitle.
        val cardTitle = defLabelStr ?: dto.actionTitle
        // Markdown is preferred, then raw JSON, then an empty string, so the content never
        // receives a null body.
        val markdownBody = dto.resultMarkdown ?: dto.resultJson ?: ""
        Surface(
            modifier = d_2.f(Modifier, 1.0f),
            shape = g0.e_2.a(16),
            color = ComposeComponents.cardColor(),
        ) {
            AiActionResultContent(
                resultMarkdown = markdownBody,
                sourceText = sourceText,
                actionTitle = cardTitle,
                cardType = typeDef,
                clipboard = clipboard,
                copyLabel = copyLabel,
                context = context,
                shareLabel = shareLabel,
                openLabel = openLabel,
                titleText = titleText,
                dto = dto,
                state = state,
                noteId = noteId,
                expandedState = expandedState,
                exportPath = exportPath,
                deleteLabel = deleteLabel,
                viewModel = viewModel as v8.e_2,
                callbacks = callbacks,
                cardId = cardId,
                actionLabel = actionLabel,
                onClick = onClick,
                itemId = itemId,
            )
        }
    }
}
