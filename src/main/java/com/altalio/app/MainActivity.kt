/*
 * Single activity that turns launch intents into a LaunchPayload for the Compose MainContent.
 * onCreate seeds the global context, auth token and onboarding flag, and attaches the local
 * stores. Both onCreate and onNewIntent then extract a note id to open and rebuild the payload.
 * The three state holders are read inside setContent, so every change recomposes the UI.
 * buildLaunchPayload tries, in order: shortcut actions, share intents with media streams or text,
 * process-text, and view intents for the custom scheme, typed media, documents, plain text or web
 * links. Anything else gives null.
 */
package com.altalio.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color.Companion.Transparent
import androidx.compose.ui.graphics.toArgb
import app.data.local.OfflineStore
import app.launch.LaunchKind
import app.launch.LaunchPayload
import app.launch.LaunchPayloadItem
import app.launch.MainContent
import app.launch.MediaFileTypes
import app.storage.AccountHistoryStore
import app.storage.AppSettings
import app.storage.UserProfileStore
import app.storage.appContext
import app.storage.authToken
import app.storage.isReady
import app.util2.applyLanguageContext
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : ComponentActivity() {

  private val launchRequest = mutableStateOf<LaunchPayload?>(null)
  /**
   * Incremented for every non-null payload and passed as requestKey, so two identical payloads in
   * a row are still told apart.
   */
  private val requestCounter = mutableIntStateOf(0)
  private val openNoteId = mutableStateOf<String?>(null)

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase.applyLanguageContext())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // 设置边到边样式
    enableEdgeToEdge(
      statusBarStyle = SystemBarStyle.auto(Transparent.toArgb(), Transparent.toArgb()),
      navigationBarStyle = SystemBarStyle.auto(Transparent.toArgb(), Transparent.toArgb())
    )
    // 初始化全局状态
    appContext = applicationContext
    // Null when no token is stored; isReady stays false until onboarding is recorded.
    authToken = getSharedPreferences("auth_prefs", MODE_PRIVATE).getString("token", null)
    isReady = getSharedPreferences("first_launch_prefs", MODE_PRIVATE).getBoolean("onboarding_done", false)
    AppSettings.loadSettings(this)
    AccountHistoryStore.ensureCacheDir(this)
    UserProfileStore.load(this)
    OfflineStore.attachContext(this)

    // The note id is resolved apart from the payload, so one intent can set both the note to open
    // and a launch payload.
    val launchNoteId = extractNoteId(intent)
    openNoteId.value = launchNoteId
    handleIntent(intent)

    // === Compose 内容设置 ===
    setContent {
      MainContent(
        payload = launchRequest.value,
        requestKey = requestCounter.intValue,
        openNoteId = openNoteId.value
      )
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // setIntent keeps getIntent() on the newest intent; the note id is overwritten, so a new
    // intent without one clears the note requested earlier.
    setIntent(intent)
    openNoteId.value = extractNoteId(intent)
    handleIntent(intent)
  }

  private fun extractNoteId(intent: Intent?): String? {
    val fromExtra = intent?.getStringExtra("open_note_id")
    // The extra wins; otherwise a custom-scheme URI with host "note" gives its last path segment,
    // e.g. a path of /abc yields "abc", and a blank segment yields null.
    if (!fromExtra.isNullOrBlank()) return fromExtra
    val data = intent?.data ?: return null
    return if (data.scheme == "altalio" && data.host == "note") {
      data.lastPathSegment?.takeIf { it.isNotBlank() }
    } else {
      null
    }
  }

  private fun handleIntent(intent: Intent?) {
    launchRequest.value = buildLaunchPayload(intent)
    // A null payload replaces any earlier one but leaves the counter unchanged.
    if (launchRequest.value != null) requestCounter.intValue += 1
  }

  private fun buildLaunchPayload(intent: Intent?): LaunchPayload? {
    intent ?: return null
    val action = intent.action.orEmpty()
    // 快捷方式处理
    val shortcutKind = when (action) {
      "com.altalio.app.action.RECORD" -> LaunchKind.RecordShortcut
      "com.altalio.app.action.ASK" -> LaunchKind.AskShortcut
      "com.altalio.app.action.TEXT" -> LaunchKind.TextShortcut
      "com.altalio.app.action.OCR" -> LaunchKind.OcrShortcut
      "com.altalio.app.action.CAPTURE" -> LaunchKind.CaptureShortcut
      "com.altalio.app.action.NOTE" -> LaunchKind.NoteShortcut
      "com.altalio.app.action.TODOS" -> LaunchKind.TodoShortcut
      else -> null
    }
    // Shortcut actions return at once and ignore any type, text or streams on the intent.
    if (shortcutKind != null) return LaunchPayload(kind = shortcutKind)

    val incomingType = intent.type.orEmpty()
    // EXTRA_TEXT wins over EXTRA_PROCESS_TEXT when both are present.
    val sharedText = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()
      ?: intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)?.toString()
    // EXTRA_STREAM is read first as a list; if that is absent or empty, it is read as a single
    // Uri, giving an empty list when neither exists. API 33+ uses the typed overloads.
    val mediaUris = when {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
        intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java).orEmpty()
      else -> @Suppress("DEPRECATION") intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM).orEmpty()
    }.ifEmpty {
      val single = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
          intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        else -> @Suppress("DEPRECATION") (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)
      }
      single?.let { listOf(it) }.orEmpty()
    }

    // 分享/外部处理文本与文件
    if (action == Intent.ACTION_SEND || action == Intent.ACTION_SEND_MULTIPLE) {
      val items = mediaUris.mapNotNull { uri ->
        val mime = MediaFileTypes.normalizeMimeType(incomingType)
        val kind = when {
          mime.startsWith("audio/") -> LaunchKind.Audio
          mime.startsWith("image/") -> LaunchKind.Image
          MediaFileTypes.isDocument(uri, incomingType) -> LaunchKind.Document
          mime.isEmpty() || mime == "*/*" || mime == "application/octet-stream" -> {
            val ext = MediaFileTypes.getFileExtension(uri)
            when {
              ext in MediaFileTypes.AUDIO_EXTENSIONS -> LaunchKind.Audio
              ext in MediaFileTypes.IMAGE_EXTENSIONS -> LaunchKind.Image
              ext in MediaFileTypes.DOCUMENT_EXTENSIONS -> LaunchKind.Document
              else -> null
            }
          }
          else -> null
        }
        // URIs with no recognised kind are dropped by mapNotNull.
        if (kind != null) LaunchPayloadItem(kind, uri, incomingType) else null
      }
      if (items.isNotEmpty()) {
        val first = items.first()
        // E.g. one audio item and one image item give MixedFiles, while two images give Image; uri
        // always comes from the first item.
        val kind = if (items.any { it.kind != first.kind }) LaunchKind.MixedFiles else first.kind
        return LaunchPayload(
          kind = kind,
          uri = first.uri,
          uris = items.map { it.uri },
          mimeType = incomingType,
          items = items
        )
      }
      // Text is used only when no stream produced an item; if a URL is found, only that URL is
      // sent as Link, otherwise the whole text is sent as Text.
      if (!sharedText.isNullOrBlank()) {
        val url = MediaFileTypes.extractUrl(sharedText)
        return LaunchPayload(
          kind = if (url != null) LaunchKind.Link else LaunchKind.Text,
          text = url ?: sharedText,
          mimeType = incomingType
        )
      }
    }
    // Same Link/Text split as for shares, with the MIME type fixed to text/plain.
    if (action == Intent.ACTION_PROCESS_TEXT && !sharedText.isNullOrBlank()) {
      val url = MediaFileTypes.extractUrl(sharedText)
      return LaunchPayload(
        kind = if (url != null) LaunchKind.Link else LaunchKind.Text,
        text = url ?: sharedText,
        mimeType = "text/plain"
      )
    }
    if (action == Intent.ACTION_VIEW) {
      val data = intent.data ?: return null
      // 自定义快捷链接处理
      if (data.scheme == "altalio") {
        // A custom-scheme URI with no host or an unlisted host returns null and never reaches the
        // type checks below.
        val host = data.host ?: return null
        return when (host) {
          "record" -> LaunchPayload(kind = LaunchKind.RecordShortcut)
          "ask" -> LaunchPayload(kind = LaunchKind.AskShortcut)
          "new" -> LaunchPayload(kind = LaunchKind.TextShortcut)
          "ocr" -> LaunchPayload(kind = LaunchKind.OcrShortcut)
          "home" -> LaunchPayload(kind = LaunchKind.NoteShortcut)
          "daily" -> LaunchPayload(kind = LaunchKind.DailyShortcut)
          else -> null
        }
      }
      // 文件/媒体/文本/网页处理
      if (incomingType.startsWith("audio/")) return LaunchPayload(kind = LaunchKind.Audio, uri = data, mimeType = incomingType)
      if (incomingType.startsWith("image/")) return LaunchPayload(kind = LaunchKind.Image, uri = data, mimeType = incomingType)
      if (MediaFileTypes.isDocument(data, incomingType)) return LaunchPayload(kind = LaunchKind.Document, uri = data, mimeType = incomingType)
      if (incomingType == "text/plain") return LaunchPayload(kind = LaunchKind.Text, uri = data, mimeType = incomingType)
      // Reached only when no type or document check matched, so a web URL that arrives with an
      // image type has already returned as Image.
      if (data.scheme == "http" || data.scheme == "https") return LaunchPayload(kind = LaunchKind.Link, text = data.toString(), mimeType = "text/plain")
    }
    // Any other action ends here as null, as does a share with neither usable streams nor text.
    return null
  }
}
