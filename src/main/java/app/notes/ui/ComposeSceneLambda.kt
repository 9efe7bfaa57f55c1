/*
 * Builds the composable content for four screens from one class: a navigation drawer, an invite
 * code card, a row of AI action buttons and a template editor card. Each public constructor stores
 * its arguments in the untyped arg slots under a fixed mode number, and invoke casts those slots
 * back by position when it composes. A constructor's slot order and the matching casts in invoke
 * must therefore change together. The drawer builds its scrolling list through the drawerItems
 * extension at the end of the file. The invite and template modes hand their state holders to
 * submitInviteCode and saveTemplate on click, while the composables read the same holders to set
 * enablement and messages.
 */
package app.notes.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.legal.AssistantIcon
import app.util2.Caption
import app.util2.MenuItem
import app.util2.QuickNote
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.repository.NoteRepository
import app.invite.InviteCodeButtonLabel
import app.invite.submitInviteCode
import app.template.TemplateEditorLabels
import app.template.TemplateFormFields
import app.template.TemplateFormState
import app.template.saveTemplate
import app.util.ComposeComponents.AppIcon
import app.legal.AssistantIcon as AppIconName
import app.ui.components.DrawableImage
import app.ui.components.DrawerHeaderBadge
import app.theme.Dimens
import app.theme.ColorPalette as Palette
import app.theme.AppTextSizes as TextSizes
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.tertiaryTextColor
import app.storage.UserProfileStore
import app.storage.pickLocalizedText as contextLocalizedString
import app.storage.localizedString
import com.altalio.app.data.model.AiActionResultDto
import kotlinx.coroutines.CoroutineScope

/**
 * Shared content for the navigation drawer (mode 0), the invite code card (mode 1),
 * the AI action button row (mode 2) and the template editor card (mode 3).
 */
