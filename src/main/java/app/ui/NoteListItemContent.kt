/*
 * Renders one row of a lazily composed list for several screens, with the row type chosen by the
 * kind number fixed at construction. The items, extra and callback fields are untyped, and each
 * kind casts them to its own types: back stack entries, note cards, topic chips, hub feature
 * sheets, note cards with speaker titles, text line buttons, transcript segments, document rows
 * and status chips. Every list kind reads its element by index and skips work when the composer
 * reports that neither scope nor index changed. It keeps its click handlers as remembered values,
 * so the same handler object is reused until its inputs change. Every start and end group call
 * must stay paired in the order shown, or the composer's groups fall out of step.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.actions.BoundAction
import app.cards.LineCardContent
import app.images.ImageCallbacks
import app.geometry.NormalizedRect
import app.lambdas.rememberComposableContent
import app.legal.AssistantIcon
import app.legal.ChipButton
import app.navigation.BackStackEntry
import app.navigation.content.EntryContent
import app.navigation.host.ProvideEntryContent
import app.navigation.host.readFlag
import app.notes.NoteAction
import app.platform.ItemController
import app.platform.TextHandler
import app.saveable.StateHolder
import app.saveable.StateHolderImpl
import app.settings.NoteDisplaySettings
import app.shape.roundedShape
import app.status.StatusAction
import app.storage.localizedString as localizedText
import app.theme.AppColors
import app.theme.Dimens as AppDimens
import app.ui.note.NoteDetailViewModel
import app.ui.note.SpeakerLabels
import app.ui.note.segmentRow
import app.util.HubCategory
import app.util.HubFeature
import app.util2.DocumentRow
import app.util2.InfoSheet
import app.util2.NoteCard
import app.util2.NoteClickableCard
import app.util2.StatusChip
import app.util2.categoryColor
import app.util2.speakerGroups
import app.widgets.ActionButton
import com.altalio.app.data.model.DocumentDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.NoteSpeakerDto
import com.altalio.app.data.model.SegmentDto
import com.altalio.app.data.model.TopicDto
import java.util.Locale

/**
 * Holds three untyped inputs and a kind selector, and the meaning of each field depends on kind. A
 * caller must pass values whose runtime types match the casts made for that kind, or invoke throws
 * ClassCastException. The class is itself a four-argument function, so an instance can be handed
 * wherever item content is taken as a function value.
 */
