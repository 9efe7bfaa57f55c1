/*
 * Draws one of two screens depending on kind, which the chosen public constructor fixes. Kind 0
 * forwards the sort and query states, the stored user email and eleven stored actions to
 * NotesScreen. Kind 1 lays out a report form as a column holding a header row, three text fields,
 * a row of date chips, a body text, a row of quality chips and a save button. All of these edit
 * shared MutableState objects that the save action also receives. Each event handler is read back
 * with composer.P() and rebuilt only when a listed input changed or the sentinel comes back.
 */
package app.notes.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.actions.SaveReportAction
import app.actions.StateUpdateAction
import app.data.repository.NoteRepository
import app.dialog.DateSetter
import app.dialog.DialogSingletons
import app.template.StateSetter
import app.storage.UserProfileStore
import app.theme.AppTextSizes as TextSizes
import app.util.ComposeComponents
import app.util.TodoScreenComposables
import app.util2.NoteUiComponents
import app.util2.StringResources
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import o0.p0_2

/**
 * Composition content for two screens, selected by [kind]: 0 shows the notes screen,
 * any other value shows the report form.
 */
class ReportContent private constructor(
    val kind: Int,
    val context: Context,
    val title: Any?,
    val repository: Any?,
    val mode: Any?,
    val dateState: Any?,
    val subtitle: Any?,
    val formatter: Any?,
    val hint: Any?,
    val caption: Any?,
    val qualityState: Any?,
    val itemsState: Any?,
    val countState: Any?,
    val scope: CoroutineScope,
    val extraState: Any?,
    val sortState: MutableState<*>,
    val queryState: MutableState<String>
) : Function2<s0.q_2, Int, Unit> {

    /**
     * Kind 0: the untyped fields title through countState carry firstAction through eleventhAction
     * in order, and extraState carries drawerState; invoke casts them back on that basis. The
     * primary constructor is private, so kind always matches this field layout.
     */
    constructor(
        context: Context,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        fourthAction: () -> Unit,
        fifthAction: () -> Unit,
        sixthAction: () -> Unit,
        seventhAction: () -> Unit,
        eighthAction: () -> Unit,
        ninthAction: () -> Unit,
        tenthAction: () -> Unit,
        eleventhAction: () -> Unit,
        scope: CoroutineScope,
        drawerState: p0_2,
        sortState: MutableState<*>,
        queryState: MutableState<String>
    ) : this(
        0, context, firstAction, secondAction, thirdAction, fourthAction, fifthAction, sixthAction,
        seventhAction, eighthAction, ninthAction, tenthAction, eleventhAction, scope, drawerState,
        sortState, queryState
    )

    /**
     * Kind 1: every field holds the argument of the same name. This is what lets the form branch
     * cast them to String, MutableState, DateTimeFormatter and NoteRepository.
     */
    constructor(
        title: String,
        context: Context,
        scope: CoroutineScope,
        repository: NoteRepository,
        sortState: MutableState<*>,
        queryState: MutableState<String>,
        mode: MutableState<String>,
        dateState: MutableState<String>,
        subtitle: String,
        formatter: DateTimeFormatter,
        hint: String,
        caption: String,
        qualityState: MutableState<String>,
        itemsState: MutableState<*>,
        countState: MutableState<*>,
        extraState: MutableState<*>
    ) : this(
        1, context, title, repository, mode, dateState, subtitle, formatter, hint, caption,
        qualityState, itemsState, countState, scope, extraState, sortState, queryState
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: s0.q_2, changed: Int) {
        // This sentinel is compared with the result of composer.P(); when they match, a new
        // handler is built and passed to composer.k0.
        val empty = s0.n_2.a
        when (kind) {
            0 -> {
                // When the low two bits of changed equal 2 and composer.F() is true, only
                // composer.U() runs and nothing is drawn. For example, changed = 6 gives 6 and 3 =
                // 2 and takes this path, while changed = 5 gives 1 and draws.
                if ((changed and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val names = sortState.value as List<*>
                    val q = queryState.value
                    // The cast throws if the email state holds anything other than a String,
                    // including null.
                    val email = UserProfileStore.email.value as String
                    composer.a0(-481796452)
                    val contextChanged = composer.i(context)
                    var onQueryChange = composer.P()
                    // The query handler is rebuilt when composer.i reports a new context or
                    // nothing is stored yet; queryState itself is not part of the check.
                    if (contextChanged || onQueryChange === empty) {
                        onQueryChange = TextChangeHandler(context, queryState, 0)
                        composer.k0(onQueryChange)
                    }
                    composer.r(false)
                    composer.a0(-481773453)
                    val drawerState = extraState as p0_2
                    // Unlike ||, or does not short-circuit, so both composer.i and composer.g run
                    // on every pass even when the scope has already changed.
                    val launchChanged = composer.i(scope) or composer.g(drawerState)
                    var onLaunch = composer.P()
                    if (launchChanged || onLaunch === empty) {
                        onLaunch = ScopedLaunchAction(scope, drawerState, 0)
                        composer.k0(onLaunch)
                    }
                    composer.r(false)
                    // The eleven actions are passed in constructor order, first through eleventh,
                    // followed by the launch handler. Reordering the constructor arguments changes
                    // which NotesScreen parameter each action binds to.
                    NoteUiComponents.NotesScreen(
                        names, q, email, onQueryChange as (String) -> Unit,
                        title as () -> Unit, repository as () -> Unit, mode as () -> Unit,
                        dateState as () -> Unit, subtitle as () -> Unit, formatter as () -> Unit,
                        hint as () -> Unit, caption as () -> Unit, qualityState as () -> Unit,
                        itemsState as () -> Unit, countState as () -> Unit, onLaunch as () -> Unit,
                        composer, 0, 0
                    )
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val modifier = E0.n_2.b
                    val paddedModifier = androidx.compose.foundation.layout.a.j(modifier, 14f)
                    val columnPolicy = Y.x_2.a(Y.m_2.g(8f), E0.b_2.L, composer, 6)
                    val columnKey = composer.P_3
                    val columnLocals = composer.n()
                    val columnModifier = E0.a.d(paddedModifier, composer)
                    val nodeFactory = c1.j_2.b
                    // The applier check runs once here and its result is reused for each nested
                    // row. When it fails, s0.e_2.O() runs and a NullPointerException is thrown
                    // before any node is started.
                    val hasApplier = composer.a is s0.f_2
                    if (!hasApplier) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    // The sequence from e0 through the modifier setter repeats for the header,
                    // date and quality rows. Each copy sets the measure policy, locals, key hash
                    // and modifier in this order. Each e0 is matched by a later composer.r(true).
                    composer.e0()
                    // composer.O chooses between m(nodeFactory) and n0(). The same flag also
                    // forces the key-hash write below.
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = c1.j_2.f
                    s0.e_2.d0(setMeasurePolicy, columnPolicy, composer)
                    val setLocals = c1.j_2.e
                    s0.e_2.d0(setLocals, columnLocals, composer)
                    val setKeyHash = c1.j_2.g
                    // The key hash is written when composer.O is set or the stored value differs
                    // from columnKey; otherwise the write is skipped.
                    if (composer.O || composer.P() != columnKey) {
                        A.e_2.v(columnKey, composer, columnKey, setKeyHash)
                    }
                    val setModifier = c1.j_2.d
                    s0.e_2.d0(setModifier, columnModifier, composer)

                    // Header row: heading, spacer and dismiss button
                    val centerVertically = E0.b_2.C
                    val headerPolicy = Y.o0_2.b(Y.m_2.a, centerVertically, composer, 48)
                    val headerKey = composer.P_3
                    val headerLocals = composer.n()
                    val headerModifier = E0.a.d(modifier, composer)
                    if (!hasApplier) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setMeasurePolicy, headerPolicy, composer)
                    s0.e_2.d0(setLocals, headerLocals, composer)
                    if (composer.O || composer.P() != headerKey) {
                        A.e_2.v(headerKey, composer, headerKey, setKeyHash)
                    }
                    s0.e_2.d0(setModifier, headerModifier, composer)
                    val heading = StringResources.stringResource(2131558655, composer)
                    val headingSize = TextSizes.title
                    val headingWeight = q1.k_2.e
                    o0.q3_2.b(
                        heading, null, TodoScreenComposables.titleColor(composer), headingSize, null, headingWeight,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026
                    )
                    Y.e_2.b(Y.q0_2.a(modifier, 1.0f), composer)
                    // In this branch every a0 call is followed by composer.r(false) once its
                    // handler is dealt with. Keep that pairing, and give each new handler its own
                    // a0 key.
                    composer.a0(557640862)
                    var onDismiss = composer.P()
                    val dismissState = sortState
                    // The dismiss handler is built only when P() returns the sentinel. Unlike the
                    // save handler, it has no composer.i check on sortState.
                    if (onDismiss === empty) {
                        onDismiss = StateUpdateAction(dismissState, 10)
                        composer.k0(onDismiss)
                    }
                    composer.r(false)
                    o0.H0_2.j(
                        onDismiss as () -> Unit, null, false, null, null, null, null, null, null,
                        DialogSingletons.textButtonContent, composer, 805306374, 510
                    )
                    // Pairs with the header row's e0.
                    composer.r(true)

                    // Text inputs
                    val queryText = queryState.value
                    composer.a0(48398994)
                    var onQueryChange = composer.P()
                    // None of the three setters has a composer.i check, so a StateSetter is built
                    // only when P() returns the sentinel.
                    if (onQueryChange === empty) {
                        onQueryChange = StateSetter(queryState, 1)
                        composer.k0(onQueryChange)
                    }
                    composer.r(false)
                    ComposeComponents.LabeledTextField(
                        queryText, onQueryChange as (String) -> Unit,
                        StringResources.stringResource(2131558894, composer), null, true, composer, 24624, 8
                    )
                    // mode is cast only once here and reused as modeInput in the save action, so
                    // the field and the save share one MutableState.
                    val modeInput = mode as MutableState<String>
                    val modeText = modeInput.value
                    composer.a0(48403224)
                    var onModeChange = composer.P()
                    if (onModeChange === empty) {
                        onModeChange = StateSetter(modeInput, 2)
                        composer.k0(onModeChange)
                    }
                    composer.r(false)
                    ComposeComponents.LabeledTextField(
                        modeText, onModeChange as (String) -> Unit,
                        StringResources.stringResource(2131558881, composer),
                        androidx.compose.foundation.layout.d_2.j(modifier, 50f, 0.0f, 2), false, composer, 3120, 16
                    )
                    // dateInput goes to this field's setter, to each DateSetter below and to
                    // SaveReportAction, so all of them share one state.
                    val dateInput = dateState as MutableState<String>
                    val dateText = dateInput.value
                    composer.a0(48408116)
                    var onDateChange = composer.P()
                    if (onDateChange === empty) {
                        onDateChange = StateSetter(dateInput, 3)
                        composer.k0(onDateChange)
                    }
                    composer.r(false)
                    ComposeComponents.LabeledTextField(
                        dateText, onDateChange as (String) -> Unit,
                        StringResources.stringResource(2131558882, composer), null, true, composer, 24624, 8
                    )

                    // Date shortcut row
                    val rowSpacing = 6f
                    val datePolicy = Y.o0_2.b(Y.m_2.g(rowSpacing), E0.b_2.B, composer, 6)
                    val dateKey = composer.P_3
                    val dateLocals = composer.n()
                    val dateModifier = E0.a.d(modifier, composer)
                    if (!hasApplier) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setMeasurePolicy, datePolicy, composer)
                    s0.e_2.d0(setLocals, dateLocals, composer)
                    if (composer.O || composer.P() != dateKey) {
                        A.e_2.v(dateKey, composer, dateKey, setKeyHash)
                    }
                    s0.e_2.d0(setModifier, dateModifier, composer)
                    composer.a0(557666788)
                    val dateFormatter = formatter as DateTimeFormatter
                    // Each DateSetter is rebuilt when composer.i reports a changed formatter. The
                    // third argument, 0, 1 or 2, is the only difference between the three chips'
                    // handlers.
                    val firstFormatterChanged = composer.i(dateFormatter)
                    var onFirstDate = composer.P()
                    if (firstFormatterChanged || onFirstDate === empty) {
                        onFirstDate = DateSetter(dateFormatter, dateInput, 0)
                        composer.k0(onFirstDate)
                    }
                    composer.r(false)
                    // The chip labels come from subtitle, hint and caption, which the kind-1
                    // constructor supplies as Strings. Here the fifth argument is the literal
                    // false, whereas the quality chips pass a computed value in that position.
                    TodoScreenComposables.OptionChip(
                        subtitle as String, null, null, null, false, onFirstDate as () -> Unit, composer, 24576, 14
                    )
                    composer.a0(557670819)
                    val secondFormatterChanged = composer.i(dateFormatter)
                    var onSecondDate = composer.P()
                    if (secondFormatterChanged || onSecondDate === empty) {
                        onSecondDate = DateSetter(dateFormatter, dateInput, 1)
                        composer.k0(onSecondDate)
                    }
                    composer.r(false)
                    TodoScreenComposables.OptionChip(
                        hint as String, null, null, null, false, onSecondDate as () -> Unit, composer, 24576, 14
                    )
                    composer.a0(557674814)
                    val thirdFormatterChanged = composer.i(dateFormatter)
                    var onThirdDate = composer.P()
                    if (thirdFormatterChanged || onThirdDate === empty) {
                        onThirdDate = DateSetter(dateFormatter, dateInput, 2)
                        composer.k0(onThirdDate)
                    }
                    composer.r(false)
                    TodoScreenComposables.OptionChip(
                        caption as String, null, null, null, false, onThirdDate as () -> Unit, composer, 24576, 14
                    )
                    composer.r(true)

                    // title is drawn as body text in the style read from o0.w3_2.a; in kind 1 it
                    // holds the title constructor argument.
                    val bodyStyle = (composer.l(o0.w3_2.a) as o0.v3_2).l
                    val bodyColor = TodoScreenComposables.bodyColor(composer)
                    o0.q3_2.b(
                        title as String, null, bodyColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, bodyStyle, composer, 0, 0, 65530
                    )

                    // Quality selection row
                    val qualityPolicy = Y.o0_2.b(Y.m_2.g(rowSpacing), centerVertically, composer, 54)
                    val qualityKey = composer.P_3
                    val qualityLocals = composer.n()
                    val qualityModifier = E0.a.d(modifier, composer)
                    if (!hasApplier) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setMeasurePolicy, qualityPolicy, composer)
                    s0.e_2.d0(setLocals, qualityLocals, composer)
                    if (composer.O || composer.P() != qualityKey) {
                        A.e_2.v(qualityKey, composer, qualityKey, setKeyHash)
                    }
                    s0.e_2.d0(setModifier, qualityModifier, composer)
                    o0.q3_2.b(
                        StringResources.stringResource(2131558887, composer), null,
                        TodoScreenComposables.bodyColor(composer), TextSizes.label, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058
                    )
                    val lowLabel = StringResources.stringResource(2131558890, composer)
                    val quality = qualityState as MutableState<String>
                    // Each quality chip's fifth argument is true only when quality.value equals
                    // its literal. With "medium", only the middle chip gets true. Because the
                    // comparison is case-sensitive, a value such as "HIGH" gives false to all
                    // three.
                    val isLow = quality.value == "low"
                    composer.a0(557693847)
                    var onLow = composer.P()
                    if (onLow === empty) {
                        // The three StateUpdateAction handlers differ only in their integer
                        // argument: 12, 13 and 11, in chip order. They are built only when P()
                        // returns the sentinel.
                        onLow = StateUpdateAction(quality, 12)
                        composer.k0(onLow)
                    }
                    composer.r(false)
                    TodoScreenComposables.OptionChip(
                        lowLabel, null, null, null, isLow, onLow as () -> Unit, composer, 196608, 14
                    )
                    val mediumLabel = StringResources.stringResource(2131558892, composer)
                    val isMedium = quality.value == "medium"
                    composer.a0(557699002)
                    var onMedium = composer.P()
                    if (onMedium === empty) {
                        onMedium = StateUpdateAction(quality, 13)
                        composer.k0(onMedium)
                    }
                    composer.r(false)
                    TodoScreenComposables.OptionChip(
                        mediumLabel, null, null, null, isMedium, onMedium as () -> Unit, composer, 196608, 14
                    )
                    val highLabel = StringResources.stringResource(2131558888, composer)
                    val isHigh = quality.value == "high"
                    composer.a0(557704120)
                    var onHigh = composer.P()
                    if (onHigh === empty) {
                        onHigh = StateUpdateAction(quality, 11)
                        composer.k0(onHigh)
                    }
                    composer.r(false)
                    TodoScreenComposables.OptionChip(
                        highLabel, null, null, null, isHigh, onHigh as () -> Unit, composer, 196608, 14
                    )
                    composer.r(true)

                    // Save button
                    composer.a0(48459015)
                    // The save handler is rebuilt when context, scope or repository changes;
                    // because or is used, all three composer.i calls run on every pass. The
                    // captured states are not part of this check.
                    val contextChanged = composer.i(context)
                    val scopeChanged = contextChanged or composer.i(scope)
                    val noteRepository = repository as NoteRepository
                    val saveChanged = scopeChanged or composer.i(noteRepository)
                    var onSave = composer.P()
                    if (saveChanged || onSave === empty) {
                        // SaveReportAction receives every form state, plus sortState (named
                        // dismissState here, the same state the dismiss handler uses) and
                        // extraState. It therefore sees the values the fields show.
                        onSave = SaveReportAction(
                            context, scope, queryState, itemsState as MutableState<*>, noteRepository, modeInput,
                            dateInput, quality, countState as MutableState<*>, dismissState,
                            extraState as MutableState<*>
                        )
                        composer.k0(onSave)
                    }
                    composer.r(false)
                    val buttonModifier = androidx.compose.foundation.layout.d_2.h(
                        androidx.compose.foundation.layout.d_2.f(modifier, 1.0f), 44f
                    )
                    val buttonShape = g0.e_2.a(10)
                    o0.H0_2.b(
                        onSave as () -> Unit, buttonModifier, false, buttonShape,
                        o0.t_2.a(TodoScreenComposables.buttonColor(composer), L0.s_2.d, 0L, 0L, composer, 12),
                        null, null, null, null, DialogSingletons.buttonContent, composer, 805306416, 484
                    )
                    // Pairs with the outer column's e0; this is the last of the four r(true) calls
                    // in this branch.
                    composer.r(true)
                }
            }
        }
    }
}