@Suppress("UNCHECKED_CAST")
class ComposeSceneLambda private constructor(
    private val mode: Int,
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
    private val arg6: Any?,
    private val arg7: Any?,
    private val arg8: Any?,
    private val arg9: Any?,
    private val arg10: Any? = null,
    private val arg11: Any? = null,
) {
    /**
     * Slots for mode 0: items, selectedId and userName go in arg0–arg2, then the seven callbacks
     * in arg3–arg9. userName is stored ahead of the callbacks even though it is declared near the
     * end. The assistant entry and the further entries go in arg10 and arg11.
     */
    constructor(
        items: List<Any?>,
        selectedId: String,
        onSelect: (String) -> Unit,
        closeDrawer: () -> Unit,
        onFirstEntry: () -> Unit,
        onSecondEntry: () -> Unit,
        onThirdEntry: () -> Unit,
        onProfileClick: () -> Unit,
        userName: String,
        onUpgradeClick: () -> Unit,
        onAssistantClick: () -> Unit = {},
        moreEntries: LazyListScope.() -> Unit = {},
    ) : this(0, items, selectedId, userName, onSelect, closeDrawer, onFirstEntry, onSecondEntry, onThirdEntry, onProfileClick, onUpgradeClick, onAssistantClick, moreEntries)

    /**
     * Slots for mode 1 follow the declared order exactly: context, scope and repository go in
     * arg0–arg2, then the seven state holders in arg3–arg9, and arg10 and arg11 stay null. invoke
     * reads inviteCode and submitting directly and passes the rest through to submitInviteCode.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        repository: NoteRepository,
        inviteCode: MutableState<String>,
        submitting: MutableState<Boolean>,
        resultMessage: MutableState<String?>,
        errorMessage: MutableState<Boolean>,
        completed: MutableState<String>,
        primaryCount: MutableIntState,
        secondaryCount: MutableIntState,
    ) : this(1, context, scope, repository, inviteCode, submitting, resultMessage, errorMessage, completed, primaryCount, secondaryCount)

    /**
     * Slots for mode 2 are reordered: the result item and transcript go in arg0 and arg1,
     * selectedTodos and onAddTodos in arg2 and arg3, then the primary, secondary, apply, retry,
     * versions and dismiss callbacks in arg4–arg9. openVersions may be null, and invoke then hides
     * the versions button.
     */
    constructor(
        onPrimaryAction: () -> Unit,
        transcript: String,
        item: AiActionResultDto,
        onSecondaryAction: () -> Unit,
        onAddTodos: (Set<String>) -> Unit,
        selectedTodos: MutableState<Set<String>>,
        onApplyResult: () -> Unit,
        onRetry: () -> Unit,
        openVersions: (() -> Unit)?,
        onDismiss: () -> Unit,
    ) : this(2, item, transcript, selectedTodos, onAddTodos, onPrimaryAction, onSecondaryAction, onApplyResult, onRetry, openVersions, onDismiss)

    /**
     * Slots for mode 3 are reordered: scope, templateId, repository, context and onSaved go in
     * arg0–arg4, so templateId moves ahead of repository and context ahead of onSaved. Then
     * loaded, form, saving, errorMessage and editable go in arg5–arg9. invoke draws any mode other
     * than 0, 1 and 2 as this template editor.
     */
    constructor(
        scope: CoroutineScope,
        repository: NoteRepository,
        templateId: String,
        onSaved: () -> Unit,
        context: Context,
        loaded: MutableState<Boolean>,
        form: MutableState<TemplateFormState>,
        saving: MutableState<Boolean>,
        errorMessage: MutableState<String>,
        editable: MutableState<Boolean>,
    ) : this(3, scope, templateId, repository, context, onSaved, loaded, form, saving, errorMessage, editable)

    /**
     * Composes the content for the stored mode by casting each arg slot back to the type its
     * constructor put there. A cast that does not match a slot's real type fails with
     * ClassCastException during composition.
     */
    @Composable
    operator fun invoke(scope: Any) {
        when (mode) {
            0 -> {
                // The list keeps Any? as its element type; only QuickNote elements become entries
                // in drawerItems.
                val items = arg0 as List<Any?>
                val selectedId = arg1 as String
                val userName = arg2 as String
                val onSelect = arg3 as (String) -> Unit
                val closeDrawer = arg4 as () -> Unit
                val onProfileClick = arg8 as () -> Unit
                val onUpgradeClick = arg9 as () -> Unit
                // Header, list, profile row and upgrade button stack vertically below the status
                // bar inset. The list takes weight 1f, so it fills the space between the fixed
                // header and the two bottom rows and scrolls when its entries exceed that space.
                Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 18.dp, top = 10.dp, end = 18.dp, bottom = 18.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        DrawableImage(2131165346, Modifier.size(62.dp))
                        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            DrawerHeaderBadge()
                            Text(
                                text = "AI Voice Note",
                                color = primaryTextColor(),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                    // arg5–arg7 become the library, templates and tags callbacks, arg10 the
                    // assistant callback and arg11 the extra entries. Under the mode 0 constructor
                    // defaults, the last two are no-op lambdas.
                    LazyColumn(modifier = Modifier.weight(1f)) {
                        drawerItems(
                            items,
                            selectedId,
                            onSelect,
                            closeDrawer,
                            arg5 as () -> Unit,
                            arg6 as () -> Unit,
                            arg7 as () -> Unit,
                            arg10 as () -> Unit,
                            arg11 as LazyListScope.() -> Unit,
                        )
                    }
                    // Modifier order matters here. The outer padding leaves a margin outside the
                    // touch area, and clip comes before clickable so the press indication is cut
                    // to the rounded card. The inner padding lies inside the clickable region, so
                    // the whole visible row is tappable.
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 4.dp)
                            .clip(RoundedCornerShape(Dimens.cardRadius))
                            .clickable {
                                // The drawer close is requested before the profile action runs;
                                // the upgrade button and every drawerItems entry use the same
                                // order.
                                closeDrawer()
                                onProfileClick()
                            }
                            .padding(horizontal = 10.dp, vertical = 13.dp),
                        horizontalArrangement = Arrangement.spacedBy(13.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Clipping to CircleShape before the rectangular background makes the
                        // avatar backdrop circular, and the image drawn inside is clipped to the
                        // same circle.
                        Box(
                            modifier = Modifier.size(42.dp).clip(CircleShape)
                                .background(Palette.avatarBackground, RectangleShape),
                        ) {
                            DrawableImage(2131165353, Modifier.fillMaxSize())
                        }
                        // Weight 1f gives the name and email all the width left after the avatar
                        // and chevron. Long values are then cut with an ellipsis on one line
                        // instead of pushing the chevron out of the row.
                        Column(modifier = Modifier.weight(1f)) {
                            // A blank userName, including one made only of spaces, falls back to a
                            // fixed default name.
                            Text(
                                text = if (userName.isBlank()) "apertus" else userName,
                                color = primaryTextColor(),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            // The email is read from UserProfileStore on each composition of this row.
                            // A blank value shows a placeholder address.
                            val email = UserProfileStore.getEmail()
                            Text(
                                text = if (email.isBlank()) "user@example.com" else email,
                                color = secondaryTextColor(),
                                fontSize = TextSizes.caption,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                        AppIcon(AppIconName.ChevronRight, Modifier.size(18.dp), tertiaryTextColor(), "")
                    }
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(start = 18.dp, top = 8.dp, end = 18.dp, bottom = 22.dp),
                    ) {
                        // The 999 dp corner radius exceeds half the 52 dp height, so the shape
                        // reduces it to 26 dp and the button gets fully round ends.
                        Box(
                            modifier = Modifier.fillMaxWidth().height(52.dp)
                                .clip(RoundedCornerShape(999.dp))
                                .background(Palette.upgradeGradient)
                                .clickable {
                                    closeDrawer()
                                    onUpgradeClick()
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                AppIcon(AppIconName.Subscription, Modifier.size(18.dp), Color.White, null)
                                Text(
                                    text = localizedString("\u5347\u7ea7\u9ad8\u7ea7\u7248", "Upgrade"),
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        }
                    }
                }
            }
            // The invite card itself reads only the code and the submitting flag. The scope,
            // repository, message, completion and counter states pass untouched to
            // submitInviteCode on click.
            1 -> {
                val context = arg0 as Context
                val inviteCode = arg3 as MutableState<String>
                val submitting = arg4 as MutableState<Boolean>
                Column(modifier = Modifier.padding(20.dp)) {
                    Text(
                        text = contextLocalizedString(
                            context,
                            "\u586b\u5199\u597d\u53cb\u9080\u8bf7\u7801",
                            "Enter a friend's invite code",
                        ),
                        color = primaryTextColor(),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // onValueChange is a remembered lambda, so recomposition keeps one instance.
                    // It writes each keystroke into inviteCode, the same state the field displays.
                    OutlinedTextField(
                        value = inviteCode.value,
                        onValueChange = remember { { value: String -> inviteCode.value = value } },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // The button is enabled only while no submission is running and the code is
                    // non-blank. For example, "" or "   " disables it, while " AB12 " enables it.
                    Button(
                        onClick = {
                            submitInviteCode(
                                context,
                                arg1 as CoroutineScope,
                                inviteCode,
                                arg5 as MutableState<String?>,
                                submitting,
                                arg2 as NoteRepository,
                                arg6 as MutableState<Boolean>,
                                arg7 as MutableState<String>,
                                arg8 as MutableIntState,
                                arg9 as MutableIntState,
                            )
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !submitting.value && !inviteCode.value.isBlank(),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = accentColor()),
                    ) {
                        InviteCodeButtonLabel(context)
                    }
                }
            }
            // This mode emits its buttons without a wrapping layout, so the Row or Column whose
            // content calls invoke decides how they are arranged.
            2 -> {
                val item = arg0 as AiActionResultDto
                val transcript = arg1 as String
                // The primary and secondary actions need a non-blank transcript and a status other
                // than "running". With transcript "hi" and a status of "failed" or "success", both
                // buttons are enabled.
                Button(
                    onClick = arg4 as () -> Unit,
                    enabled = !transcript.isBlank() && item.status != "running",
                    content = AiActionButtonLabels.primaryAction,
                )
                OutlinedButton(
                    onClick = arg5 as () -> Unit,
                    enabled = !transcript.isBlank() && item.status != "running",
                    content = AiActionButtonLabels.secondaryAction,
                )
                if (item.outputType == "todo") {
                    val onAddTodos = arg3 as (Set<String>) -> Unit
                    val selectedTodos = arg2 as MutableState<Set<String>>
                    OutlinedButton(
                        onClick = { onAddTodos(selectedTodos.value) },
                        enabled = !selectedTodos.value.isEmpty() && item.status == "success",
                        content = AiActionButtonLabels.todoAction,
                    )
                } else {
                    // Applying needs a non-blank transcript and status "success". That is stricter
                    // than the first two buttons, which also allow statuses such as "failed".
                    OutlinedButton(
                        onClick = arg6 as () -> Unit,
                        enabled = !transcript.isBlank() && item.status == "success",
                        content = AiActionButtonLabels.resultAction,
                    )
                }
                // Retry ignores the transcript and is blocked only while the status is "running".
                OutlinedButton(
                    onClick = arg7 as () -> Unit,
                    enabled = item.status != "running",
                    content = AiActionButtonLabels.retryAction,
                )
                // A null versionCount counts as 0. The versions button appears only when a
                // callback was given and at least one version exists: a count of null or 0 hides
                // it, and a count of 2 shows it with the label for 2.
                val versionCount = item.versionCount ?: 0
                val openVersions = arg8 as (() -> Unit)?
                if (openVersions != null && versionCount > 0) {
                    OutlinedButton(onClick = openVersions) {
                        VersionCountLabel(versionCount)
                    }
                }
                // Dismiss has no enabled condition, so it stays usable in every status.
                TextButton(
                    onClick = arg9 as () -> Unit,
                    content = AiActionButtonLabels.dismissAction,
                )
            }
            else -> {
                // errorMessage is read here, outside the loaded check, so an error shows even
                // while the form is still loading.
                val errorMessage = arg8 as MutableState<String>
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text(
                        text = localizedString("\u7f16\u8f91\u6a21\u677f", "Edit template"),
                        color = primaryTextColor(),
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Until the loaded flag in arg5 turns true, a loading text takes the place of
                    // the form and the save button.
                    if (!(arg5 as MutableState<Boolean>).value) {
                        Text(
                            text = localizedString("\u52a0\u8f7d\u4e2d\u2026", "Loading..."),
                            color = secondaryTextColor(),
                            fontSize = 13.sp,
                        )
                    } else {
                        val form = arg6 as MutableState<TemplateFormState>
                        // Edits arrive as whole TemplateFormState values and replace form.value.
                        // The update lambda is remembered, so recomposition reuses one instance.
                        TemplateFormFields(
                            form.value,
                            remember { { value: TemplateFormState -> form.value = value } },
                        )
                        // These holders are cast only once the form is shown, because the save
                        // button is their only user.
                        val scope = arg0 as CoroutineScope
                        val templateId = arg1 as String
                        val repository = arg2 as NoteRepository
                        val context = arg3 as Context
                        val onSaved = arg4 as () -> Unit
                        val saving = arg7 as MutableState<Boolean>
                        // Saving needs editing allowed, a non-blank name and content, and no save in progress.
                        val canSave = (arg9 as MutableState<Boolean>).value &&
                            !form.value.name.isBlank() &&
                            !form.value.prompt.isBlank() &&
                            !saving.value
                        // The click passes form as the MutableState itself rather than form.value,
                        // along with the saving and errorMessage holders that this card also
                        // reads.
                        Button(
                            onClick = {
                                saveTemplate(scope, saving, repository, templateId, form, onSaved, context, errorMessage)
                            },
                            enabled = canSave,
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = accentColor()),
                            content = TemplateEditorLabels.save,
                        )
                    }
                    // Blank messages, including whitespace only, show no text, so writing an empty
                    // string into errorMessage hides the line.
                    if (!errorMessage.value.isBlank()) {
                        Text(
                            text = errorMessage.value,
                            color = secondaryTextColor(),
                            fontSize = 13.sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The drawer's list: one entry per note scope in [items] (QuickNote), the one with [selectedId]
 * marked; then library, templates, tags and the cross-note assistant, then [moreEntries]. Each
 * entry closes the drawer.
 */
fun LazyListScope.drawerItems(
    items: List<Any?>,
    selectedId: String,
    onSelect: (String) -> Unit,
    closeDrawer: () -> Unit,
    onLibrary: () -> Unit,
    onTemplates: () -> Unit,
    onTags: () -> Unit,
    onAssistant: () -> Unit,
    moreEntries: LazyListScope.() -> Unit,
) {
    // filterIsInstance drops nulls and any element that is not a QuickNote, so a list of only
    // other types yields no note entries. An entry is marked active when its id equals selectedId.
    // If nothing matches, no entry is marked; if ids repeat, all matching entries are marked.
    items(items.filterIsInstance<QuickNote>()) { entry ->
        MenuItem(entry.icon, entry.accent, entry.label, isActive = entry.id == selectedId) {
            // closeDrawer runs before onSelect, the same order the fixed entries below use.
            closeDrawer()
            onSelect(entry.id)
        }
    }
    // The caption is a list item of its own, so it scrolls with the entries rather than staying
    // pinned.
    item { Caption(localizedString("\u6574\u7406", "Organize")) }
    item { MenuItem(AssistantIcon.Folder, accentColor(), localizedString("\u8d44\u6599\u5e93", "Library")) { closeDrawer(); onLibrary() } }
    item { MenuItem(AssistantIcon.Template, accentColor(), localizedString("\u6a21\u677f", "Templates")) { closeDrawer(); onTemplates() } }
    item { MenuItem(AssistantIcon.Tag, accentColor(), localizedString("\u6807\u7b7e", "Tags")) { closeDrawer(); onTags() } }
    item { MenuItem(AssistantIcon.Assistant, accentColor(), localizedString("\u8de8\u7b14\u8bb0\u52a9\u624b", "Cross-note assistant")) { closeDrawer(); onAssistant() } }
    // moreEntries runs in the same LazyListScope after the fixed items, so anything it adds
    // appears below the cross-note assistant entry. The mode 0 default adds nothing.
    moreEntries()
}
