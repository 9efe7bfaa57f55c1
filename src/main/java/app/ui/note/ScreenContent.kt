/*
 * Renders one of two card bodies from a single composable function object, chosen by the
 * constructor used. One is a document summary with title, metadata, status and actions. The other
 * is a form for binding an email address or phone number with a verification code. Both
 * constructors store their arguments in the same generic fields, so each field's meaning depends
 * on kind, and invoke casts the fields back to match. Clicks, text edits and the send button go to
 * the given callback or view model, while the form reads its field values and enabled states from
 * the observed UI state, so it redraws as that state changes.
 */
package app.ui.note

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.account.BindChannel
import app.account.BindLabels
import app.account.BindUiState
import app.account.BindValidator
import app.account.BindViewModel
import app.assistant.ClickWrapper
import app.document.DocumentActions
import app.document.DocumentStatusBadge
import app.document.DocumentStatusDetail
import app.storage.localizedString as localized
import app.util.ComposeComponents.AppIcon
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.tertiaryTextColor
import app.legal.AssistantIcon as AppIcons
import app.theme.ColorPalette
import app.theme.Radii as Corners
import app.theme.Dimens
import com.altalio.app.data.model.DocumentDto
import java.util.Locale

/**
 * Composable content shared by two screens: kind 0 renders a document card,
 * kind 1 renders the account binding form (current value, target field, code field, send button).
 */
@OptIn(ExperimentalLayoutApi::class)
@Suppress("UNCHECKED_CAST")
class ScreenContent : Function2<Composer, Int, Unit> {
    /**
     * Selects the branch in invoke: 0 gives the document card, and any other value, which here
     * means 1, gives the binding form.
     */
    private val kind: Int
    /**
     * Holds the optional row click callback for kind 0 and the view model for kind 1.
     */
    private val owner: Any?
    private val subject: Any?
    private val primaryText: String
    /**
     * Holds the status string for kind 0, which goes to both the badge and the status detail, and
     * the target field label for kind 1.
     */
    private val secondaryText: String
    /**
     * For kind 0 this marks a local document; for kind 1, true means email and false means phone,
     * which switches the labels and keyboard type.
     */
    private val flag: Boolean
    /**
     * Holds the state that controls whether details are shown for kind 0, and the bind channel
     * used for validation for kind 1.
     */
    private val detail: Any?
    private val extra: Any?
    private val source: Any?

    constructor(
        onClick: (() -> Unit)?,
        document: DocumentDto,
        documentId: String,
        status: String,
        isLocal: Boolean,
        showDetails: State<Boolean>,
        actionState: State<*>,
        onAction: () -> Unit
    ) {
        kind = 0
        owner = onClick
        subject = document
        primaryText = documentId
        secondaryText = status
        flag = isLocal
        detail = showDetails
        extra = actionState
        source = onAction
    }

    /**
     * In the form constructor, subject holds the placeholder, extra holds the button text and
     * source holds the UI state that drives every field.
     */
    constructor(
        viewModel: BindViewModel,
        isEmail: Boolean,
        currentValue: String,
        uiState: State<BindUiState>,
        targetLabel: String,
        targetPlaceholder: String,
        channel: BindChannel,
        sendCodeText: String
    ) {
        kind = 1
        owner = viewModel
        flag = isEmail
        primaryText = currentValue
        source = uiState
        secondaryText = targetLabel
        subject = targetPlaceholder
        detail = channel
        extra = sendCodeText
    }

