package app.auth

import R.V_2
import Y.o0_2
import Y.q0_2
import Z6.H4_2
import Z6.u3_2
import Z6.u4_2
import app.util2.T4_2
import app.util2.m7_2
import android.content.Context
import buttons.ActionButtons
import buttons.ButtonContents
import cards.CardAction
import cards.TitleContent
import com.altalio.app.data.model.NoteDto
import dialogs.DialogContents
import i18n.Localized
import app.legal.AssistantIcon as AppIcon
import java.util.Locale
import l1.H_2
import lists.ItemsContent
import notes.NoteUi
import notes.NoteUiLambdas
import o0.H0_2
import o0.V2_2
import o0.X_2
import o0.Z_2
import o0.q3_2
import o0.v3_2
import o0.w3_2
import app.theme.ColorPalette as Colors
import app.theme.Radii as Corners
import app.theme.Spacing
import queue.QueueAction
import recording.QueuedRecording
import recording.RecordingStore
import s0.W_2
import session.SessionStore
import app.util.ComposeComponents as AppTheme
import upload.UploadManager
import widgets.TextContent

/**
 * Composable content blocks for the note screens; [variant] selects which block is drawn
 * and how the six slots are read.
 */
class NoteDetailContent private constructor(
  @JvmField val variant: Int,
  @JvmField val lead: Any?,
  @JvmField val title: Any?,
  @JvmField val detail: Any?,
  @JvmField val extra: Any?,
  @JvmField val body: Any?,
  @JvmField val trailing: Any?,
) : (Any?, Any?) -> Any? {

  /**
   * Fixes variant to 2, the recording card: lead is the Play click, title the pill label, detail
   * the transcript, body the Copy click and trailing the Share click; case 2 shows extra only when
   * it holds a String.
   */
  constructor(
    lead: (() -> Unit)?,
    title: String?,
    detail: String?,
    extra: (() -> Unit)?,
    body: (() -> Unit)?,
    trailing: (() -> Unit)?,
  ) : this(2, lead, title, detail, extra, body, trailing)

  /**
   * Lists body before title but still stores each argument in the same-named slot; the caller
   * picks the variant, and trailing is limited to W_2.
   */
  constructor(
    lead: Any?,
    body: Any?,
    title: Any?,
    detail: Any?,
    extra: Any?,
    trailing: W_2?,
    variant: Int,
  ) : this(variant, lead, title, detail, extra, body, trailing)

  /**
   * Also passes each argument to the same-named slot with a caller-chosen variant; body is typed
   * S7.f_2 here.
   */
  constructor(
    lead: Any?,
    title: String?,
    detail: String?,
    body: S7.f_2?,
    extra: Any?,
    trailing: Any?,
    variant: Int,
  ) : this(variant, lead, title, detail, extra, body, trailing)

  /**
   * Fixes variant 4, the queue-item button: scope goes to lead, item to detail and store to body,
   * which is where case 4 of invoke casts them back; extra and trailing are the two W_2 states
   * handed to QueueAction.
   */
  constructor(
    scope: v8.e_2?,
    store: RecordingStore?,
    item: QueuedRecording?,
    title: String?,
    extra: W_2?,
    trailing: W_2?,
  ) : this(4, scope, title, item, extra, store, trailing)

  /** Local recording queue card with its "retry all" button. */
  @Suppress("UNCHECKED_CAST")
  private fun renderQueue(composerObj: Any?, changed: Any?): Any? {
    // Every slot is read differently here: lead is the List<QueuedRecording>, body the scope,
    // title the RecordingStore, detail the UploadManager, extra the Context and trailing the W_2
    // passed to QueueAction.
    val composer = composerObj as s0.q_2
    // Skip test shared by every case: only when the low two bits of changed equal 2 (changed = 6
    // gives 6 and 3 = 2) and composer.F() is true does the code call composer.U() and draw
    // nothing; changed = 1 or 7 always draws.
    if (((changed as Number).toInt() and 3) == 2 && composer.F()) {
      composer.U()
    } else {
      val modifier = E0.n_2.b
      val cardModifier = androidx.compose.foundation.layout.a.j(modifier, 14f)
      val center = E0.b_2.C
      val rowPolicy = o0_2.b(Y.m_2.g(12f), center, composer, 54)
      val rowHash = composer.P_3
      val rowLocals = composer.n()
      val rowModifier = E0.a.d(cardModifier, composer)
      val factory = c1.j_2.b
      // Every block setup in this class repeats this guard: when composer.a is not an s0.f_2,
      // s0.e_2.O() runs and a NullPointerException is thrown before the setup calls that follow.
      val hasApplier = composer.a is s0.f_2
      if (!hasApplier) {
        s0.e_2.O()
        throw NullPointerException()
      }
      // Each composer.e0() block in this class is matched by exactly one later composer.r(true) on
      // the same path (two here, at 164 and 189), so adding or removing a block means changing
      // both calls.
      composer.e0()
      if (composer.O) {
        composer.m(factory)
      } else {
        composer.n0()
      }
      val setPolicy = c1.j_2.f
      s0.e_2.d0(setPolicy, rowPolicy, composer)
      val setLocals = c1.j_2.e
      s0.e_2.d0(setLocals, rowLocals, composer)
      val setHash = c1.j_2.g
      // A.e_2.v runs only when composer.O is true or composer.P() differs from the hash read from
      // composer.P_3 just before this block.
      if (composer.O || composer.P() != rowHash) {
        A.e_2.v(rowHash, composer, rowHash, setHash)
      }
      val setModifier = c1.j_2.d
      s0.e_2.d0(setModifier, rowModifier, composer)
      val textWeight = q0_2.a(modifier, 1.0f)
      val textPolicy = Y.x_2.a(Y.m_2.g(4f), E0.b_2.L, composer, 6)
      val textHash = composer.P_3
      val textLocals = composer.n()
      val textModifier = E0.a.d(textWeight, composer)
      if (!hasApplier) {
        s0.e_2.O()
        throw NullPointerException()
      }
      composer.e0()
      if (composer.O) {
        composer.m(factory)
      } else {
        composer.n0()
      }
      s0.e_2.d0(setPolicy, textPolicy, composer)
      s0.e_2.d0(setLocals, textLocals, composer)
      if (composer.O || composer.P() != textHash) {
        A.e_2.v(textHash, composer, textHash, setHash)
      }
      s0.e_2.d0(setModifier, textModifier, composer)
      // Every visible label in this class goes through Localized.text with an escaped string and
      // its English counterpart.
      val heading = Localized.text("\u672c\u673a\u5f55\u97f3\u961f\u5217", "Local recording queue", composer, 54)
      val primaryColor = AppTheme.textPrimary(composer)
      val typography = w3_2.a
      val headingStyle = (composer.l(typography) as v3_2).h
      q3_2.b(heading, null, primaryColor, 0L, null, q1.k_2.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, headingStyle, composer, 196608, 0,
        65498)
      q3_2.b(Localized.text("\u7f51\u7edc\u6062\u590d\u540e\u4f1a\u81ea\u52a8\u4e0a\u4f20\uff0c\u4e5f\u53ef\u4ee5\u5728\u8fd9\u91cc\u624b\u52a8\u91cd\u8bd5\u3002",
        "Uploads resume automatically when network returns; you can retry here too.", composer, 54), null,
        AppTheme.textSecondary(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.l(typography) as v3_2).l, composer,
        0, 0, 65530)
      composer.r(true)
      val items = lead as List<QueuedRecording>
      // The button is enabled as soon as one queued item can be retried.
      val anyRetryable = items.any { m7_2.b(it.status) }
      val shape = g0.e_2.a(999)
      // The a0 group opened here is closed by composer.r(false) once the action is resolved; the
      // same a0 and r(false) pairing wraps every conditional or cached section in invoke as well.
      composer.a0(1687464832)
      val scope = body as q8.D_2
      // Kotlin's Boolean or does not short-circuit, so composer.i runs for the scope, the list,
      // the store, the uploader and the context on every pass, even after one of them returns
      // true.
      val queueChanged = composer.i(scope) or composer.i(items)
      // Each slot is cast just before its check, so a wrong or null value fails at that cast with
      // ClassCastException or NullPointerException, not inside QueueAction.
      val store = title as RecordingStore
      val storeChanged = queueChanged or composer.i(store)
      val uploader = detail as UploadManager
      val uploaderChanged = storeChanged or composer.i(uploader)
      val context = extra as Context
      val anyChanged = uploaderChanged or composer.i(context)
      var action = composer.P()
      // A new QueueAction is created only when a check was true or composer.P() returned the
      // s0.n_2.a marker; otherwise the object returned by composer.P() is cast and used as the
      // click handler.
      if (anyChanged || action === s0.n_2.a) {
        val retryingState = trailing as W_2
        val contextScope = scope as v8.e_2
        val retryAll = QueueAction(contextScope, items, uploader, context, store, retryingState)
        composer.k0(retryAll)
        action = retryAll
      }
      val onRetry = action as () -> Unit
      composer.r(false)
      // anyRetryable is the third argument; an empty queue makes it false.
      H0_2.b(onRetry, null, anyRetryable, shape, null, null, null, null, null, ButtonContents.retryAll, composer, 805306368, 498)
      composer.r(true)
    }
    return Unit
  }

  /**
   * Dispatches on variant and always returns Unit; every case casts composerObj to s0.q_2 and
   * changed to Number, so other types fail with ClassCastException.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(composerObj: Any?, changed: Any?): Any? {
    val modifier = E0.n_2.b
    // Marker that, when composer.P() returns it, forces the cached semantics or action object to
    // be created in cases 0, 4 and the last.
    val empty = s0.n_2.a
    when (variant) {
      0 -> {
        // Case 0 slots: body draws inside the avatar box sized with 52f, extra is the heading and
        // trailing the secondary text, both non-null Strings; lead is drawn after the header,
        // title is an optional badge and detail an optional note.
        val composer = composerObj as s0.q_2
        if (((changed as Number).toInt() and 3) == 2 && composer.F()) {
          composer.U()
        } else {
          val cardModifier = androidx.compose.foundation.layout.a.k(modifier, 22f, 24f)
          val columnSpacing = Y.m_2.g(16f)
          val start = E0.b_2.L
          val columnPolicy = Y.x_2.a(columnSpacing, start, composer, 6)
          val columnHash = composer.P_3
          val columnLocals = composer.n()
          val columnModifier = E0.a.d(cardModifier, composer)
          val factory = c1.j_2.b
          val hasApplier = composer.a is s0.f_2
          if (!hasApplier) {
            s0.e_2.O()
            throw NullPointerException()
          }
          composer.e0()
          if (composer.O) {
            composer.m(factory)
          } else {
            composer.n0()
          }
          val setPolicy = c1.j_2.f
          s0.e_2.d0(setPolicy, columnPolicy, composer)
          val setLocals = c1.j_2.e
          s0.e_2.d0(setLocals, columnLocals, composer)
          val setHash = c1.j_2.g
          if (composer.O || composer.P() != columnHash) {
            A.e_2.v(columnHash, composer, columnHash, setHash)
          }
          val setModifier = c1.j_2.d
          s0.e_2.d0(setModifier, columnModifier, composer)
          val center = E0.b_2.C
          val headerPolicy = o0_2.b(Y.m_2.g(Spacing.gap), center, composer, 54)
          val headerHash = composer.P_3
          val headerLocals = composer.n()
          val headerModifier = E0.a.d(modifier, composer)
          if (!hasApplier) {
            s0.e_2.O()
            throw NullPointerException()
          }
          composer.e0()
          if (composer.O) {
            composer.m(factory)
          } else {
            composer.n0()
          }
          s0.e_2.d0(setPolicy, headerPolicy, composer)
          s0.e_2.d0(setLocals, headerLocals, composer)
          if (composer.O || composer.P() != headerHash) {
            A.e_2.v(headerHash, composer, headerHash, setHash)
          }
          s0.e_2.d0(setModifier, headerModifier, composer)
          val avatarModifier = androidx.compose.foundation.a.b(androidx.compose.foundation.layout.d_2.n(modifier, 52f),
            Colors.avatarBackground, g0.e_2.a)
          val avatarPolicy = Y.r_2.e(E0.b_2.e, false)
          val avatarHash = composer.P_3
          val avatarLocals = composer.n()
          val avatarNodeModifier = E0.a.d(avatarModifier, composer)
          if (!hasApplier) {
            s0.e_2.O()
            throw NullPointerException()
          }
          composer.e0()
          if (composer.O) {
            composer.m(factory)
          } else {
            composer.n0()
          }
          s0.e_2.d0(setPolicy, avatarPolicy, composer)
          s0.e_2.d0(setLocals, avatarLocals, composer)
          if (composer.O || composer.P() != avatarHash) {
            A.e_2.v(avatarHash, composer, avatarHash, setHash)
          }
          s0.e_2.d0(setModifier, avatarNodeModifier, composer)
          (body as (Any?, Any?) -> Any?).invoke(composer, 0)
          // Pairs with the avatar block's e0(); the two r(true) calls after the secondary text
          // pair with the text and header blocks, so lead, badge and note are emitted after the
          // header's closing call.
          composer.r(true)
          val textWeight = q0_2.a(modifier, 1.0f)
          val textPolicy = Y.x_2.a(Y.m_2.c, start, composer, 0)
          val textHash = composer.P_3
          val textLocals = composer.n()
          val textModifier = E0.a.d(textWeight, composer)
          if (!hasApplier) {
            s0.e_2.O()
            throw NullPointerException()
          }
          composer.e0()
          if (composer.O) {
            composer.m(factory)
          } else {
            composer.n0()
          }
          s0.e_2.d0(setPolicy, textPolicy, composer)
          s0.e_2.d0(setLocals, textLocals, composer)
          if (composer.O || composer.P() != textHash) {
            A.e_2.v(textHash, composer, textHash, setHash)
          }
          s0.e_2.d0(setModifier, textModifier, composer)
          val typography = w3_2.a
          val headingStyle = (composer.l(typography) as v3_2).f
          val semiBold = q1.k_2.f
          val primaryColor = AppTheme.textPrimary(composer)
          q3_2.b(extra as String, null, primaryColor, 0L, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, headingStyle,
            composer, 196608, 0, 65498)
          val secondaryColor = AppTheme.textSecondary(composer)
          val bodyStyle = (composer.l(typography) as v3_2).l
          val lineHeight = T4_2.c(19)
          q3_2.b(trailing as String, null, secondaryColor, 0L, null, null, null, 0L, null, null, lineHeight, 0, false, 0, 0, null, bodyStyle,
            composer, 0, 6, 64506)
          composer.r(true)
          composer.r(true)
          (lead as (Any?, Any?) -> Any?).invoke(composer, 0)
          // A blank badge such as "  " is treated like null and the badge surface is skipped, but
          // the a0(-1453490964) group is still opened and closed.
          var badge = title as String?
          if (badge == null || badge.isBlank()) {
            badge = null
          }
          composer.a0(-1453490964)
          if (badge != null) {
            val badgeModifier = androidx.compose.foundation.layout.d_2.f(modifier, 1.0f)
            composer.a0(10373133)
            // DescriptionSemantics(badge, 0) is recreated only when composer.g(badge) is true or
            // composer.P() returns the marker; it is then applied through j1.k_2.a to the
            // full-width badge modifier.
            val badgeChanged = composer.g(badge)
            var semantics = composer.P()
            if (badgeChanged || semantics === empty) {
              semantics = DescriptionSemantics(badge, 0)
              composer.k0(semantics)
            }
            val semanticsBlock = semantics as DescriptionSemantics
            composer.r(false)
            V2_2.a(j1.k_2.a(badgeModifier, false, semanticsBlock), g0.e_2.a(Corners.medium), (composer.l(Z_2.a) as X_2).y, 0L, 0.0f, 0.0f,
              null, A0.e_2.c(-929786069, TextContent(badge, 4), composer), composer, 12582912, 120)
          }
          composer.r(false)
          // Same blank-to-null rule for detail: an empty or whitespace-only note draws nothing.
          var note = detail as String?
          if (note == null || note.isBlank()) {
            note = null
          }
          composer.a0(-1453464128)
          if (note != null) {
            q3_2.b(note, null, AppTheme.textSecondary(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              (composer.l(typography) as v3_2).l, composer, 0, 0, 65530)
          }
          composer.r(false)
          // Last of the four r(true) calls in case 0, pairing with the outer column's e0().
          composer.r(true)
        }
      }
      1 -> {
        // Case 1 slots: lead is a nullable NoteDto, detail the non-null title String, body its
        // (String) -> Unit handler, extra the play click, trailing the tag click and title the
        // non-null summary String.
        val composer = composerObj as s0.q_2
        if (((changed as Number).toInt() and 3) == 2 && composer.F()) {
          composer.U()
        } else {
          val cardModifier = androidx.compose.foundation.layout.a.j(modifier, 14f)
          val gap = 10f
          val columnPolicy = Y.x_2.a(Y.m_2.g(gap), E0.b_2.L, composer, 6)
          val columnHash = composer.P_3
          val columnLocals = composer.n()
          val columnModifier = E0.a.d(cardModifier, composer)
          val factory = c1.j_2.b
          val hasApplier = composer.a is s0.f_2
          if (!hasApplier) {
            s0.e_2.O()
            throw NullPointerException()
          }
          composer.e0()
          if (composer.O) {
            composer.m(factory)
          } else {
            composer.n0()
          }
          val setPolicy = c1.j_2.f
          s0.e_2.d0(setPolicy, columnPolicy, composer)
          val setLocals = c1.j_2.e
          s0.e_2.d0(setLocals, columnLocals, composer)
          val setHash = c1.j_2.g
          if (composer.O || composer.P() != columnHash) {
            A.e_2.v(columnHash, composer, columnHash, setHash)
          }
          val setModifier = c1.j_2.d
          s0.e_2.d0(setModifier, columnModifier, composer)
          val center = E0.b_2.C
          val headerPolicy = o0_2.b(Y.m_2.g(gap), center, composer, 54)
          val headerHash = composer.P_3
          val headerLocals = composer.n()
          val headerModifier = E0.a.d(modifier, composer)
          if (!hasApplier) {
            s0.e_2.O()
            throw NullPointerException()
          }
          composer.e0()
          if (composer.O) {
            composer.m(factory)
          } else {
            composer.n0()
          }
          s0.e_2.d0(setPolicy, headerPolicy, composer)
          s0.e_2.d0(setLocals, headerLocals, composer)
          if (composer.O || composer.P() != headerHash) {
            A.e_2.v(headerHash, composer, headerHash, setHash)
          }
          s0.e_2.d0(setModifier, headerModifier, composer)
          // A null dto is allowed here: isAudioNote receives it as is, and the status, counts and
          // tags below fall back to the Loading text, 0 and an empty list.
          val dto = lead as NoteDto?
          AppTheme.Icon(if (NoteUi.isAudioNote(dto)) AppIcon.Mic else AppIcon.Document, androidx.compose.foundation.layout.d_2.n(modifier, 18f),
            AppTheme.accent(composer), null, composer, 48, 8)
          val titleModifier = q0_2.a(modifier, 1.0f)
          val titleColor = AppTheme.textPrimary(composer)
          val fontSize = T4_2.c(20)
          val lineHeight = T4_2.c(25)
          val medium = q1.k_2.e
          val titleStyle = H_2(titleColor, fontSize, medium, 0L, 0, lineHeight, 16646136)
          val keyboardOptions = h0.Z_2(0, 7, 119)
          val titleText = detail as String
          val placeholder = A0.e_2.c(320322984, TitleContent(titleText, 5), composer)
          h0.i.a(titleText, body as (String) -> Unit, titleModifier, false, false, titleStyle, keyboardOptions, null, true, 0, 0, null, null, null,
            null, placeholder, composer, 102236160, 196608, 32408)
          composer.a0(658813631)
          // The play button is drawn only for audio notes, and extra is cast to () -> Unit only
          // inside this branch, so for other notes extra is never read.
          if (NoteUi.isAudioNote(dto)) {
            val playModifier = androidx.compose.foundation.layout.d_2.n(modifier, 34f)
            val circle = g0.e_2.a
            val accent = AppTheme.accent(composer)
            val playContent = NoteUiLambdas.playButtonContent
            V2_2.b(extra as () -> Unit, playModifier, false, circle, accent, 0L, 0, null, null, playContent, composer, 12582960, 868)
          }
          composer.r(false)
          composer.r(true)
          val metaSpacing = Y.m_2.g(12f)
          val metaWidth = androidx.compose.foundation.layout.d_2.f(modifier, 1.0f)
          val metaPolicy = o0_2.b(metaSpacing, center, composer, 54)
          val metaHash = composer.P_3
          val metaLocals = composer.n()
          val metaModifier = E0.a.d(metaWidth, composer)
          if (!hasApplier) {
            s0.e_2.O()
            throw NullPointerException()
          }
          composer.e0()
          if (composer.O) {
            composer.m(factory)
          } else {
            composer.n0()
          }
          s0.e_2.d0(setPolicy, metaPolicy, composer)
          s0.e_2.d0(setLocals, metaLocals, composer)
          if (composer.O || composer.P() != metaHash) {
            A.e_2.v(metaHash, composer, metaHash, setHash)
          }
          s0.e_2.d0(setModifier, metaModifier, composer)
          val checkIcon = AppIcon.Check
          val status = dto?.status
          composer.a0(1722694835)
          // Locale.ROOT makes matching independent of the device locale: under a Turkish default
          // locale, "FAILED".lowercase() gives a dotless i and would miss the "failed" case.
          val statusKey = status?.lowercase(Locale.ROOT)
          // Known statuses get a localized label; anything else shows the raw status or "Loading".
          val statusLabel = when (statusKey) {
            "archived" -> {
              // Each branch wraps its label in its own a0 and r(false) group with a distinct key,
              // so the groups stay balanced whichever branch runs.
              composer.a0(-617298631)
              val label = Localized.text("\u5df2\u5f52\u6863", "Archived", composer, 54)
              composer.r(false)
              label
            }
            "completed" -> {
              composer.a0(-617302662)
              val label = Localized.text("\u5df2\u5b8c\u6210", "Completed", composer, 54)
              composer.r(false)
              label
            }
            "failed" -> {
              composer.a0(-617299882)
              val label = Localized.text("\u5931\u8d25", "Failed", composer, 54)
              composer.r(false)
              label
            }
            "trashed" -> {
              composer.a0(-617297322)
              val label = Localized.text("\u5e9f\u7eb8\u7bd3", "Trash", composer, 54)
              composer.r(false)
              label
            }
            "queued" -> {
              composer.a0(-617311721)
              val label = Localized.text("\u5f85\u4e0a\u4f20", "Queued", composer, 54)
              composer.r(false)
              label
            }
            "synced" -> {
              composer.a0(-617303977)
              val label = Localized.text("\u5df2\u540c\u6b65", "Synced", composer, 54)
              composer.r(false)
              label
            }
            "ai_cleaning" -> {
              composer.a0(-617306530)
              val label = Localized.text("\u667a\u80fd\u6574\u7406\u4e2d", "AI cleaning", composer, 54)
              composer.r(false)
              label
            }
            "pending_transcribe" -> {
              composer.a0(-617310102)
              val label = Localized.text("\u6392\u961f\u8f6c\u5199", "Queued for transcription", composer, 54)
              composer.r(false)
              label
            }
            "transcribing" -> {
              composer.a0(-617308099)
              val label = Localized.text("\u8f6c\u5199\u4e2d", "Transcribing", composer, 54)
              composer.r(false)
              label
            }
            "draft" -> {
              composer.a0(-617305131)
              val label = Localized.text("\u8349\u7a3f", "Draft", composer, 54)
              composer.r(false)
              label
            }
            "local_pending" -> {
              composer.a0(-617314880)
              val label = Localized.text("\u672c\u673a\u5f85\u540c\u6b65", "Local pending", composer, 54)
              composer.r(false)
              label
            }
            "processing" -> {
              composer.a0(-617301221)
              val label = Localized.text("\u5904\u7406\u4e2d", "Processing", composer, 54)
              composer.r(false)
              label
            }
            "local_dirty" -> {
              composer.a0(-617313216)
              val label = Localized.text("\u672c\u673a\u5df2\u4fee\u6539", "Local changed", composer, 54)
              composer.r(false)
              label
            }
            else -> {
              composer.a0(-1956313820)
              // Uses status, not statusKey, so an unknown value such as "Exported" shows with its
              // original case; null, "" and "  " fall back to the Loading text.
              val raw = if (status == null || status.isBlank()) null else status
              val label = raw ?: Localized.text("\u52a0\u8f7d\u4e2d", "Loading", composer, 54)
              composer.r(false)
              label
            }
          }
          composer.r(false)
          // statusLabel is never null at this point: it is a known label, the raw status or the
          // Loading text, and it is shown beside the check icon.
          NoteUi.MetaChip(checkIcon, statusLabel, composer, 6)
          val todoIcon = AppIcon.Todo
          val todoCount = dto?.todos?.size ?: 0
          val todoText = "$todoCount \u5f85\u529e"
          val todoCountEn = dto?.todos?.size ?: 0
          NoteUi.MetaChip(todoIcon, Localized.text(todoText, "$todoCountEn todos", composer, 0), composer, 6)
          val tagIcon = AppIcon.Tag
          val tagCount = dto?.tags?.size ?: 0
          val tagText = "$tagCount \u6807\u7b7e"
          val tagCountEn = dto?.tags?.size ?: 0
          NoteUi.MetaChip(tagIcon, Localized.text(tagText, "$tagCountEn tags", composer, 0), composer, 6)
          composer.r(true)
          // The flow of tag chips is drawn only for a non-empty list, and ItemsContent(2,
          // onTagClick, tags) receives trailing as the handler for each tag.
          val tags = dto?.tags ?: emptyList()
          composer.a0(-1218919469)
          if (tags.isNotEmpty()) {
            val flowModifier = androidx.compose.foundation.layout.d_2.f(modifier, 1.0f)
            val tagGap = 8f
            val horizontalSpacing = Y.m_2.g(tagGap)
            val verticalSpacing = Y.m_2.g(tagGap)
            val onTagClick = trailing as (String) -> Unit
            Y.N_2.a(flowModifier, horizontalSpacing, verticalSpacing, 0, 0, null, A0.e_2.c(-942813847, ItemsContent(2, onTagClick, tags), composer),
              composer, 1573302, 56)
          }
          composer.r(false)
          val summaryColor = AppTheme.textSecondary(composer)
          val summaryStyle = (composer.l(w3_2.a) as v3_2).l
          // title must be a non-null String here; it is the last element of the case 1 column,
          // drawn with the secondary color and body style.
          q3_2.b(title as String, null, summaryColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, summaryStyle,
            composer, 0, 3120, 55290)
          composer.r(true)
        }
      }
      2 -> {
        // Precondition for case 2: lead, body, trailing, title and detail are hard-cast and must
        // be non-null with the listed types; only extra may be missing.
        val composer = composerObj as s0.q_2
        if (((changed as Number).toInt() and 3) == 2 && composer.F()) {
          composer.U()
        } else {
          val cardModifier = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.d_2.f(modifier, 1.0f), 14f)
          val gap = 10f
          val columnSpacing = Y.m_2.g(gap)
          val start = E0.b_2.L
          val columnPolicy = Y.x_2.a(columnSpacing, start, composer, 6)
          val columnHash = composer.P_3
          val columnLocals = composer.n()
          val columnModifier = E0.a.d(cardModifier, composer)
          val factory = c1.j_2.b
          val hasApplier = composer.a is s0.f_2
          if (!hasApplier) {
            s0.e_2.O()
            throw NullPointerException()
          }
          composer.e0()
          if (composer.O) {
            composer.m(factory)
          } else {
            composer.n0()
          }
          val setPolicy = c1.j_2.f
          s0.e_2.d0(setPolicy, columnPolicy, composer)
          val setLocals = c1.j_2.e
          s0.e_2.d0(setLocals, columnLocals, composer)
          val setHash = c1.j_2.g
          if (composer.O || composer.P() != columnHash) {
            A.e_2.v(columnHash, composer, columnHash, setHash)
          }
          val setModifier = c1.j_2.d
          s0.e_2.d0(setModifier, columnModifier, composer)
          val topWidth = androidx.compose.foundation.layout.d_2.f(modifier, 1.0f)
          val spaceBetween = Y.m_2.e
          val center = E0.b_2.C
          val topPolicy = o0_2.b(spaceBetween, center, composer, 54)
          val topHash = composer.P_3
          val topLocals = composer.n()
          val topModifier = E0.a.d(topWidth, composer)
          if (!hasApplier) {
            s0.e_2.O()
            throw NullPointerException()
          }
          composer.e0()
          if (composer.O) {
            composer.m(factory)
          } else {
            composer.n0()
          }
          s0.e_2.d0(setPolicy, topPolicy, composer)
          s0.e_2.d0(setLocals, topLocals, composer)
          if (composer.O || composer.P() != topHash) {
            A.e_2.v(topHash, composer, topHash, setHash)
          }
          s0.e_2.d0(setModifier, topModifier, composer)
          val pillShape = g0.e_2.a(999)
          val pillColor = Colors.chipBackground
          val label = title as String
          V2_2.a(null, pillShape, pillColor, 0L, 0.0f, 0.0f, null, A0.e_2.c(-1195372104, TextContent(label, 25), composer), composer,
            12583296, 121)
          // Play is emitted after the pill in the same top row, with lead as its click and the
          // u4_2.a() icon.
          ActionButtons.PrimaryAction(u4_2.a(), Localized.text("\u64ad\u653e", "Play", composer, 54), lead as () -> Unit, true, composer, 3072)
          composer.r(true)
          val infoWidth = androidx.compose.foundation.layout.d_2.f(modifier, 1.0f)
          val infoPolicy = o0_2.b(Y.m_2.g(gap), center, composer, 54)
          val infoHash = composer.P_3
          val infoLocals = composer.n()
          val infoModifier = E0.a.d(infoWidth, composer)
          if (!hasApplier) {
            s0.e_2.O()
            throw NullPointerException()
          }
          composer.e0()
          if (composer.O) {
            composer.m(factory)
          } else {
            composer.n0()
          }
          s0.e_2.d0(setPolicy, infoPolicy, composer)
          s0.e_2.d0(setLocals, infoLocals, composer)
          if (composer.O || composer.P() != infoHash) {
            A.e_2.v(infoHash, composer, infoHash, setHash)
          }
          s0.e_2.d0(setModifier, infoModifier, composer)
          // The info row holds the mic icon tinted Colors.micTint, followed by a weighted text
          // column with the transcript and the extra line.
          AppTheme.Icon(AppIcon.Mic, androidx.compose.foundation.layout.d_2.n(modifier, 20f), Colors.micTint, null, composer, 438, 8)
          val textWeight = q0_2.a(modifier, 1.0f)
          val textPolicy = Y.x_2.a(Y.m_2.g(2f), start, composer, 6)
          val textHash = composer.P_3
          val textLocals = composer.n()
          val textModifier = E0.a.d(textWeight, composer)
          if (!hasApplier) {
            s0.e_2.O()
            throw NullPointerException()
          }
          composer.e0()
          if (composer.O) {
            composer.m(factory)
          } else {
            composer.n0()
          }
          s0.e_2.d0(setPolicy, textPolicy, composer)
          s0.e_2.d0(setLocals, textLocals, composer)
          if (composer.O || composer.P() != textHash) {
            A.e_2.v(textHash, composer, textHash, setHash)
          }
          s0.e_2.d0(setModifier, textModifier, composer)
          composer.a0(-729599208)
          val transcript = detail as String
          // A blank transcript, for example "" or "\n", is replaced by the waiting text; the a0
          // and r(false) pair wraps this choice because Localized.text runs only in the blank
          // branch.
          val shownText = if (transcript.isBlank())
            Localized.text("\u7b49\u5f85\u751f\u6210\u6587\u5b57", "Waiting for transcript", composer, 54)
          else
            transcript
          composer.r(false)
          val primaryColor = AppTheme.textPrimary(composer)
          val typography = w3_2.a
          val transcriptStyle = (composer.l(typography) as v3_2).i
          q3_2.b(shownText, null, primaryColor, 0L, null, q1.k_2.e, null, 0L, null, null, 0L, 2, false, 2, 0, null, transcriptStyle, composer,
            196608, 3120, 55258)
          val secondaryColor = AppTheme.textSecondary(composer)
          val metaStyle = (composer.l(typography) as v3_2).l
          // Any non-String extra, including null, shows as empty text.
          q3_2.b(extra as? String ?: "", null, secondaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, metaStyle,
            composer, 0, 0, 65530)
          // These two r(true) calls pair with the text column and info row blocks; the actions row
          // that follows opens its own block and closes it at 756, and 757 pairs with the outer
          // column.
          composer.r(true)
          composer.r(true)
          val actionsWidth = androidx.compose.foundation.layout.d_2.f(modifier, 1.0f)
          val actionsPolicy = o0_2.b(Y.m_2.g(gap), center, composer, 54)
          val actionsHash = composer.P_3
          val actionsLocals = composer.n()
          val actionsModifier = E0.a.d(actionsWidth, composer)
          if (!hasApplier) {
            s0.e_2.O()
            throw NullPointerException()
          }
          composer.e0()
          if (composer.O) {
            composer.m(factory)
          } else {
            composer.n0()
          }
          s0.e_2.d0(setPolicy, actionsPolicy, composer)
          s0.e_2.d0(setLocals, actionsLocals, composer)
          if (composer.O || composer.P() != actionsHash) {
            A.e_2.v(actionsHash, composer, actionsHash, setHash)
          }
          s0.e_2.d0(setModifier, actionsModifier, composer)
          // The copy icon is built only while u3_2.a_3 is null and is stored there at the end, so
          // later passes skip all the path building below.
          var copyIcon = u3_2.a_3
          if (copyIcon == null) {
            // Build the "copy" vector icon once and cache it.
            val iconSize = 24f
            // Builder for a 24 by 24 icon on a 24.0 by 24.0 viewport; each of the two Q0.d_2.a
            // calls adds one path with its own fill and stroke, and builder.b() then produces the
            // icon.
            val builder = Q0.d_2("copy", iconSize, iconSize, 24.0f, 24.0f, 0L, 0, false, 224)
            val fillColor = L0.s_2.g
            val rectFill = L0.Q_2(fillColor)
            val rectStrokeColor = L0.J_2.d(4278190080L)
            val rectStroke = L0.Q_2(rectStrokeColor)
            val defaultFillType = Q0.G_2.a
            val rect = V_2.f(10.0f, 8.0f, 20.0f)
            rect.i(2.0f, 2.0f, 22.0f, 10.0f, true)
            rect.w(20.0f)
            rect.i(2.0f, 2.0f, 20.0f, 22.0f, true)
            rect.q(10.0f)
            rect.i(2.0f, 2.0f, 8.0f, 20.0f, true)
            rect.w(10.0f)
            rect.i(2.0f, 2.0f, 10.0f, 8.0f, true)
            rect.l()
            Q0.d_2.a(builder, rect.a_3, rectFill, rectStroke, 2.0f, 1, 1, 4.0f)
            val pathFill = L0.Q_2(fillColor)
            val pathStrokeColor = L0.J_2.d(4278190080L)
            val pathStroke = L0.Q_2(pathStrokeColor)
            val nodes = arrayListOf(
              Q0.m_2(4.0f, 16.0f),
              Q0.r_2(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f),
              Q0.z_2(4.0f),
              Q0.r_2(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f),
              Q0.s_2(10.0f),
              Q0.r_2(1.1f, 0.0f, 2.0f, 0.9f, 2.0f, 2.0f),
            )
            Q0.d_2.a(builder, nodes, pathFill, pathStroke, 2.0f, 1, 1, 4.0f)
            copyIcon = builder.b()
            u3_2.a_3 = copyIcon
          }
          // Copy uses body and Share uses trailing as their click handlers; both must hold () ->
          // Unit values, and each gets q0_2.a(modifier, 1.0f).
          ActionButtons.SecondaryAction(copyIcon, Localized.text("\u590d\u5236", "Copy", composer, 54), q0_2.a(modifier, 1.0f),
            body as () -> Unit, composer, 0)
          ActionButtons.SecondaryAction(H4_2.a(), Localized.text("\u5206\u4eab", "Share", composer, 54), q0_2.a(modifier, 1.0f),
            trailing as () -> Unit, composer, 0)
          composer.r(true)
          composer.r(true)
        }
      }
      // Case 3 is kept in its own method because it reads the slots in a different arrangement
      // from every other case.
      3 -> return renderQueue(composerObj, changed)
      4 -> {
        // title is read as String? for the change check but cast to String when the action is
        // created, so a null title fails only on a pass that creates a new QueueAction.
        val composer = composerObj as s0.q_2
        if (((changed as Number).toInt() and 3) == 2 && composer.F()) {
          composer.U()
        } else {
          composer.a0(1208028224)
          val scope = lead as q8.D_2
          // All four checks run on every pass because or does not short-circuit; the title is
          // checked with composer.g and the other inputs with composer.i.
          val inputsChanged = composer.i(scope) or composer.i(body as RecordingStore) or composer.i(detail as QueuedRecording) or
            composer.g(title as String?)
          var action = composer.P()
          if (inputsChanged || action === empty) {
            val name = title as String
            val contextScope = scope as v8.e_2
            val store = body as RecordingStore
            val item = detail as QueuedRecording
            val firstState = extra as W_2
            val secondState = trailing as W_2
            action = QueueAction(contextScope, store, item, name, firstState, secondState)
            composer.k0(action)
          }
          val onClick = action as () -> Unit
          composer.r(false)
          H0_2.j(onClick, null, false, null, null, null, null, null, null, ButtonContents.queueItemAction, composer, 805306368, 510)
        }
      }
      else -> {
        // Any variant other than 0 to 4, including negative values, lands here: lead is the scope,
        // body the SessionStore, title the Context, and detail, extra and trailing are the three
        // W_2 states passed to CardAction.
        val composer = composerObj as s0.q_2
        if (((changed as Number).toInt() and 3) == 2 && composer.F()) {
          composer.U()
        } else {
          composer.a0(1908542621)
          // Only the scope, the session and the context are checked, so a change limited to the
          // W_2 slots does not create a new CardAction.
          val inputsChanged = composer.i(lead as q8.D_2) or composer.i(body as SessionStore) or composer.i(title as Context)
          var action = composer.P()
          if (inputsChanged || action === empty) {
            val firstState = detail as W_2
            val secondState = extra as W_2
            val scope = lead as q8.D_2
            val session = body as SessionStore
            val context = title as Context
            val thirdState = trailing as W_2
            action = CardAction(scope, session, firstState, secondState, context, thirdState)
            composer.k0(action)
          }
          val onClick = action as () -> Unit
          composer.r(false)
          H0_2.j(onClick, null, false, null, null, null, null, null, null, DialogContents.confirmLabel, composer, 805306368, 510)
        }
      }
    }
    // Every case returns Unit, including the skipped path and the renderQueue case.
    return Unit
  }
}
