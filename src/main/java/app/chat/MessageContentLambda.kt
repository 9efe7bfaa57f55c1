/*
 * Draws one of five small chat composables chosen by the integer kind. Inside each branch, value
 * and payload are cast to the types that branch expects, so kind must be paired with matching
 * arguments or the cast throws during composition. The two secondary constructors fix kind to 4
 * and to 2 and so enforce that pairing for those cases. fromUser changes colors and labels, and in
 * kind 1 it picks which field is the click handler. invoke is the only entry point; the render
 * functions share only the constructor fields.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.attachment.attachmentImageModel
import app.storage.localizedString as localized
import app.ui.common.ActionButtonLabel
import app.legal.AssistantIcon as IconType
import app.util.ComposeComponents.AppIcon
import app.ui.components.StatusChip
import app.ui.components.VersionSwitcher
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.cardColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.accentContentColor as selectedIconColor
import app.ui.content.ReasoningContent
import app.theme.ColorPalette as AppPalette
import app.theme.Dimens as CardDimens
import app.theme.Dimens as ChatDimens
import app.theme.Dimens as ReasoningDimens
import coil.compose.AsyncImage
import com.altalio.app.data.model.AttachmentDto
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Renders one of several chat UI blocks, selected by [kind]. */
class MessageContentLambda(
    val kind: Int,
    val value: Any?,
    val payload: Any?,
    val fromUser: Boolean,
) {
    /**
     * Fixes kind 4, which falls to the else branch of invoke, so payload is the composable icon
     * slot and value the label text.
     */
    constructor(payload: @Composable () -> Unit, fromUser: Boolean, value: String) : this(4, value, payload, fromUser)

    /**
     * Fixes kind 2, the attachment card: value is the recognized text, payload the attachment
     * record.
     */
    constructor(value: String, fromUser: Boolean, payload: AttachmentDto) : this(2, value, payload, fromUser)

    @Composable
    operator fun invoke() {
        // Any kind outside 0..3, including 4 and negatives, lands on renderNoteMatchCount, so an
        // unknown kind still needs a String value and a composable payload.
        when (kind) {
            0 -> renderNoteDetail()
            1 -> renderErrorMessage()
            2 -> renderDebugCode()
            3 -> renderIconText()
            else -> renderNoteMatchCount()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun renderNoteDetail() {
        // Kind 0: value must be a ChatBubble and payload a two-argument callback; generic
        // arguments are erased, so only the function arity is checked here and a lambda with wrong
        // parameter types fails when it is called.
        val message = value as ChatBubble
        val onSwitchVersion = payload as (ChatBubble, Int) -> Unit
        Column(
            modifier = Modifier.padding(ChatDimens.contentPadding),
            verticalArrangement = Arrangement.spacedBy(ChatDimens.sectionSpacing),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(ChatDimens.headerSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = if (this@MessageContentLambda.fromUser) localized("\u6211", "Me") else "AI",
                    modifier = Modifier.weight(1f),
                    color = if (this@MessageContentLambda.fromUser) accentColor() else secondaryTextColor(),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelMedium,
                )
                // The version switcher appears only on non-user bubbles with more than one branch,
                // and its two arrows pass -1 and +1 as the step.
                if (!this@MessageContentLambda.fromUser && message.branchCount > 1) {
                    VersionSwitcher(
                        message.branchIndex,
                        message.branchCount,
                        { onSwitchVersion(message, -1) },
                        { onSwitchVersion(message, 1) },
                    )
                }
                val timestamp = message.timestamp
                // Messages younger than a minute show no time
                val time = if ((System.currentTimeMillis() - timestamp) / 60_000L < 1L) {
                    ""
                } else {
                    // Integer division means 59,999 ms yields 0 and hides the time, while 60,000
                    // ms yields 1 and shows it. A future timestamp gives a negative quotient and
                    // also hides it. The pattern is 24-hour HH:mm in the default locale.
                    SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp))
                }
                Text(
                    text = time,
                    color = secondaryTextColor(),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            val reasoning = if (this@MessageContentLambda.fromUser) {
                null
            } else {
                // Null, empty or whitespace-only reasoning becomes null here, which hides the
                // reasoning card entirely.
                message.reasoning?.trim()?.takeIf { it.isNotEmpty() }
            }
            if (reasoning != null) {
                // Keyed on id and timestamp, so the collapsed state comes back whenever either
                // changes, and otherwise the state survives recomposition.
                val expanded = remember(message.id, message.timestamp) { mutableStateOf(false) }
                Surface(
                    onClick = { expanded.value = !expanded.value },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(ReasoningDimens.cornerRadius),
                    color = cardColor(),
                ) {
                    // ReasoningContent receives the state object itself, so it sees the value
                    // toggled by the surface's click.
                    ReasoningContent(reasoning, expanded)
                }
            }
            Text(
                text = message.text,
                color = primaryTextColor(),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun renderErrorMessage() {
        // Kind 1 carries two possible callbacks: a user-side instance clicks through value and any
        // other through payload. Only the chosen one is cast, so the unused field is never cast.
        TextButton(onClick = if (this.fromUser) value as () -> Unit else payload as () -> Unit) {
            ActionButtonLabel(this@MessageContentLambda.fromUser)
        }
    }

    @Composable
    private fun renderDebugCode() {
        // Kind 2: a null value throws on this cast, so a pending attachment must arrive as blank
        // text.
        val ocrText = value as String
        val attachment = payload as AttachmentDto
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(RoundedCornerShape(CardDimens.cornerRadius))
                        .background(AppPalette.thumbnailBackground),
                    contentAlignment = Alignment.Center,
                ) {
                    // The icon is drawn first and the image fills the box on top of it, so the
                    // icon shows through only where the image draws nothing, such as before it
                    // loads.
                    AppIcon(IconType.Ocr, Modifier.size(22.dp), accentColor())
                    val context = LocalContext.current
                    AsyncImage(
                        model = attachmentImageModel(context, attachment),
                        contentDescription = localized("\u56fe\u7247\u7f29\u7565\u56fe", "Image thumbnail"),
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // Name falls back in steps: a null or blank fileUrl, or one whose last path
                    // segment is blank, such as "/", uses the attachment id. For example,
                    // /data/x/scan.png gives scan.png.
                    val name = attachment.fileUrl
                        ?.takeIf { it.isNotBlank() }
                        ?.let { File(it).name }
                        ?.takeIf { it.isNotBlank() }
                        ?: attachment.id
                    // A null noteId counts as empty and so never matches; only a noteId starting
                    // with local_ gets the suffix.
                    val title = if ((attachment.noteId ?: "").startsWith("local_")) {
                        name + " (" + localized("\u672c\u5730", "Local") + ")"
                    } else {
                        name
                    }
                    Text(
                        text = title,
                        color = primaryTextColor(),
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Text(
                        text = localized("\u56fe\u7247\u9644\u4ef6", "Image attachment"),
                        color = secondaryTextColor(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Blank text is checked before fromUser, so an empty result reads as pending on
                // either side; non-blank text then splits on fromUser.
                val status = if (ocrText.isBlank()) {
                    localized("\u5f85\u8bc6\u522b", "Pending")
                } else if (this@MessageContentLambda.fromUser) {
                    localized("\u672c\u5730\u4fdd\u5b58", "Local")
                } else {
                    localized("\u5df2\u8bc6\u522b", "Recognized")
                }
                StatusChip(status)
            }
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(CardDimens.cornerRadius),
                color = cardColor(),
            ) {
                // The raw text is shown even when blank, so a pending attachment still draws an
                // empty card.
                Text(ocrText)
            }
        }
    }

    @Composable
    private fun renderIconText() {
        Box(contentAlignment = Alignment.Center) {
            val tint = if (this@MessageContentLambda.fromUser) selectedIconColor() else primaryTextColor()
            Icon(
                imageVector = value as ImageVector,
                contentDescription = payload as String?,
                modifier = Modifier.size(18.dp),
                tint = tint,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun renderNoteMatchCount() {
        // Default kind: payload is a composable slot drawn before the label, and the label uses
        // the secondary color when fromUser is false.
        val icon = payload as @Composable () -> Unit
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            icon()
            Spacer(Modifier.width(8.dp))
            Text(
                text = value as String,
                color = if (this@MessageContentLambda.fromUser) primaryTextColor() else secondaryTextColor(),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