class NoteListItemContent(val items: Any?, val extra: Any?, val callback: Any?, val kind: Int) :
    Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * Receives the list scope, the item, the Composer and the incoming changed bit flags. The item
     * is a back stack entry for kind 0 and a boxed Int index for every other kind. Nothing is
     * returned; all output is emitted into the composer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: Any?, item: Any?, rawComposer: Any?, rawChanged: Any?
    ) {
        // Kinds 0 to 7 are matched explicitly, and any other kind value, not only 8, falls to the
        // status chip branch at the end.
        when (kind) {
            0 -> {
                // entry starts as the item passed in, and when the flag is clear it is replaced by
                // the matching element of the current list.
                var entry = item as BackStackEntry?
                val composer = rawComposer as Composer
                // Unless the flag is set, show the last back stack entry equal to the target
                if (!readFlag(extra as MutableState<*>)) {
                    // callback holds a State whose value is the current back stack list. Reading
                    // value during composition subscribes this row, so a new list recomposes it.
                    val entries = (callback as State<*>).value as List<*>
                    // The match uses equals and takes the last equal element, so the stored
                    // instance replaces the passed one. If no element is equal, entry becomes null
                    // and nothing is drawn.
                    entry = entries.lastOrNull { entry == (it as BackStackEntry) } as BackStackEntry?
                }
                // A null entry emits no content at all, which leaves this row empty rather than
                // throwing.
                if (entry != null) {
                    // The entry's content is wrapped in a remembered composable lambda keyed by
                    // the fixed number. The same lambda object is therefore reused across
                    // recompositions instead of being rebuilt each time.
                    val content = rememberComposableContent(-1263531443, EntryContent(entry, 3, scope), composer)
                    // items is cast to the concrete StateHolderImpl and handed on as StateHolder,
                    // so any other holder type passed for kind 0 fails the cast.
                    ProvideEntryContent(entry, (items as StateHolderImpl) as StateHolder, content, composer, 384)
                }
            }
            1 -> {
                // For each list kind the item argument is a row index into items, boxed as a
                // Number and unboxed here.
                val index = (item as Number).toInt()
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                var dirty = changed
                // The bits under mask 6 describe the scope. When they are 0 the caller gave no
                // information, so the composer is asked: 4 marks the scope changed and 2 marks it
                // unchanged. For example, changed 0 with an unchanged scope gives dirty 2.
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // The index is handled the same way under mask 0x30, where 32 means changed and 16
                // unchanged. Continuing the example, an unchanged index turns dirty 2 into 18.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Skip when neither the scope nor the index changed
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The index must lie within items, or the get throws. An element that is not a
                    // NoteDto fails the cast.
                    val note = (items as List<*>)[index] as NoteDto
                    // This outer group wraps the whole row and is closed by the final
                    // endReplaceGroup of this branch, after the card.
                    composer.startReplaceGroup(-29485758)
                    val modifier = Modifier.fillMaxWidth(1.0f)
                    composer.startReplaceGroup(-1524966882)
                    val onNoteClick = callback as Function1<*, *>
                    // The click handler depends on both the callback and the note. changed
                    // compares the callback by equals and changedInstance compares the note by
                    // identity, and either difference rebuilds the handler.
                    val invalid = composer.changed(onNoteClick) or composer.changedInstance(note)
                    // rememberedValue returns Composer.Empty on the first visit to this slot,
                    // which forces the handler to be created. Later visits reuse the stored
                    // handler unless invalid is set.
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // NoteAction binds the callback to this note. Its last argument is 0 here
                        // and 1 in kind 4.
                        onClick = NoteAction(onNoteClick, note, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1524964704)
                    val noteChanged = composer.changedInstance(note)
                    var onLongClick = composer.rememberedValue()
                    // The long-click handler is rebuilt only when the note instance changes. The
                    // MutableState in extra is captured at creation but not checked, so a new
                    // state object alone keeps the old handler.
                    if (noteChanged || onLongClick === Composer.Empty) {
                        onLongClick = BoundAction(note, 2, extra as MutableState<*>)
                        composer.updateRememberedValue(onLongClick)
                    }
                    composer.endReplaceGroup()
                    // The card receives the full-width modifier together with both remembered
                    // handlers.
                    NoteClickableCard(note, modifier, onClick as () -> Unit, onLongClick as () -> Unit, composer, 48)
                    composer.endReplaceGroup()
                }
            }
            2 -> {
                val index = (item as Number).toInt()
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each element is cast to TopicDto, and its title is shown on a chip.
                    val topic = (items as List<*>)[index] as TopicDto
                    composer.startReplaceGroup(2144088237)
                    val title = topic.title
                    // selected uses ==, so a null extra marks a topic only if that topic's id is
                    // null as well.
                    val selected = topic.id == (extra as String?)
                    composer.startReplaceGroup(1593188774)
                    val onTopicClick = callback as Function1<*, *>
                    // Here the topic is compared with changed, which uses equals. A new but equal
                    // topic keeps the stored handler.
                    val invalid = composer.changed(onTopicClick) or composer.changed(topic)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // BoundAction pairs the topic callback with this topic. The middle number
                        // differs per kind and is 3 for these chips.
                        onClick = BoundAction(onTopicClick, 3, topic)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    // The chip gets the title, the remembered handler and the selected flag
                    // computed above.
                    ChipButton(0, null, onClick as () -> Unit, title, composer, selected)
                    composer.endReplaceGroup()
                }
            }
            3 -> {
                val index = (item as Number).toInt()
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each element is a HubFeature enum value, and its ordinal drives the icon,
                    // title and subtitle choices below.
                    val action = (items as List<*>)[index] as HubFeature
                    composer.startReplaceGroup(-600973363)
                    // The icon table maps ordinals 0 to 19 one to one. Adding or reordering
                    // HubFeature constants changes which icon each feature gets, and any ordinal
                    // past 19 throws NoWhenBranchMatchedException.
                    val icon = when (action.ordinal) {
                        0 -> AssistantIcon.Mic
                        1 -> AssistantIcon.School
                        2 -> AssistantIcon.Wave
                        3 -> AssistantIcon.Keyboard
                        4 -> AssistantIcon.Archive
                        5 -> AssistantIcon.Image
                        6 -> AssistantIcon.Ocr
                        7 -> AssistantIcon.Qr
                        8 -> AssistantIcon.Web
                        9 -> AssistantIcon.Semantic
                        10 -> AssistantIcon.Assistant
                        11 -> AssistantIcon.Template
                        12 -> AssistantIcon.Tag
                        13 -> AssistantIcon.Folder
                        14 -> AssistantIcon.Todo
                        15 -> AssistantIcon.Memo
                        16 -> AssistantIcon.History
                        17 -> AssistantIcon.Sync
                        18 -> AssistantIcon.Billing
                        19 -> AssistantIcon.Subscription
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // extra is a single category shared by all rows in this list, and
                    // categoryColor derives the sheet colour from it.
                    val category = extra as HubCategory
                    val color = categoryColor(category, composer)
                    composer.startReplaceGroup(-233061250)
                    // The tint follows the category ordinal, 0 to 3, into container colours from
                    // AppColors. Any other ordinal takes the same throwing fallback as the icon
                    // table.
                    val tint: Color = when (category.ordinal) {
                        0 -> AppColors.primaryContainer
                        1 -> AppColors.secondaryContainer
                        2 -> AppColors.tertiaryContainer
                        3 -> AppColors.surfaceContainer
                        else -> throw NoWhenBranchMatchedException()
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1598414764)
                    // Each title branch opens its own group, obtains its text through
                    // localizedText from a pair of texts, and closes the group in also, after the
                    // text is produced. Distinct keys per branch make a change of feature replace
                    // the group rather than reuse slots meant for another title.
                    val title = when (action.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(354319791)
                            localizedText("\u5f55\u97f3", "Record", composer, 54).also { composer.endReplaceGroup() }
                        }
                        1 -> {
                            composer.startReplaceGroup(354321754)
                            localizedText("\u4eb2\u5b50\u8bfe\u5802", "Child classroom", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        2 -> {
                            composer.startReplaceGroup(354324025)
                            localizedText("\u5185\u5f55\u97f3\u9891", "Internal audio", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        3 -> {
                            composer.startReplaceGroup(354326125)
                            localizedText("\u6587\u5b57", "Text", composer, 54).also { composer.endReplaceGroup() }
                        }
                        4 -> {
                            composer.startReplaceGroup(354327927)
                            localizedText("\u5bfc\u5165\u97f3\u9891", "Import audio", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        5 -> {
                            composer.startReplaceGroup(354330039)
                            localizedText("\u5bfc\u5165\u56fe\u7247", "Import image", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        6 -> {
                            composer.startReplaceGroup(354332184)
                            localizedText("\u626b\u63cf\u6587\u6863", "Scan document", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        7 -> {
                            composer.startReplaceGroup(354334161)
                            localizedText("\u626b\u4e00\u626b", "Scan QR", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        8 -> {
                            composer.startReplaceGroup(354335955)
                            localizedText("\u526a\u85cf\u7f51\u9875", "Clip web", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        9 -> {
                            composer.startReplaceGroup(354337856)
                            localizedText("AI \u8bed\u4e49\u641c\u7d22", "AI semantic search", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        10 -> {
                            composer.startReplaceGroup(354340184)
                            localizedText("AI \u52a9\u624b", "AI assistant", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        11 -> {
                            composer.startReplaceGroup(354342271)
                            localizedText("\u6a21\u677f\u4e0e\u667a\u80fd\u5361\u7247", "Templates & cards", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        12 -> {
                            composer.startReplaceGroup(354344759)
                            localizedText("\u81ea\u52a8\u5206\u7c7b", "Auto tagging", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        13 -> {
                            composer.startReplaceGroup(354346737)
                            localizedText("\u8d44\u6599\u5e93", "Library", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        14 -> {
                            composer.startReplaceGroup(354348477)
                            localizedText("\u5f85\u529e\u4e0e\u63d0\u9192", "Todos & reminders", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        15 -> {
                            composer.startReplaceGroup(354350575)
                            localizedText("\u4fbf\u7b7e\u5e93", "Memos", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        16 -> {
                            composer.startReplaceGroup(354352637)
                            localizedText("\u6062\u590d\u5f55\u97f3", "Recover recordings", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        17 -> {
                            composer.startReplaceGroup(354354902)
                            localizedText("\u540c\u6b65\u72b6\u6001", "Sync status", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        18 -> {
                            composer.startReplaceGroup(354356864)
                            localizedText("\u4f1a\u5458\u4e0e\u79ef\u5206", "Membership & credits", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        19 -> {
                            composer.startReplaceGroup(354359522)
                            localizedText("\u8ba2\u9605\u7ba1\u7406", "Subscription management", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        else -> {
                            // The fallback still opens and closes its group before throwing, so
                            // the group calls stay balanced up to the throw.
                            composer.startReplaceGroup(354319565)
                            composer.endReplaceGroup()
                            throw NoWhenBranchMatchedException()
                        }
                    }
                    // Closes the group opened around the title choice.
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1670948428)
                    // Subtitles follow the same ordinal order as the icons and titles, so all
                    // three tables must be edited together when features change.
                    val subtitle = when (action.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(-733146719)
                            localizedText("\u4f1a\u8bae\u3001\u8bfe\u5802\u3001\u7075\u611f", "Meetings, classes, ideas", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        1 -> {
                            composer.startReplaceGroup(-733144003)
                            localizedText("\u957f\u8bfe\u4e0e\u6210\u957f\u53cd\u9988", "Long class and growth", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        2 -> {
                            composer.startReplaceGroup(-733141440)
                            localizedText("\u5f55\u5236\u7cfb\u7edf\u64ad\u653e\u58f0\u97f3", "Capture device playback", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        3 -> {
                            composer.startReplaceGroup(-733138918)
                            localizedText("\u5feb\u901f\u952e\u76d8\u8bb0\u5f55", "Quick keyboard note", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        4 -> {
                            composer.startReplaceGroup(-733136514)
                            localizedText("\u6587\u4ef6\u4e0e\u8bed\u97f3\u5907\u5fd8\u5f55", "Files and voice memos", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        5 -> {
                            composer.startReplaceGroup(-733133987)
                            localizedText("\u622a\u56fe\u3001\u56fe\u7247 OCR", "Screenshots and OCR", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        6 -> {
                            composer.startReplaceGroup(-733131463)
                            localizedText("\u62cd\u7167\u8bc6\u522b\u6587\u5b57", "Photograph and OCR", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        7 -> {
                            composer.startReplaceGroup(-733129254)
                            localizedText("\u4e8c\u7ef4\u7801\u3001\u767b\u5f55\u3001\u94fe\u63a5", "QR, login, links", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        8 -> {
                            composer.startReplaceGroup(-733126972)
                            localizedText("\u4fdd\u5b58\u7f51\u9875\u4e0e\u89c6\u9891\u94fe\u63a5", "Save pages and video links", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        9 -> {
                            composer.startReplaceGroup(-733124361)
                            localizedText("\u6309\u60f3\u6cd5\u67e5\u627e\u5185\u5bb9", "Find by thought", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        10 -> {
                            composer.startReplaceGroup(-733122116)
                            localizedText("\u6bcf\u65e5\u56de\u987e\u3001\u8de8\u7b14\u8bb0", "Daily review & more", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        11 -> {
                            composer.startReplaceGroup(-733119712)
                            localizedText("\u6309\u56fa\u5b9a\u7ed3\u6784\u6574\u7406", "Structure with templates", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        12 -> {
                            composer.startReplaceGroup(-733116994)
                            localizedText("\u6807\u7b7e\u89c4\u5219\u4e0e\u5f52\u7c7b", "Tag rules and grouping", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        13 -> {
                            composer.startReplaceGroup(-733114585)
                            localizedText("\u667a\u80fd\u6587\u4ef6\u5939\u3001\u8bdd\u9898\u3001\u6807\u7b7e", "Smart folders, topics, tags", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        14 -> {
                            composer.startReplaceGroup(-733111984)
                            localizedText("\u6240\u6709\u5f85\u529e\u4e8b\u9879", "All todos", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        15 -> {
                            composer.startReplaceGroup(-733110094)
                            localizedText("\u968f\u624b\u8bb0\u7684\u4fbf\u7b7e", "Quick memos", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        16 -> {
                            composer.startReplaceGroup(-733107745)
                            localizedText("\u5f85\u4e0a\u4f20\u3001\u5931\u8d25\u5f55\u97f3", "Pending & failed audio", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        17 -> {
                            composer.startReplaceGroup(-733105220)
                            localizedText("\u672c\u673a\u961f\u5217\u4e0e\u540c\u6b65", "Local queue and sync", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        18 -> {
                            composer.startReplaceGroup(-733102881)
                            localizedText("\u5957\u9910\u3001\u79ef\u5206\u3001\u6d41\u6c34", "Plans, credits, ledger", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        19 -> {
                            composer.startReplaceGroup(-733100065)
                            localizedText("\u72b6\u6001\u3001\u6062\u590d\u3001\u7eed\u8d39", "Status, restore, renew", composer, 54)
                                .also { composer.endReplaceGroup() }
                        }
                        else -> {
                            // Balanced empty group before the throw, matching the title fallback.
                            composer.startReplaceGroup(-733146749)
                            composer.endReplaceGroup()
                            throw NoWhenBranchMatchedException()
                        }
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-435018798)
                    val onAction = callback as Function1<*, *>
                    // The sheet handler is rebuilt when the callback or the feature differs by
                    // equals. Equal enum constants are the same object, so only a new callback
                    // refreshes it for an unchanged row.
                    val invalid = composer.changed(onAction) or composer.changed(action)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // BoundAction pairs the callback with the feature, with 4 as the variant
                        // number for hub sheets.
                        onClick = BoundAction(onAction, 4, action)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    // InfoSheet receives the icon, category colour, tint, both texts and the
                    // remembered handler.
                    InfoSheet(icon, color, tint, title, subtitle, onClick as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                }
            }
            4 -> {
                val index = (item as Number).toInt()
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each element is cast to NoteDto, and the NoteDisplaySettings in extra shape
                    // its title.
                    val noteDto = (items as List<*>)[index] as NoteDto
                    composer.startReplaceGroup(1678041010)
                    val settings = extra as NoteDisplaySettings
                    // Two speakerGroups results for the same note and settings, one with the flag
                    // true and one with false, are both passed to localizedText, and its result
                    // becomes the card title.
                    val title = localizedText(
                        speakerGroups(noteDto, settings, true),
                        speakerGroups(noteDto, settings, false),
                        composer,
                        0
                    )
                    composer.startReplaceGroup(2132349339)
                    val onNoteClick = callback as Function1<*, *>
                    // As in kind 1, the callback is compared by equals and the note by identity.
                    val invalid = composer.changed(onNoteClick) or composer.changedInstance(noteDto)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // Same binding as kind 1, but the last argument is 1.
                        onClick = NoteAction(onNoteClick, noteDto, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    // NoteCard gets the note, the composed title and the remembered handler.
                    NoteCard(noteDto, title, onClick as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                }
            }
            5 -> {
                val index = (item as Number).toInt()
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each element is a plain text line; a non-String element fails the cast.
                    val line = (items as List<*>)[index] as String
                    composer.startReplaceGroup(1983950805)
                    // The button content is a remembered composable built from the line, the
                    // Context in extra and the TextHandler in callback. Only the line changes
                    // between rows.
                    ActionButton(
                        Modifier.fillMaxWidth(1.0f),
                        roundedShape(AppDimens.cornerRadius),
                        null,
                        null,
                        null,
                        rememberComposableContent(
                            639437967,
                            LineCardContent(line, extra as Context, callback as TextHandler),
                            composer
                        ),
                        composer,
                        196614,
                        28
                    )
                    // Closes the row group; this kind keeps no remembered handler of its own.
                    composer.endReplaceGroup()
                }
            }
            6 -> {
                val index = (item as Number).toInt()
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each element is one transcript segment, whose speaker decides the label,
                    // colour and click handler.
                    val segment = (items as List<*>)[index] as SegmentDto
                    composer.startReplaceGroup(1987500057)
                    val speaker = segment.speaker
                    // The speaker map is read from the MutableState in extra, so a new map value
                    // recomposes rows that read it. Lookups use the raw speaker string as the key.
                    val speakers = (extra as MutableState<*>).value as Map<*, *>
                    // A resolved name wins unless it is blank or just repeats the raw speaker id
                    val label: String? = if (speaker != null && !speaker.isBlank()) {
                        // Example: a speaker "S1" whose entry resolves to "Host" shows "Host". A
                        // missing entry, a blank name or a name equal to "S1" falls back to
                        // toSpeakerLabel("S1").
                        val resolvedName = (speakers[speaker] as NoteSpeakerDto?)?.resolvedName
                        if (resolvedName != null && !resolvedName.isBlank() && resolvedName != speaker) {
                            resolvedName
                        } else {
                            SpeakerLabels.toSpeakerLabel(speaker)
                        }
                    } else {
                        null
                    }
                    val colorSpeaker = segment.speaker
                    val color: Color? = if (colorSpeaker != null && !colorSpeaker.isBlank()) {
                        val colors = SpeakerLabels.speakerColors
                        // hashCode may be negative, and and-ing with Int.MAX_VALUE clears the sign
                        // bit so the remainder is never negative. For a hash of -5 the value
                        // becomes 2147483643, and eight colours would give index 3. A given
                        // speaker string thus keeps one colour every time.
                        colors[(colorSpeaker.hashCode() and Int.MAX_VALUE) % colors.size]
                    } else {
                        null
                    }
                    var clickSpeaker = segment.speaker
                    // Blank speakers are turned into null here so that the row gets no click
                    // handler.
                    if (clickSpeaker == null || clickSpeaker.isBlank()) {
                        clickSpeaker = null
                    }
                    // This group surrounds the optional handler, so the nested group that exists
                    // only when a speaker is present stays contained.
                    composer.startReplaceGroup(1172502850)
                    val onSpeakerClick: (() -> Unit)?
                    if (clickSpeaker == null) {
                        onSpeakerClick = null
                    } else {
                        composer.startReplaceGroup(-1819035376)
                        // Only the speaker string is checked. The MutableState in callback is
                        // captured at creation but not compared.
                        val invalid = composer.changed(clickSpeaker)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            // BoundAction binds the speaker to the shared state, with 11 as this
                            // kind's variant number.
                            onClick = BoundAction(clickSpeaker, 11, callback as MutableState<*>)
                            composer.updateRememberedValue(onClick)
                        }
                        onSpeakerClick = onClick as () -> Unit
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    // segmentRow gets the segment plus label, colour and speaker click, and all
                    // three are null for a missing or blank speaker.
                    segmentRow(segment, label, color, onSpeakerClick, composer, 0)
                    composer.endReplaceGroup()
                }
            }
            7 -> {
                val index = (item as Number).toInt()
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each element is a DocumentDto; extra holds the NoteDetailViewModel and
                    // callback holds the PDF handler function.
                    val document = (items as List<*>)[index] as DocumentDto
                    composer.startReplaceGroup(1989284386)
                    composer.startReplaceGroup(1172552026)
                    val viewModel = extra as NoteDetailViewModel
                    // The view handler depends on the view model by identity and on the document
                    // by equals.
                    val invalid = composer.changedInstance(viewModel) or composer.changed(document)
                    var onView = composer.rememberedValue()
                    if (invalid || onView === Composer.Empty) {
                        // Every document gets this view handler, bound to the view model with
                        // variant 12.
                        onView = BoundAction(viewModel, 12, document)
                        composer.updateRememberedValue(onView)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1172554368)
                    // Trimming and lower-casing with Locale.ROOT makes the check ignore case and
                    // surrounding spaces on any device locale, so " PDF " becomes "pdf". A null
                    // type yields null and no PDF handler.
                    val type = document.type?.trim()?.lowercase(Locale.ROOT)
                    val onPdf: (() -> Unit)?
                    if (type == "pdf") {
                        composer.startReplaceGroup(1172555442)
                        val onPdfClick = callback as Function1<*, *>
                        // The PDF handler is rebuilt when the callback or the document differs by
                        // equals.
                        val pdfInvalid = composer.changed(onPdfClick) or composer.changed(document)
                        var onClick = composer.rememberedValue()
                        if (pdfInvalid || onClick === Composer.Empty) {
                            onClick = BoundAction(onPdfClick, 13, document)
                            composer.updateRememberedValue(onClick)
                        }
                        onPdf = onClick as () -> Unit
                        composer.endReplaceGroup()
                    } else {
                        onPdf = null
                    }
                    composer.endReplaceGroup()
                    // DocumentRow gets the document, the view handler and the optional PDF
                    // handler.
                    DocumentRow(document, onView as () -> Unit, onPdf, composer, 0)
                    composer.endReplaceGroup()
                }
            }
            else -> {
                val index = (item as Number).toInt()
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Elements of this kind are ImageCallbacks values shown as status chips, with
                    // extra as the controller and callback as the target rectangle.
                    val status = (items as List<*>)[index] as ImageCallbacks
                    composer.startReplaceGroup(-1864063393)
                    composer.startReplaceGroup(1325345077)
                    val controller = extra as ItemController
                    val invalid = composer.changedInstance(controller) or composer.changed(status)
                    val target = callback as NormalizedRect
                    // The handler is rebuilt when the controller or target instance changes by
                    // identity, or the status changes by equals.
                    val allInvalid = invalid or composer.changedInstance(target)
                    var onClick = composer.rememberedValue()
                    if (allInvalid || onClick === Composer.Empty) {
                        // StatusAction captures the controller, the status and the target
                        // together, with 2 as its last argument.
                        onClick = StatusAction(controller, status, target, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    // StatusChip receives the status and the remembered handler.
                    StatusChip(status, onClick as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                }
            }
        }
    }

    /**
     * Secondary constructor for the kind 1 note list. It fixes kind to 1 and takes callback before
     * extra, while the primary order is items, extra, callback, kind. Mixing up the order leaves
     * the casts in kind 1 failing at run time.
     */
    constructor(items: List<*>, callback: Function1<*, *>, extra: MutableState<*>) : this(
        items,
        extra,
        callback,
        1
    )
}
