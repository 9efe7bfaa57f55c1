@file:JvmName("MitaNoScreenKt")

package app.util2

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.data.repository.NoteRepository
import app.mitano.ActionButtonContent
import app.mitano.MitaNoExtractionJob
import app.mitano.WebViewProvider
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.util.ComposeComponents.secondaryTextColor

// The web clip screen ("web_clip?url={url}"), which the first commit names but does not hold: the plainest one,
// built from app.mitano's parts.

/** What the clip button reads from the page: its title, text and description, as MitaNoExtraction's JSON. */
private const val EXTRACT_SCRIPT = "(function(){var d=document.querySelector('meta[name=description]');" +
    "return {title:document.title,content:document.body?document.body.innerText:'',description:d?d.content:null};})()"

/**
 * "web_clip?url={url}": the page in a WebView; "Extract & Save" reads its text and clips it into a note through
 * MitaNoExtractionJob, then opens that note. The address starts from the route, else from a link on the clipboard.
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
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val url = remember {
        mutableStateOf(urlOverrideFromRoute.ifBlank { readClipboardText()?.trim()?.takeIf { it.startsWith("http") }.orEmpty() })
    }
    val pendingJson = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val status = remember { mutableStateOf("") }
    val webView = remember {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
    }
    DisposableEffect(webView) { WebViewProvider(webView, 0)(this) as DisposableEffectResult }
    LaunchedEffect(Unit) { if (url.value.isNotBlank()) webView.loadUrl(url.value) }
    LaunchedEffect(pendingJson.value) {
        MitaNoExtractionJob(
            pickLocalizedText(context, "页面里没有可保存的内容", "Nothing to save on this page"),
            pickLocalizedText(context, "正在保存剪藏...", "Saving the clip..."),
            pendingJson, url, loading, status, repository, onCreateAndOpen,
            pickLocalizedText(context, "剪藏失败", "Clip failed"), context,
        )
    }
    Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            url.value, { url.value = it }, Modifier.fillMaxWidth(),
            label = { Text(localizedString("网页链接", "Web link")) }, singleLine = true,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = { webView.loadUrl(url.value.trim()) }, content = ActionButtonContent.RELOAD_BUTTON)
            Button(
                onClick = {
                    loading.value = true
                    webView.evaluateJavascript(EXTRACT_SCRIPT) { json -> pendingJson.value = json ?: "" }
                },
                enabled = !loading.value && url.value.isNotBlank(),
                content = ActionButtonContent.EXTRACT_BUTTON,
            )
            TextButton(onClick = { writeClipboardText(url.value) }) { Text(localizedString("复制链接", "Copy link")) }
        }
        if (status.value.isNotBlank()) Text(status.value, color = secondaryTextColor())
        AndroidView(factory = { WebViewProvider(webView, 1)(it) as WebView }, modifier = Modifier.fillMaxWidth().weight(1f))
        TextButton(onClick = onBack) { Text(localizedString("返回", "Back")) }
    }
}

/** The clip screen for [url] alone; a clip that became a note opens it through [onOpenNote]. */
@Composable
fun MitaNoScreen(url: String, onOpenNote: (String) -> Unit) =
    MitaNoContent(url, { null }, { }, { }, onOpenNote)