    /**
     * On each recomposition, the fields are re-read and cast back to the types that this kind's
     * constructor stored.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of the changed flags equal 2 and the composer permits skipping,
        // nothing is emitted and the previous content of this group is kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            0 -> {
                val onClick = owner as (() -> Unit)?
                val document = subject as DocumentDto
                val showDetails = detail as State<Boolean>
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The header row is clickable only when a callback exists; without one it is a
                    // plain full-width row, and the chevron further down is also left out.
                    val rowModifier = if (onClick != null) {
                        // Remembering keyed on onClick keeps one wrapper instance across
                        // recompositions until the callback changes, so the clickable modifier
                        // gets a stable handler.
                        val click = remember(onClick) { { onClick() } }
                        Modifier.fillMaxWidth().clickable(onClick = click)
                    } else {
                        Modifier.fillMaxWidth()
                    }
                    Row(
                        modifier = rowModifier,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(44.dp)
                                .background(ColorPalette.iconBackground, RoundedCornerShape(16.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            AppIcon(AppIcons.Export, Modifier.size(22.dp), accentColor(), null)
                        }
                        // With weight(1f), the text column takes only the space left by the icon,
                        // badge and chevron, so long text is ellipsized instead of pushing them
                        // out.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(2.dp)
                        ) {
                            // Prefer the file name, then the document title.
                            val title = document.name?.trim()?.takeIf { it.isNotEmpty() }
                                ?: document.title?.trim()?.takeIf { it.isNotEmpty() }
                                ?: localized("未命名文档", "Untitled document")
                            // A local document gets a localized suffix: for example, a title of
                            // Report becomes Report (Local) in English.
                            val displayTitle = if (flag) title + localized("（本地）", " (Local)") else title
                            Text(
                                text = displayTitle,
                                color = primaryTextColor(),
                                fontWeight = FontWeight.SemiBold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.titleSmall
                            )
                            // The metadata line always starts with the upper-cased type, and
                            // Locale.ROOT keeps that casing independent of the device language.
                            val parts = mutableListOf(document.type.uppercase(Locale.ROOT))
                            // Null or non-positive counts are dropped, so a document with no
                            // counts or size shows only its type.
                            val pageCount = document.pageCount?.takeIf { it > 0 }
                            if (pageCount != null) {
                                parts.add(localized("$pageCount 页", "$pageCount pages"))
                            }
                            val charCount = document.charCount?.takeIf { it > 0 }
                            if (charCount != null) {
                                // The %,d format groups digits by the default locale; for example,
                                // 12345 becomes 12,345 chars in an English locale.
                                parts.add(
                                    localized(
                                        "%,d".format(charCount) + " 字",
                                        "%,d".format(charCount) + " chars"
                                    )
                                )
                            }
                            val size = document.size?.takeIf { it > 0L }
                            if (size != null) {
                                parts.add(
                                    when {
                                        // Size thresholds are binary: 1536 bytes is 1.5 KB and is
                                        // formatted without decimals as 2 KB, while 2621440 bytes
                                        // is shown as 2.5 MB.
                                        size < 1024L -> "$size B"
                                        size < 1048576L -> "%.0f KB".format(size / 1024.0)
                                        else -> "%.1f MB".format(size / 1048576.0)
                                    }
                                )
                            }
                            // The parts are joined with a middle dot, for example PDF · 12 pages ·
                            // 2 KB.
                            Text(
                                text = parts.joinToString(" · "),
                                color = secondaryTextColor(),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // The same status string appears here as a badge and again in the status
                        // detail below.
                        DocumentStatusBadge(secondaryText)
                        if (onClick != null) {
                            AppIcon(AppIcons.ChevronRight, Modifier.size(16.dp), tertiaryTextColor(), "")
                        }
                    }
                    // The byline wraps the title in 《》 and adds the author, so title X and author
                    // Y give 《X》 · Y; blank pieces are dropped, and if both are blank no line is
                    // shown.
                    val bookTitle = document.title?.trim() ?: ""
                    val author = document.author?.trim() ?: ""
                    val byline = listOfNotNull(
                        bookTitle.takeIf { it.isNotEmpty() }?.let { "《$it》" },
                        author.takeIf { it.isNotEmpty() }
                    ).joinToString(" · ")
                    if (byline.isNotEmpty()) {
                        Text(
                            text = byline,
                            color = tertiaryTextColor(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Reading showDetails.value here subscribes this content to that state, so
                    // toggling it recomposes the card.
                    DocumentStatusDetail(primaryText, secondaryText, showDetails.value)
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The actions receive the document id, the details state itself, and the
                        // action state and callback from the first constructor.
                        DocumentActions(primaryText, showDetails, extra as State<*>, source as () -> Unit)
                    }
                }
            }
            else -> {
                // In the form branch, the view model handles edits and code sending, while uiState
                // supplies every displayed value and enabled flag.
                val viewModel = owner as BindViewModel
                val uiState = source as State<BindUiState>
                Column(
                    modifier = Modifier.padding(Dimens.cardPadding),
                    verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = if (flag) {
                                localized("当前邮箱", "Current email")
                            } else {
                                localized("当前手机", "Current phone")
                            },
                            modifier = Modifier.width(84.dp),
                            color = secondaryTextColor(),
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // A blank current value shows a localized Not bound label instead of an
                        // empty cell.
                        Text(
                            text = if (primaryText.isBlank()) localized("未绑定", "Not bound") else primaryText,
                            modifier = Modifier.weight(1f),
                            color = primaryTextColor(),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // Remembering keyed on viewModel reuses the same bound function reference
                    // until the view model instance changes.
                    val onTargetChange = remember(viewModel) { viewModel::onTargetChange }
                    // The target field is locked while a submission runs, and flag picks an email
                    // or phone keyboard for it.
                    OutlinedTextField(
                        value = uiState.value.target,
                        onValueChange = onTargetChange,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !uiState.value.isSubmitting,
                        label = { Text(secondaryText) },
                        placeholder = { Text(subject as String) },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = if (flag) KeyboardType.Email else KeyboardType.Phone
                        ),
                        singleLine = true
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val onCodeChange = remember(viewModel) { viewModel::onCodeChange }
                        // Code entry is enabled only after a code has been sent, and it stays
                        // disabled during a submission.
                        OutlinedTextField(
                            value = uiState.value.code,
                            onValueChange = onCodeChange,
                            modifier = Modifier.weight(1f),
                            enabled = uiState.value.codeSent && !uiState.value.isSubmitting,
                            label = BindLabels.code,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true
                        )
                        // A running submission also disables sending; for example, a countdown of
                        // 30 keeps the button off until the countdown reaches 0 or below.
                        val target = uiState.value.target
                        val countdown = uiState.value.countdown
                        val submitting = uiState.value.isSubmitting
                        // Sending is allowed once the countdown ends and the target is valid for the channel.
                        val canSend = countdown <= 0 && !submitting &&
                            BindValidator.isValid(detail as BindChannel, target)
                        // The click handler is created once per view model instance and passed to
                        // the button as its onClick.
                        val onSendCode = remember(viewModel) { ClickWrapper(viewModel, 1) }
                        Button(
                            onClick = onSendCode,
                            modifier = Modifier.heightIn(min = 52.dp),
                            enabled = canSend,
                            shape = RoundedCornerShape(Corners.medium)
                        ) {
                            // The button text is the constructor's sendCodeText, shown unchanged.
                            Text(extra as String)
                        }
                    }
                }
            }
        }
    }
}
