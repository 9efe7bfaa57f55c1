/*
 * Shows the account's invite poster. On first composition it hands a set of remembered states to
 * InviteStatsLoader, then draws whatever the loader has filled in: a loading line, the code, the
 * poster bitmap and any error. A share button is enabled once a bitmap exists. All states live in
 * remember, so they survive recomposition but start over when the screen leaves composition.
 * Sharing runs on the IO dispatcher and writes to the same code and error states that the loader
 * uses.
 */
package app.invite

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.data.repository.NoteRepository
import app.storage.AppSettings
import app.storage.localizedString
import app.util.ComposeComponents.backgroundColor
import app.util2.ApiServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Route invite_image: the invite poster that InviteStatsLoader renders, shared through InvitePosterSharer. */
@Composable
fun InvitePosterScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The language is read from AppSettings on each composition, and only the value "en" counts as
    // English.
    val english = AppSettings.getLanguage() == "en"
    val repo = remember { NoteRepository(ApiServiceFactory.create()) }
    // Loading starts as true so the loading line shows before the loader writes anything.
    val loading = remember { mutableStateOf(true) }
    val code = remember { mutableStateOf("") }
    val invited = remember { mutableIntStateOf(0) }
    val poster = remember { mutableStateOf<Bitmap?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // The Unit key makes the load run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { InviteStatsLoader(loading, repo, code, invited, english, poster, context, error).load() }
    Column(
        modifier = Modifier.fillMaxSize().background(backgroundColor()).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each line below checks its own state, so loading, code, poster and error can all show at
        // the same time.
        if (loading.value) Text(localizedString("加载中", "Loading"))
        if (code.value.isNotBlank()) Text(localizedString("邀请码：", "Invite code: ") + code.value, style = MaterialTheme.typography.titleMedium)
        poster.value?.let { Image(it.asImageBitmap(), localizedString("邀请海报", "Invite poster"), Modifier.fillMaxWidth()) }
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The button stays disabled until poster holds a bitmap. The null check in onClick
        // captures the bitmap present at tap time and passes it to the sharer.
        Button(
            onClick = { poster.value?.let { bitmap -> scope.launch(Dispatchers.IO) { InvitePosterSharer(context, english, bitmap, code, error).share() } } },
            enabled = poster.value != null,
            modifier = Modifier.fillMaxWidth()
        ) { Text(localizedString("分享海报", "Share poster")) }
    }
}
