/*
 * Composable content for three sections that share one set of generic fields, whose types depend
 * on kind: each constructor fixes kind and stores its arguments, and invoke casts them back only
 * inside the matching branch. CyviFenList builds the kind-0 header from its own parameters. Click
 * handlers follow one pattern: the value from composer.P() is reused unless its listed inputs
 * report a change through composer.g or composer.i, or it is identical to s0.n_2.a; then a fresh
 * lambda is built and passed to composer.k0.
 */
package app.cyvifen

import E0.n_2
import app.data.repository.NoteRepository
import J4.SelectLambda
import K4.LabelLambda
import P4.RefreshStatusLambda
import S4.ShellIcon
import T4.SubmitLambda
import U3.ProviderStatusText
import Y.m_2
import Y.o0_2
import Y.q0_2
import Y.x_2
import Z6.FolderEditor
import Z6.ShellComponents
import app.util2.CyviFenSections
import app.util2.f7_2
import android.content.Context
import androidx.compose.foundation.layout.d_2
import com.altalio.app.data.model.AIProviderStatusDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.account.StateLambda
import o0.q3_2
import o0.v3_2
import o0.w3_2
import q8.D_2
import s0.W_2
import s0.q_2
import app.storage.AppSettings
import app.storage.Localized
import app.api.service.ProviderService
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment

// One class for three sections; kind picks the header (0), the settings card (1) or the folder editor (2).
class CyviFenScreenContent : (Any?, Any?, Any?) -> Unit {
    /**
     * Set to 0, 1 or 2 by the constructors and never changed; invoke sends any value other than 0
     * and 1 to the editor branch.
     */
    val kind: Int
    /**
     * Each slot holds a different argument per kind, e.g. first is the first action in kind 0, the
     * tag click handler in kind 1 and the folder list in kind 2; a cast in the wrong branch would
     * throw ClassCastException.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val stateOne: W_2<*>
    /**
     * Holds selectedOption in kind 0, the picker state in kind 1 and the dialog state in kind 2.
     */
    val sixth: Any?
    val stateTwo: W_2<*>
    val stateThree: W_2<*>

    /**
     * Header constructor used by CyviFenList; the four actions reach CyviFenSections.actionButtons
     * in this order, and rule feeds the rule card at the end of the column.
     */
    constructor(
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        fourthAction: () -> Unit,
        rule: CyviFenRule,
        subtitleState: W_2<*>,
        selectedOption: CyviFenOption,
        selectionState: W_2<*>,
        labelState: W_2<*>
    ) {
        kind = 0
        first = firstAction
        second = secondAction
        third = thirdAction
        fourth = fourthAction
        fifth = rule
        stateOne = subtitleState
        sixth = selectedOption
        stateTwo = selectionState
        stateThree = labelState
    }

    /**
     * Editor constructor; scope, repository and context decide whether the confirm lambda is
     * rebuilt, while the three states and dialogState are only captured by SubmitLambda.
     */
    constructor(
        folders: List<*>,
        onSelect: (Any?) -> Unit,
        scope: v8.e_2,
        repository: NoteRepository,
        context: Context,
        nameState: W_2<*>,
        detailState: W_2<*>,
        savingState: W_2<*>,
        dialogState: W_2<*>
    ) {
        kind = 2
        first = folders
        second = onSelect
        third = scope
        fourth = repository
        fifth = context
        stateOne = nameState
        stateTwo = detailState
        stateThree = savingState
        sixth = dialogState
    }

    /**
     * Settings constructor with a shifted layout: onTagClick goes to first and refreshMessageState
     * to fifth, so the kind-1 branch reads fifth as a W_2, not a Context.
     */
    constructor(
        scope: D_2,
        service: ProviderService,
        context: Context,
        onTagClick: () -> Unit,
        statusState: W_2<*>,
        checkedAtState: W_2<*>,
        refreshingState: W_2<*>,
        refreshMessageState: W_2<*>,
        pickerState: W_2<*>
    ) {
        kind = 1
        second = scope
        third = service
        fourth = context
        first = onTagClick
        stateOne = statusState
        stateTwo = checkedAtState
        stateThree = refreshingState
        fifth = refreshMessageState
        sixth = pickerState
    }

