/*
 * Shows a blocking privacy-policy dialog when the server's current version differs from the one
 * the user last accepted. LegalGate checks on each non-exempt route change until one fetch
 * succeeds, then compares the stored version with the fetched one. A match does nothing, a stored
 * "bundled-baseline" value is overwritten silently, and anything else fills the pending state. A
 * pending document shows the dialog. Its agree button hands off to ConsentRecorder, and its other
 * button clears the dialog and calls onWithdraw.
 */
package app.legal

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.storage.UpgradeState
import app.storage.authToken
import app.storage.localizedString
import app.storage.MediaHelper.saveLegalAcceptance
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.LegalDocResult
import kotlinx.coroutines.launch

// Routes on which the consent check is skipped.
@JvmField
val exemptRoutes: Set<String> = setOf("login", "register", "onboarding", "permissions")

@Composable
fun LegalGate(currentRoute: String?, onWithdraw: () -> Unit) {
    val context = LocalContext.current
    val recorder = rememberCoroutineScope()
    val pending = remember { mutableStateOf<LegalDocResult?>(null) }
    val checked = remember { mutableStateOf(false) }

    // Keyed on the route, so the check reruns on navigation until checked is set.
    LaunchedEffect(currentRoute) {
        if (checked.value) return@LaunchedEffect
        if (currentRoute == null || currentRoute in exemptRoutes) return@LaunchedEffect
        // Needs a non-blank session token and a stored privacy version; without either, no re-consent
        // check runs.
        if (authToken.isNullOrBlank()) return@LaunchedEffect
        val storedHash = context.getSharedPreferences("legal_acceptance_prefs", Context.MODE_PRIVATE)
            .getString("version_privacy", null) ?: return@LaunchedEffect

        val fetched = runCatching { ApiServiceFactory.create().legalDoc("privacy") }
            .getOrNull()
            ?.takeIf { it.code == 0 }
            ?.data
            ?: return@LaunchedEffect

        // Set only after a successful fetch, so a network failure or non-zero code lets the check
        // retry on the next route change.
        checked.value = true

        val version = fetched.version
        // Example: stored "2" with fetched "2" gives UP_TO_DATE, and stored "1" with fetched "2"
        // gives RE_CONSENT.
        val state = when (storedHash) {
            version -> UpgradeState.UP_TO_DATE
            "bundled-baseline" -> UpgradeState.SILENT_UPGRADE
            else -> UpgradeState.RE_CONSENT
        }

        when (state) {
            UpgradeState.NO_CONSENT -> Unit
            UpgradeState.UP_TO_DATE -> Unit
            UpgradeState.SILENT_UPGRADE -> {
                saveLegalAcceptance(context, "privacy", fetched.version)
                saveLegalAcceptance(context, "terms", fetched.version)
            }
            UpgradeState.RE_CONSENT -> {
                pending.value = fetched
            }
        }
    }

    // The dialog composes only while a document is pending. Because onDismissRequest is empty,
    // back presses and outside taps leave it showing.
    val doc = pending.value ?: return
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = { recorder.launch { ConsentRecorder(context, doc, pending).record() } }) {
                Text(localizedString("继续同意", "Agree and Continue"))
            }
        },
        dismissButton = {
            TextButton(onClick = {
                pending.value = null
                onWithdraw()
            }) {
                Text(localizedString("退出登录", "Log Out"))
            }
        },
        title = { Text(localizedString("隐私政策更新", "Privacy Policy Update")) },
        text = { Text(doc.content) },
    )
}
