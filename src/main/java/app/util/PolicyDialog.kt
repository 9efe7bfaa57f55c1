package app.util

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import app.legal.LegalDocContent
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.LegalDocResult

/** Shows the legal document of [type] ("terms" or "privacy") as the server has it, in a dialog. */
@Composable
fun PolicyDialog(type: String, onDismiss: () -> Unit) {
    val doc = remember { mutableStateOf<LegalDocResult?>(null) }
    val loadFailed = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(true) }
    val reloadKey = remember { mutableIntStateOf(0) }
    // Loads again whenever the card's retry bumps the key.
    LaunchedEffect(type, reloadKey.intValue) {
        loading.value = true
        loadFailed.value = false
        val loaded = runCatching { ApiServiceFactory.create().legalDoc(type).data }.getOrNull()
        doc.value = loaded ?: doc.value
        loadFailed.value = loaded == null
        loading.value = false
    }
    Dialog(onDismissRequest = onDismiss) {
        LegalDocContent(doc, loadFailed, loading, reloadKey, onDismiss)
    }
}

/** Dark status bar icons when [darkIcons] is true (for a light screen top), light ones otherwise. */
@Composable
fun StatusBarAppearance(darkIcons: Boolean) {
    val view = LocalView.current
    DisposableEffect(view, darkIcons) {
        var context = view.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        (context as? Activity)?.window?.let { WindowCompat.getInsetsController(it, view).isAppearanceLightStatusBars = darkIcons }
        onDispose { }
    }
}
