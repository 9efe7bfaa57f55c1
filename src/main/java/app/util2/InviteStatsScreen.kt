/*
 * Shows the user's invite code with invite and credit totals, loading them once from the backend
 * when the screen first enters composition. InviteStatsScreen creates the state holders and passes
 * the same instances to loadInviteStats, the card content lambdas and the settings dialog, so a
 * write from any of them recomposes the screen. combineStyles is a separate helper that builds one
 * StyleSet from styles looked up by id.
 */
package app.util2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.repository.NoteRepository
import app.notes.ui.ComposeSceneLambda
import app.invite.InviteSectionContent
import app.ask.AssistantContent
import app.billing.inviteCodeCardContent
import app.style.StyleSet
import app.util.ComposeComponents as AppTheme
import app.storage.localizedString as localizedText
import app.util.showError

@Composable
fun InviteStatsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Kept in remember so the repository and its API service are built once for this screen
    // instance, not on every recomposition.
    val repo = remember { NoteRepository(ApiServiceFactory.create()) }

    val code = remember { mutableStateOf("") }
    val invitedCount = remember { mutableIntStateOf(0) }
    val rewardCredits = remember { mutableIntStateOf(0) }
    // Starts as true so the first frame is already in the loading state before the effect has run.
    val loading = remember { mutableStateOf(true) }

    val shareText = remember { mutableStateOf("") }
    val showShareSheet = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val showInviteSettings = remember { mutableStateOf(false) }

    // Keyed on Unit, so the fetch runs once while the screen stays in composition; leaving and
    // re-entering the screen fetches again.
    LaunchedEffect(Unit) {
        loadInviteStats(loading, repo, code, invitedCount, rewardCredits, context, error)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.backgroundColor())
            .verticalScroll(rememberScrollState())
            .padding(20.dp)
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // The returned lambda is called with the card's ColumnScope receiver, so its content
            // is laid out in the card's column.
            inviteCodeCardContent(context, onBack, loading, code, error, showInviteSettings).invoke(this)
        }
        Spacer(Modifier.height(12.dp))
        // Reading intValue here ties this text to the counters, so it shows 0 and 0 until the load
        // writes the real values.
        Text(
            text = localizedText(
                context,
                "已邀请 ${invitedCount.intValue} 人 · 累计获得 ${rewardCredits.intValue} 积分",
                "${invitedCount.intValue} invited · ${rewardCredits.intValue} credits earned"
            ),
            color = AppTheme.secondaryTextColor(),
            fontSize = 14.sp
        )
        Spacer(Modifier.height(20.dp))
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            ComposeSceneLambda(
                context, scope, repo, shareText, showShareSheet, error, loading, code, invitedCount, rewardCredits
            ).invoke(this)
        }
        // Read once into a local so the null check and the smart cast apply to the same value.
        val message = error.value
        if (message != null) {
            Spacer(Modifier.height(16.dp))
            Text(
                text = message,
                color = AppTheme.errorColor(),
                fontSize = 13.sp
            )
        }
    }

    // The dialog sits outside the scrolling Column; dismissing it only clears the flag that shows
    // it.
    if (showInviteSettings.value) {
        AlertDialog(
            onDismissRequest = { showInviteSettings.value = false },
            confirmButton = { InviteSectionContent(showInviteSettings, context)() },
            title = { AssistantContent(context, 10) },
            text = { InviteSectionContent(context, code, 1)() }
        )
    }
}

suspend fun loadInviteStats(
    loading: MutableState<Boolean>,
    repo: NoteRepository,
    code: MutableState<String>,
    invitedCount: MutableIntState,
    rewardCredits: MutableIntState,
    context: Context,
    error: MutableState<String?>
) {
    loading.value = true
    // Failures from the request or from reading its fields are captured here rather than thrown.
    // If data is null, the previous values stay and no error is shown.
    val result = runCatching {
        val resp = repo.api.inviteStats()
        val data = resp.data
        if (data != null) {
            code.value = data.code
            invitedCount.intValue = data.invitedCount
            rewardCredits.intValue = data.rewardCredits
        }
    }
    val e = result.exceptionOrNull()
    // The exception message goes only to the debug argument, and showError writes into the shared
    // error state that the screen displays.
    if (e != null) {
        showError(
            context = context,
            cn = "后端暂时不可用，请稍后再试",
            en = "Backend is temporarily unavailable. Try again later.",
            debug = e.message,
            output = error
        )
    }
    // Runs after both success and failure, so the loading state always ends.
    loading.value = false
}

// Resolves the styles named by ids; with a given style they are merged into it, otherwise a single id
// returns its style as is and several ids are merged into a new one.
fun combineStyles(style: StyleSet?, ids: Array<String>?, styles: Map<String, StyleSet?>): StyleSet? {
    // With no style and an empty ids array, no branch returns, and the final return gives back
    // null.
    if (style == null) {
        if (ids == null) {
            return null
        }
        if (ids.size == 1) {
            // Returns the map's own instance, so a caller that mutates the result also changes the
            // entry in styles.
            return styles[ids[0]]
        }
        if (ids.size > 1) {
            val merged = StyleSet()
            for (id in ids) {
                // Ids are merged in array order. For example, ids ["a", "b"] produce a new
                // StyleSet merged with a and then with b.
                merged.mergeFrom(styles[id])
            }
            return merged
        }
    } else {
        // A given style is changed in place and returned. If ids is null or empty, it is returned
        // unchanged.
        if (ids != null && ids.size == 1) {
            style.mergeFrom(styles[ids[0]])
            return style
        }
        if (ids != null && ids.size > 1) {
            for (id in ids) {
                style.mergeFrom(styles[id])
            }
        }
    }
    return style
}
