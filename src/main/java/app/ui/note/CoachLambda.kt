package app.ui.note

import android.content.Context
import android.graphics.Bitmap
import app.util.ComposeComponents
import app.util.ImageCard
import app.legal.AssistantIcon as AppIcons
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.theme.ColorPalette
import app.theme.SpacingDefaults

/** Composable lambda bodies that share one class; [id] selects which body runs. */
class SessionDetailScreenKt_lambda_2_1(
    @JvmField val rcRef: Int,
    @JvmField val value: Any?,
    @JvmField val id: Int
) : f8.e_2 {

    /**
     * Takes value before rcRef and passes both to the primary constructor in its own order, so
     * either constructor yields the same three fields for the same arguments.
     */
    constructor(value: Any?, rcRef: Int, id: Int) : this(rcRef, value, id)

    /**
     * Runs the one body that id selects and always returns Unit. Every branch casts composerArg to
     * s0.q_2 and changedArg to Number, so arguments of any other type throw ClassCastException
     * before anything is emitted.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        // The meaning of rcRef and value changes with id. For 0, rcRef is a threshold and value is
        // a CoachReport. For 1, rcRef is a zero-based page index and value is a Bitmap or null.
        // For 2, rcRef is a result count and value is a Context. For any other id, rcRef goes to
        // i2.a and value is a String.
        when (id) {
            0 -> {
                val composer = composerArg as s0.q_2
                // Only the low two bits of changedArg are tested. For 6, 6 and 3 gives 2, so if
                // composer.F() also returns true, only composer.U() runs and none of the card is
                // emitted. For 7 the result is 3, so the body always runs.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val base = E0.n_2.b
                    val cardModifier = androidx.compose.foundation.layout.a.j(base, 12f)
                    val gap = 8f
                    // The one gap of 8 spaces the card's children and also the icon and title in
                    // the row below, so changing gap changes both.
                    val cardArrangement = Y.m_2.g(gap)
                    val startAlignment = E0.b_2.L
                    val cardPolicy = Y.x_2.a(cardArrangement, startAlignment, composer, 6)
                    val cardKey = composer.P
                    val cardLocals = composer.n()
                    val cardNodeModifier = E0.a.d(cardModifier, composer)
                    val nodeFactory = c1.j_2.b
                    // hasApplier is computed once and reused by every node in this branch,
                    // including each signal column. When it is false, s0.e_2.O() runs before each
                    // node is begun.
                    val hasApplier = composer.a is s0.f_2
                    // Column node of the coach card
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    // Each layout node here follows one sequence. First composer.e0() runs. Then
                    // composer.m(factory) runs when composer.O is true, or composer.n0()
                    // otherwise. Then come the measure policy, locals, key and modifier. Each e0
                    // is later matched by exactly one composer.r(true), and child content must sit
                    // between the two.
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = c1.j_2.f
                    s0.e_2.d0(setMeasurePolicy, cardPolicy, composer)
                    val setLocals = c1.j_2.e
                    s0.e_2.d0(setLocals, cardLocals, composer)
                    val setCompositeKey = c1.j_2.g
                    // The key read from composer.P before the node began is compared with
                    // composer.P() now. A.e_2.v runs only when composer.O is true or the two
                    // values differ.
                    if (composer.O || composer.P() != cardKey) {
                        A.e_2.v(cardKey, composer, cardKey, setCompositeKey)
                    }
                    val setModifier = c1.j_2.d
                    s0.e_2.d0(setModifier, cardNodeModifier, composer)

                    // Row node of the title
                    val centerVertically = E0.b_2.C
                    val titlePolicy = Y.o0_2.b(Y.m_2.g(gap), centerVertically, composer, 54)
                    val titleKey = composer.P
                    val titleLocals = composer.n()
                    val titleNodeModifier = E0.a.d(base, composer)
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setMeasurePolicy, titlePolicy, composer)
                    s0.e_2.d0(setLocals, titleLocals, composer)
                    if (composer.O || composer.P() != titleKey) {
                        A.e_2.v(titleKey, composer, titleKey, setCompositeKey)
                    }
                    s0.e_2.d0(setModifier, titleNodeModifier, composer)
                    val iconSize = androidx.compose.foundation.layout.d_2.n(base, 16f)
                    // The icon is emitted before the title text, so it sits to the left of the
                    // title inside the row.
                    ComposeComponents.AppIcon(AppIcons.Assistant, iconSize, ColorPalette.accent, null, composer, 3510, 0)
                    val coachTitle = localizedString("沟通教练提示", "Communication coach", composer, 54)
                    val titleColor = ComposeComponents.primaryTextColor(composer)
                    // The title passes q1.k_2.f and SpacingDefaults.titleSize, while the signal
                    // labels below pass q1.k_2.e and no size. Keep these apart if the title is
                    // meant to stand out from the labels.
                    o0.q3_2.b(coachTitle, null, titleColor, SpacingDefaults.titleSize, null, q1.k_2.f, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
                    // This r(true) pairs with the e0 of the title row. The intro text below is
                    // emitted after it, at the level of the card column.
                    composer.r(true)

                    // rcRef chooses the intro wording. Values of 5 or more select the text that
                    // cites 30 days of local records, so rcRef 5 gives that text and rcRef 4 gives
                    // the generic one. The English text is chosen by the same test, which keeps
                    // both languages in step.
                    val coachZh = if (rcRef >= 5)
                        "下面只是本节课堂相对近 30 天本地记录的偏离提示，适合用来调整明天的节奏，不作为发育判断。"
                    else
                        "下面只是本节课堂相对常见互动节奏的偏离提示，适合用来调整明天的节奏，不作为发育判断。"
                    val coachEn = if (rcRef >= 5)
                        "These are gentle pacing signals against local records from the past 30 days, not developmental judgments."
                    else
                        "These are gentle pacing signals for tomorrow's session, not developmental judgments."
                    // The typography is read through composer.l and cast to o0.v3_2, and its l
                    // field styles the intro. The signal label and tip below reuse the same
                    // lookup.
                    o0.q3_2.b(localizedString(coachZh, coachEn, composer, 0), null,
                            ComposeComponents.secondaryTextColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, (composer.l(o0.w3_2.a) as o0.v3_2).l, composer, 0, 0, 65530)

                    // Every composer.a0 call in this branch is matched by a later
                    // composer.r(false). This one is matched by the r(false) after the loop. Each
                    // call site passes its own integer, so a new group needs a new, distinct
                    // integer.
                    composer.a0(868569534)
                    // value must be a CoachReport or the cast throws. take(3) shows at most the
                    // first three signals in list order. An empty list leaves the card with only
                    // the title and intro.
                    for (signal in (value as CoachReport).signals.take(3)) {
                        // Column node of one signal
                        val signalPolicy = Y.x_2.a(Y.m_2.g(2f), startAlignment, composer, 6)
                        val signalKey = composer.P
                        val signalLocals = composer.n()
                        val signalNodeModifier = E0.a.d(base, composer)
                        val signalFactory = c1.j_2.b
                        if (!hasApplier) {
                            s0.e_2.O()
                        }
                        composer.e0()
                        if (composer.O) {
                            composer.m(signalFactory)
                        } else {
                            composer.n0()
                        }
                        s0.e_2.d0(c1.j_2.f, signalPolicy, composer)
                        s0.e_2.d0(c1.j_2.e, signalLocals, composer)
                        val signalSetKey = c1.j_2.g
                        if (composer.O || composer.P() != signalKey) {
                            A.e_2.v(signalKey, composer, signalKey, signalSetKey)
                        }
                        s0.e_2.d0(c1.j_2.d, signalNodeModifier, composer)

                        composer.a0(1459728686)
                        // Any metric string not listed, including a different spelling, falls to
                        // the else branch and shows the generic rhythm label. The same six keys
                        // appear in the tip lookup below, so a new metric needs an entry in both.
                        val label = when (signal.metric) {
                            "parent_talk_ratio" -> {
                                // Each branch passes its own integer to composer.a0 and follows
                                // the string with composer.r(false) through also. A new branch
                                // should keep that pairing and use an integer not used by the
                                // others.
                                composer.a0(-227691575)
                                localizedString("家长话语占比偏高", "Parent talk share was high", composer, 54)
                                        .also { composer.r(false) }
                            }
                            "child_talk_ratio" -> {
                                composer.a0(-227694458)
                                localizedString("孩子发言占比偏低", "Child talk share dipped", composer, 54)
                                        .also { composer.r(false) }
                            }
                            "avg_mlu" -> {
                                composer.a0(-227697461)
                                localizedString("孩子句子长度偏低", "Child sentence length dipped", composer, 54)
                                        .also { composer.r(false) }
                            }
                            "silence_ratio" -> {
                                composer.a0(-227688706)
                                localizedString("安静停顿偏多", "More quiet pauses", composer, 54)
                                        .also { composer.r(false) }
                            }
                            "parent_interrupt_rate" -> {
                                composer.a0(-227682940)
                                localizedString("可能有抢话打断", "Possible interruptions", composer, 54)
                                        .also { composer.r(false) }
                            }
                            "avg_child_response_latency_ms" -> {
                                composer.a0(-227686070)
                                localizedString("回答等待时间偏长", "Response latency was longer", composer, 54)
                                        .also { composer.r(false) }
                            }
                            else -> {
                                composer.a0(-227681209)
                                localizedString("互动节奏偏离", "Interaction rhythm shifted", composer, 54)
                                        .also { composer.r(false) }
                            }
                        }
                        // Matches the composer.a0 call made just before the label lookup.
                        composer.r(false)
                        val labelColor = ComposeComponents.primaryTextColor(composer)
                        val labelWeight = q1.k_2.e
                        val typographyLocal = o0.w3_2.a
                        o0.q3_2.b(label, null, labelColor, 0L, null, labelWeight, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, (composer.l(typographyLocal) as o0.v3_2).l, composer, 196608, 0, 65498)

                        composer.a0(-1982639222)
                        // Uses the same dispatch on signal.metric as the label. For example,
                        // "avg_mlu" gives the sentence-length label above and the familiar-words
                        // tip here, and an unknown metric gets the generic label and the
                        // light-review tip.
                        val tip = when (signal.metric) {
                            "parent_talk_ratio" -> {
                                composer.a0(1422379244)
                                localizedString("家长可以少讲一点，把示范改成短句和停顿。",
                                        "Use shorter modeling phrases and more pauses.", composer, 54)
                                        .also { composer.r(false) }
                            }
                            "child_talk_ratio" -> {
                                composer.a0(1422374780)
                                localizedString("可以把问题拆小，并多留几个开放式等待。",
                                        "Try smaller prompts and leave a few more open waiting moments.", composer, 54)
                                        .also { composer.r(false) }
                            }
                            "avg_mlu" -> {
                                composer.a0(1422369960)
                                localizedString("明天可以先复习已掌握词，再慢慢扩展新句型。",
                                        "Start with familiar words tomorrow, then expand into new sentence forms.",
                                        composer, 54)
                                        .also { composer.r(false) }
                            }
                            "silence_ratio" -> {
                                composer.a0(1422383140)
                                localizedString("安静可能只是疲劳信号，可以降低新知识密度。",
                                        "Quiet moments may signal fatigue; lower the density of new material.",
                                        composer, 54)
                                        .also { composer.r(false) }
                            }
                            "parent_interrupt_rate" -> {
                                composer.a0(1422392593)
                                localizedString("提问后可以在心里默数五下，再给提示。",
                                        "After asking, silently count to five before helping.", composer, 54)
                                        .also { composer.r(false) }
                            }
                            "avg_child_response_latency_ms" -> {
                                composer.a0(1422387872)
                                localizedString("回答慢一点不急，先给孩子更长的思考窗口。",
                                        "Slower answers are okay; give the child a longer thinking window.",
                                        composer, 54)
                                        .also { composer.r(false) }
                            }
                            else -> {
                                composer.a0(1422395645)
                                localizedString("保持轻量复盘，观察连续几次课堂的趋势。",
                                        "Keep the review light and watch trends across several sessions.",
                                        composer, 54)
                                        .also { composer.r(false) }
                            }
                        }
                        // Matches the composer.a0 call made just before the tip lookup.
                        composer.r(false)
                        o0.q3_2.b(tip, null, ComposeComponents.secondaryTextColor(composer), 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, (composer.l(typographyLocal) as o0.v3_2).l,
                                composer, 0, 0, 65530)
                        // Pairs with the e0 of this signal's column, so each signal's label and
                        // tip stay grouped in their own column.
                        composer.r(true)
                    }
                    // Here r(false) matches the a0 before the loop, and r(true) on the next line
                    // matches the card column's e0. Reversing the two would break that nesting.
                    composer.r(false)
                    composer.r(true)
                }
            }
            1 -> {
                val composer = composerArg as s0.q_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // value must be a Bitmap or null; a non-null value of any other type throws. A
                    // bitmap is shown through ImageCard.Content with a localized description, and
                    // null shows the page number instead.
                    val bmp = value as Bitmap?
                    if (bmp != null) {
                        composer.a0(-642061475)
                        ImageCard.Content(L0.f_2(bmp), localizedString("附加图片", "Attached image", composer, 54),
                                androidx.compose.foundation.layout.d_2.c, a1.k_2.a, composer, 24960, 232)
                        composer.r(false)
                    } else {
                        // The null branch opens its group with its own integer, distinct from the
                        // one in the bitmap branch, and closes it with the r(false) at the end.
                        composer.a0(-641714151)
                        // Box node holding the page number
                        val fillModifier = androidx.compose.foundation.layout.d_2.c
                        // The box takes E0.b_2.e and false as its arguments, and the page number
                        // text is its only child.
                        val boxPolicy = Y.r_2.e(E0.b_2.e, false)
                        val boxKey = composer.P
                        val boxLocals = composer.n()
                        val boxNodeModifier = E0.a.d(fillModifier, composer)
                        val nodeFactory = c1.j_2.b
                        if (composer.a !is s0.f_2) {
                            s0.e_2.O()
                        }
                        composer.e0()
                        if (composer.O) {
                            composer.m(nodeFactory)
                        } else {
                            composer.n0()
                        }
                        s0.e_2.d0(c1.j_2.f, boxPolicy, composer)
                        s0.e_2.d0(c1.j_2.e, boxLocals, composer)
                        val setCompositeKey = c1.j_2.g
                        if (composer.O || composer.P() != boxKey) {
                            A.e_2.v(boxKey, composer, boxKey, setCompositeKey)
                        }
                        s0.e_2.d0(c1.j_2.d, boxNodeModifier, composer)
                        // rcRef is zero-based here. rcRef 0 shows "1", and rcRef 9 shows "10".
                        val pageNum = (rcRef + 1).toString()
                        val pageNumColor = ComposeComponents.primaryTextColor(composer)
                        o0.q3_2.b(pageNum, null, pageNumColor, app.util2.T4_2.c(22), null, q1.k_2.f, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, null, composer, 199680, 0, 131026)
                        // Here r(true) closes the box begun with e0, and r(false) then matches the
                        // a0 that opened this null branch.
                        composer.r(true)
                        composer.r(false)
                    }
                }
            }
            2 -> {
                val composer = composerArg as s0.q_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val base = E0.n_2.b
                    val rowModifier = androidx.compose.foundation.layout.a.k(base, 16f, 13f)
                    val centerVertically = E0.b_2.C
                    // The row places the icon and the text column 10 apart and passes E0.b_2.C as
                    // their vertical alignment.
                    val rowPolicy = Y.o0_2.b(Y.m_2.g(10f), centerVertically, composer, 54)
                    val rowKey = composer.P
                    val rowLocals = composer.n()
                    val rowNodeModifier = E0.a.d(rowModifier, composer)
                    val nodeFactory = c1.j_2.b
                    val hasApplier = composer.a is s0.f_2
                    // Row node of the "Ask AI" entry
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = c1.j_2.f
                    s0.e_2.d0(setMeasurePolicy, rowPolicy, composer)
                    val setLocals = c1.j_2.e
                    s0.e_2.d0(setLocals, rowLocals, composer)
                    val setCompositeKey = c1.j_2.g
                    if (composer.O || composer.P() != rowKey) {
                        A.e_2.v(rowKey, composer, rowKey, setCompositeKey)
                    }
                    val setModifier = c1.j_2.d
                    s0.e_2.d0(setModifier, rowNodeModifier, composer)
                    val chatIconSize = androidx.compose.foundation.layout.d_2.n(base, 18f)
                    val chatIconTint = ComposeComponents.accentContentColor(composer)
                    // value must be a Context, or the cast throws. This branch localizes through
                    // pickLocalizedText with that context, while the other branches use
                    // localizedString with the composer.
                    val ctx = value as Context
                    val chatDescription = pickLocalizedText(ctx, "问 AI", "Ask AI")
                    ComposeComponents.AppIcon(AppIcons.Assistant, chatIconSize, chatIconTint, chatDescription, composer,
                            54, 0)

                    // Column node of the two text lines
                    val textModifier = Y.q0_2.a(base, 1.0f)
                    val textPolicy = Y.x_2.a(Y.m_2.c, E0.b_2.L, composer, 0)
                    val textKey = composer.P
                    val textLocals = composer.n()
                    val textNodeModifier = E0.a.d(textModifier, composer)
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setMeasurePolicy, textPolicy, composer)
                    s0.e_2.d0(setLocals, textLocals, composer)
                    if (composer.O || composer.P() != textKey) {
                        A.e_2.v(textKey, composer, textKey, setCompositeKey)
                    }
                    s0.e_2.d0(setModifier, textNodeModifier, composer)
                    // rcRef is inserted into both languages as the result count. For example,
                    // rcRef 12 gives "Ask AI about these 12 results".
                    val chatLabel = pickLocalizedText(ctx, "就这 $rcRef 条结果问 AI", "Ask AI about these $rcRef results")
                    val chatLabelColor = ComposeComponents.accentContentColor(composer)
                    o0.q3_2.b(chatLabel, null, chatLabelColor, app.util2.T4_2.c(15), null, q1.k_2.e, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, null, composer, 199680, 0, 131026)
                    // The second line uses the typography lookup and the accent content color,
                    // while the first line uses a size of 15 and q1.k_2.e.
                    o0.q3_2.b(pickLocalizedText(ctx, "基于搜索结果对话，答案可存为笔记",
                            "Chat grounded in your results — save answers as notes"), null,
                            ComposeComponents.accentContentColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, (composer.l(o0.w3_2.a) as o0.v3_2).l, composer, 0, 0, 65530)
                    // The first r(true) closes the text column, and the second closes the outer
                    // row. Each matches one of the two e0 calls in this branch.
                    composer.r(true)
                    composer.r(true)
                }
            }
            else -> {
                // Any id other than 0, 1 or 2 lands here, negative values included. It uses the
                // same test on changedArg and composer.F() as the other branches.
                val composer = composerArg as s0.q_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val font = i2.a(rcRef)
                    val size = 32f
                    // The size of 32 is passed to u2.a twice, once inside p2.j_2 and once inside
                    // p2.h_2. Both go through the single size value, so they stay equal when it
                    // changes.
                    val substanceState = p2.j_2(u2.a(size)).d(p2.h_2(u2.a(size)))
                    // value must be a String or the cast throws. It is passed to a7.q7_2.a
                    // together with the font from i2.a(rcRef) and the state built above.
                    a7.q7_2.a(font, value as String, substanceState, 0, composer, 0)
                }
            }
        }
        // The result is always Unit, whichever branch ran and whether or not content was emitted.
        return Unit
    }
}