    /**
     * The first argument is never read; o1 must be a q_2 and o2 a Number, or the casts throw. With
     * changed = 16 the masked value is 16, so if composer.F() is true only composer.U() runs; with
     * changed = 17 it is 17 and the section is drawn.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?) {
        when (kind) {
            0 -> {
                val composer = o1 as q_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    val spacing = 8f
                    val columnSpacing = m_2.g(spacing)
                    val modifier = n_2.b
                    val columnPolicy = x_2.a(columnSpacing, Alignment.Start, composer, 6)
                    val keyHash = composer.P_3
                    val localMap = composer.n()
                    val materialized = E0.a.d(modifier, composer)
                    val factory = c1.j_2.b
                    // Computed once for the column and reused by every row; when composer.a is not
                    // an s0.f_2, s0.e_2.O() is called before each node is set up.
                    val hasApplier = composer.a is s0.f_2<*>
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    // Either composer.m(factory) or composer.n0() runs, chosen by composer.O; the
                    // s0.e_2.d0 calls then pass the policy and the local map, the hash step may
                    // run, and the materialized modifier goes last.
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(c1.j_2.f, columnPolicy, composer)
                    s0.e_2.d0(c1.j_2.e, localMap, composer)
                    val setKeyHash = c1.j_2.g
                    if (composer.O || composer.P() != keyHash) {
                        A.e_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    s0.e_2.d0(c1.j_2.d, materialized, composer)
                    val title = Localized.text("\u667a\u80fd\u6587\u4ef6\u5939", "Smart folders", composer, 54)
                    val titleColor = ShellComponents.titleColor(composer)
                    val typographyLocal = w3_2.a
                    val titleStyle = (composer.l(typographyLocal) as v3_2).h
                    q3_2.b(
                        title, null, titleColor, 0L, null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 196608, 0, 65498
                    )
                    // stateOne must hold a String in kind 0; a null or another type fails the
                    // cast.
                    q3_2.b(
                        stateOne.value as String, null, ShellComponents.subtitleColor(composer), 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.l(typographyLocal) as v3_2).l,
                        composer, 0, 0, 65530
                    )
                    val secondAction = second as () -> Unit
                    val thirdAction = third as () -> Unit
                    CyviFenSections.actionButtons(
                        first as () -> Unit, secondAction, thirdAction, fourth as () -> Unit, composer, 0
                    )
                    // Every composer.a0 key in invoke is followed by a composer.r(false) on the
                    // same path, and every composer.e0() by a composer.r(true); this group closes
                    // after the last row.
                    composer.a0(-963155507)
                    // Options are laid out two per row.
                    for (row in CyviFenOption.entries.windowed(2, 2, true)) {
                        val rowSpacing = m_2.g(spacing)
                        val rowModifier = d_2.f(modifier, 1.0f)
                        val rowPolicy = o0_2.b(rowSpacing, Alignment.Top, composer, 6)
                        val rowKeyHash = composer.P_3
                        val rowLocalMap = composer.n()
                        val rowMaterialized = E0.a.d(rowModifier, composer)
                        val rowFactory = c1.j_2.b
                        if (!hasApplier) {
                            s0.e_2.O()
                        }
                        composer.e0()
                        if (composer.O) {
                            composer.m(rowFactory)
                        } else {
                            composer.n0()
                        }
                        s0.e_2.d0(c1.j_2.f, rowPolicy, composer)
                        s0.e_2.d0(c1.j_2.e, rowLocalMap, composer)
                        val rowSetKeyHash = c1.j_2.g
                        if (composer.O || composer.P() != rowKeyHash) {
                            A.e_2.v(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                        }
                        s0.e_2.d0(c1.j_2.d, rowMaterialized, composer)
                        composer.a0(-1581481763)
                        for (option in row) {
                            // Plain equality against the stored option, so at most one chip is
                            // marked selected, the entry equal to sixth.
                            val selected = sixth as CyviFenOption == option
                            composer.a0(443411576)
                            val selection = stateTwo
                            // The click lambda depends on the selection state and the option; when
                            // neither reports a change and the stored value is not s0.n_2.a, the
                            // earlier SelectLambda is reused.
                            val dependenciesChanged = composer.g(selection) or composer.g(option)
                            var onClick = composer.P()
                            if (dependenciesChanged || onClick === s0.n_2.a) {
                                onClick = SelectLambda(option, 13, selection)
                                composer.k0(onClick)
                            }
                            val clickAction = onClick as () -> Unit
                            composer.r(false)
                            val labelState = stateThree
                            o0.W_2.c(
                                selected, clickAction,
                                A0.e_2.c(-1783458407, LabelLambda(option, 8, labelState), composer),
                                q0_2.a(modifier, 1.0f), false, null, null, null, null, null, null, null, composer,
                                384, 0, 4080
                            )
                        }
                        composer.r(false)
                        composer.a0(-1581468081)
                        // A one-option row gets an extra Y.r_2.a call with the same
                        // q0_2.a(modifier, 1.0f) the chips use, so every row has two children;
                        // with five entries only the third row takes this path.
                        if (row.size == 1) {
                            Y.r_2.a(q0_2.a(modifier, 1.0f), composer, 0)
                        }
                        composer.r(false)
                        composer.r(true)
                    }
                    composer.r(false)
                    // The rule card comes after all option rows; fifth must be a CyviFenRule here.
                    CyviFenSections.ruleCard(fifth as CyviFenRule, composer, 0)
                    composer.r(true)
                }
            }
            1 -> {
                val composer = o1 as q_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    val assistantIcon = ShellIcon.Assistant
                    val assistantTitle = f7_2.a(2131558755, composer)
                    val status = stateOne.value as AIProviderStatusDto?
                    composer.a0(681370806)
                    var assistantSubtitle: String? = null
                    // ProviderStatusText.label runs only when stateOne holds a status; a null
                    // status leaves assistantSubtitle null.
                    val statusText = if (status == null) {
                        null
                    } else {
                        ProviderStatusText.label(status, composer)
                    }
                    composer.r(false)
                    if (statusText != null) {
                        // stateTwo is read as epoch milliseconds and formatted as 24-hour HH:mm in
                        // the default locale and time zone, e.g. a label L checked at 14:05
                        // becomes L · 14:05; with no time the label stands alone.
                        val builder = r1.j_2.b(statusText)
                        val checkedAt = stateTwo.value as Long?
                        if (checkedAt != null) {
                            builder.append(" \u00b7 ")
                            val locale = Locale.getDefault()
                            val time = SimpleDateFormat("HH:mm", locale).format(Date(checkedAt))
                            builder.append(time)
                        }
                        assistantSubtitle = builder.toString()
                    }
                    composer.a0(681370750)
                    // With no status text the subtitle falls back to the string for resource
                    // 2131558577.
                    if (assistantSubtitle == null) {
                        assistantSubtitle = f7_2.a(2131558577, composer)
                    }
                    composer.r(false)
                    composer.a0(681380327)
                    // Only scope, service and context decide a rebuild; the state holders the
                    // refresh lambda captures, including the message state in fifth, are not
                    // compared, so a new instance with the same three inputs keeps the old lambda.
                    val dependenciesChanged = composer.i(second) or composer.i(third) or composer.i(fourth)
                    var onRefresh = composer.P()
                    val empty = s0.n_2.a
                    if (dependenciesChanged || onRefresh === empty) {
                        onRefresh = RefreshStatusLambda(
                            stateThree, second as D_2, third as ProviderService, stateOne, stateTwo,
                            fourth as Context, fifth as W_2<*>
                        )
                        composer.k0(onRefresh)
                    }
                    val refreshAction = onRefresh as () -> Unit
                    composer.r(false)
                    ShellComponents.settingsRow(
                        assistantIcon, assistantTitle, assistantSubtitle, null, false, refreshAction, composer, 6, 24
                    )
                    ShellComponents.rowDivider(0, composer)
                    val micIcon = ShellIcon.Mic
                    val micTitle = f7_2.a(2131558821, composer)
                    // The speech language setting must be a String; the when below matches exactly
                    // and case-sensitively, so ko maps to the Korean label while KO falls to the
                    // default branch.
                    val language = AppSettings.speechLanguage.value as String
                    composer.a0(-69914514)
                    // Each named branch accepts several spellings of one language, shows the
                    // localized pair whose English side names it, and wraps that text in its own
                    // composer.a0 key.
                    val languageName = when (language) {
                        "zh-Hans", "zh", "\u666e\u901a\u8bdd", "zh-CN", "Mandarin" -> {
                            composer.a0(1750049212)
                            val text = Localized.text("\u666e\u901a\u8bdd", "Mandarin", composer, 54)
                            composer.r(false)
                            text
                        }
                        "Korean", "ko", "\ud55c\uad6d\uc5b4" -> {
                            composer.a0(1750056378)
                            val text = Localized.text("\ud55c\uad6d\uc5b4", "Korean", composer, 54)
                            composer.r(false)
                            text
                        }
                        "Fran\u00e7ais", "fr", "French" -> {
                            composer.a0(1750060063)
                            val text = Localized.text("Fran\u00e7ais", "French", composer, 54)
                            composer.r(false)
                            text
                        }
                        "Cantonese", "zh-Yue", "yue", "\u7ca4\u8bed" -> {
                            composer.a0(1750051324)
                            val text = Localized.text("\u7ca4\u8bed", "Cantonese", composer, 54)
                            composer.r(false)
                            text
                        }
                        "Deutsch", "de", "German" -> {
                            composer.a0(1750058142)
                            val text = Localized.text("Deutsch", "German", composer, 54)
                            composer.r(false)
                            text
                        }
                        "Japanese", "ja", "\u65e5\u672c\u8a9e" -> {
                            composer.a0(1750054684)
                            val text = Localized.text("\u65e5\u672c\u8a9e", "Japanese", composer, 54)
                            composer.r(false)
                            text
                        }
                        "Spanish", "es", "Espa\u00f1ol" -> {
                            composer.a0(1750062015)
                            val text = Localized.text("Espa\u00f1ol", "Spanish", composer, 54)
                            composer.r(false)
                            text
                        }
                        "en", "English" -> {
                            composer.a0(1750052831)
                            val text = Localized.text("English", "English", composer, 54)
                            composer.r(false)
                            text
                        }
                        else -> {
                            composer.a0(-1582604486)
                            // Unknown values are shown as stored, e.g. pt stays pt, while an empty
                            // or whitespace-only value gets the same pair as the Mandarin branch.
                            val text = if (language.isBlank()) {
                                Localized.text("\u666e\u901a\u8bdd", "Mandarin", composer, 54)
                            } else {
                                language
                            }
                            composer.r(false)
                            text
                        }
                    }
                    composer.r(false)
                    val modeGroupKey: Int
                    val modeResource: Int
                    // micToggle true picks resource 2131558815, false picks 2131558821, which is
                    // also the id of the row title; each case has its own group key for A.e_2.q.
                    if (AppSettings.micToggle.value as Boolean) {
                        modeGroupKey = 681392990
                        modeResource = 2131558815
                    } else {
                        modeGroupKey = 681394872
                        modeResource = 2131558821
                    }
                    // Language and mode are joined by a middle-dot separator, e.g. English with
                    // the toggle on gives English · and then the text of 2131558815.
                    val micSubtitle =
                        languageName + " \u00b7 " + A.e_2.q(composer, modeGroupKey, modeResource, composer, false)
                    composer.a0(681397323)
                    var onMicClick = composer.P()
                    // No change check here: once stored, this lambda keeps the picker state it was
                    // built with, even if a later instance holds a different one in sixth.
                    if (onMicClick === empty) {
                        onMicClick = StateLambda(sixth as W_2<*>, 15)
                        composer.k0(onMicClick)
                    }
                    val micAction = onMicClick as () -> Unit
                    composer.r(false)
                    ShellComponents.settingsRow(micIcon, micTitle, micSubtitle, null, false, micAction, composer, 196614, 24)
                    ShellComponents.rowDivider(0, composer)
                    val tagIcon = ShellIcon.Tag
                    val tagTitle = f7_2.a(2131558760, composer)
                    val tagSubtitle: String
                    // With tagToggle on, two resource strings are joined by the separator, then a
                    // third string, a space and tagCount as an Int follow, e.g. a count of 3 ends
                    // the text with 3.
                    if (AppSettings.tagToggle.value as Boolean) {
                        composer.a0(681405280)
                        tagSubtitle = f7_2.a(2131558508, composer) + " \u00b7 " + f7_2.a(2131558820, composer) + " " +
                            (AppSettings.tagCount.value as Number).toInt()
                        composer.r(false)
                    } else {
                        // With the toggle off, the subtitle is the single resource 2131558501,
                        // read through A.e_2.q.
                        tagSubtitle = A.e_2.q(composer, 681409194, 2131558501, composer, false)
                    }
                    // The tag row clicks through onTagClick stored in first and, unlike the two
                    // rows above it, has no divider after it.
                    ShellComponents.settingsRow(tagIcon, tagTitle, tagSubtitle, null, false, first as () -> Unit, composer, 6, 24)
                }
            }
            else -> {
                val composer = o1 as q_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    val name = stateOne.value as String
                    val detail = stateTwo.value as String
                    composer.a0(-1802826176)
                    // Scope, repository and context decide a rebuild of the confirm lambda; the
                    // saving, name, detail and dialog states it captures are not compared.
                    val dependenciesChanged = composer.i(third) or composer.i(fourth) or composer.i(fifth)
                    var onConfirm = composer.P()
                    if (dependenciesChanged || onConfirm === s0.n_2.a) {
                        onConfirm = SubmitLambda(
                            third as v8.e_2, fourth as NoteRepository, stateThree, fifth as Context, stateOne,
                            stateTwo, sixth as W_2<*>
                        )
                        composer.k0(onConfirm)
                    }
                    val confirmAction = onConfirm as () -> Unit
                    composer.r(false)
                    // The editor receives the name, the folder list from first, the detail, the
                    // selection callback from second and the confirm lambda, in that order.
                    FolderEditor.show(name, first as List<*>, detail, second as (Any?) -> Unit, confirmAction, composer, 0)
                }
            }
        }
    }
}
