/*
 * Clips a web page into a note. A single WebView, remembered for the screen, loads the address
 * from the text field. The extract button runs EXTRACT_SCRIPT in that WebView and, from its
 * callback, constructs MitaNoExtractionJob in a coroutine with the returned JSON, the page's
 * current url, the API repository and the shared loading and status states. loadingState disables
 * the extract button while set. statusState carries the progress text shown under the buttons. The
 * WebView is passed to WebViewProvider twice: with 0 for the DisposableEffect and with 1 as the
 * AndroidView factory.
 */
package app.mitano

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.data.repository.NoteRepository
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.util.ComposeComponents
import app.util2.ApiServiceFactory
import kotlinx.coroutines.launch

/** Reads the open page's title, text, description, preview image and media address as one JSON object. */
internal const val EXTRACT_SCRIPT = """(function() {
  function meta(n) { var e = document.querySelector('meta[property="' + n + '"],meta[name="' + n + '"]'); return e ? e.content : null; }
  var media = document.querySelector('video[src],audio[src],video source[src],audio source[src]');
  return { title: meta('og:title') || document.title, content: document.body ? document.body.innerText : null,
    description: meta('og:description') || meta('description'), image: meta('og:image'),
    mediaUrl: media ? media.src : null, type: meta('og:site_name') };
})()"""

/**
 * The "web_clip?url={url}" screen: a page (the route's url, else a link on the clipboard) opens in a
 * WebView; "Extract & Save" reads the page and clips it into a new note, which [onCreateAndOpen] opens.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun MitaNoContent(
    urlOverrideFromRoute: String,
    readClipboardText: () -> String?,
    writeClipboardText: (String) -> Unit,
    onBack: () -> Unit,
    onCreateAndOpen: (String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val api = remember { NoteRepository(ApiServiceFactory.create()) }
    val urlState = remember { mutableStateOf(urlOverrideFromRoute) }
    val pendingJson = remember { mutableStateOf<String?>(null) }
    val loadingState = remember { mutableStateOf(false) }
    val statusState = remember { mutableStateOf("") }
    // The WebView is created inside remember so it keeps its page across recompositions.
    // JavaScript must be enabled for evaluateJavascript to run the extraction script. Setting a
    // WebViewClient makes link navigation stay inside this view.
    val webView = remember {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
    }
    // The effect is keyed on the remembered WebView, so it is set up once per screen instance. Its
    // result comes from WebViewProvider called with 0.
    DisposableEffect(webView) { WebViewProvider(webView, 0)(this) as DisposableEffectResult }
    // This runs once on first composition, and a url from the route always takes precedence over
    // the clipboard.
    LaunchedEffect(Unit) {
        // Without a url from the route, a web address on the clipboard is taken.
        if (urlState.value.isBlank()) {
            readClipboardText()?.trim()?.takeIf { it.startsWith("http://") || it.startsWith("https://") }?.let { urlState.value = it }
        }
        // If neither the route nor the clipboard supplies an address, nothing loads and the
        // extract button stays disabled.
        if (urlState.value.isNotBlank()) webView.loadUrl(urlState.value)
    }

    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedTextField(
            urlState.value, { urlState.value = it }, Modifier.fillMaxWidth(),
            label = { Text(localizedString("网页地址", "Web address")) }, singleLine = true,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Reload loads the field's trimmed text, so an edited address is opened only by this
            // button or on first entry.
            OutlinedButton(onClick = { webView.loadUrl(urlState.value.trim()) }, content = ActionButtonContent.RELOAD_BUTTON)
            // evaluateJavascript delivers the script's return value to the callback as a
            // JSON-encoded string on the main thread.
            Button(
                onClick = {
                    loadingState.value = true
                    statusState.value = pickLocalizedText(context, "正在读取网页…", "Reading the page…")
                    webView.evaluateJavascript(EXTRACT_SCRIPT) { json ->
                        pendingJson.value = json
                        // The WebView's current url, which reflects any navigation inside the
                        // page, takes precedence over the field text. It is wrapped in a new state
                        // because the job's constructor takes MutableState.
                        val pageUrlState = mutableStateOf(webView.url ?: urlState.value)
                        scope.launch {
                            MitaNoExtractionJob(
                                pickLocalizedText(context, "网页没有可保存的内容", "The page has nothing to save"),
                                pickLocalizedText(context, "正在保存剪藏…", "Saving the clip…"),
                                pendingJson, pageUrlState, loadingState, statusState, api, onCreateAndOpen,
                                pickLocalizedText(context, "剪藏失败", "Clipping failed"), context,
                            )
                        }
                    }
                },
                enabled = urlState.value.isNotBlank() && !loadingState.value,
                content = ActionButtonContent.EXTRACT_BUTTON,
            )
            // This copies the text in the field, not the address the WebView has navigated to.
            TextButton(onClick = { writeClipboardText(urlState.value) }) { Text(localizedString("复制链接", "Copy link")) }
        }
        if (statusState.value.isNotEmpty()) Text(statusState.value, color = ComposeComponents.secondaryTextColor())
        // weight(1f) gives the page all the column height left over, which keeps the Back button
        // at the bottom.
        AndroidView(factory = { WebViewProvider(webView, 1)(it) as WebView }, modifier = Modifier.fillMaxWidth().weight(1f))
        TextButton(onClick = onBack) { Text(localizedString("返回", "Back")) }
    }
}
