package app.util

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.data.repository.NoteRepository
import app.storage.AppSettings
import app.ui.note.NoteFormState
import app.util2.ApiServiceFactory
import com.altalio.app.worker.SyncOpsWorker
import java.util.concurrent.TimeUnit

@Composable
fun NoteEditScreen(
    noteId: String,
    onNavigateBack: () -> Unit,
    repository: NoteRepository = remember { NoteRepository(ApiServiceFactory.create()) }
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val formState = remember { mutableStateOf(NoteFormState()) }
    val loadFailed = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    val saving = remember { mutableStateOf(false) }

    // Keyed on noteId, so a different note id reloads the form while recompositions of the same
    // note do not.
    LaunchedEffect(noteId) {
        loadNoteForEdit(
            repository = repository,
            context = context,
            noteId = noteId,
            message = message,
            formState = formState,
            loading = loading,
            loadFailed = loadFailed
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor())
            .verticalScroll(rememberScrollState())
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SectionCard {
            NoteEditForm(
                scope = scope,
                repository = repository,
                noteId = noteId,
                onNavigateBack = onNavigateBack,
                context = context,
                loadFailed = loadFailed,
                formState = formState,
                saving = saving,
                message = message,
                loading = loading
            )
        }
    }
}

// The network requirement follows the Wi-Fi-only sync setting.
internal fun enqueuePeriodicSync(context: Context) {
    // Settings are loaded before the Wi-Fi-only flag is read below.
    AppSettings.loadSettings(context)
    // UNMETERED holds the work until an unmetered network such as Wi-Fi is available; CONNECTED
    // accepts any network.
    val networkRequirement = if (AppSettings.isSyncWifiOnly()) NetworkType.UNMETERED else NetworkType.CONNECTED
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(networkRequirement)
        .build()
    // Fifteen minutes is WorkManager's minimum periodic interval; shorter values are raised to it.
    val workRequest = PeriodicWorkRequestBuilder<SyncOpsWorker>(15, TimeUnit.MINUTES)
        .setConstraints(constraints)
        .build()
    // KEEP leaves an already scheduled periodic job untouched, so repeated calls neither reset its
    // timer nor change its network constraint. The application context is used so no Activity is
    // held.
    WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
        "sync_pending_ops_periodic",
        ExistingPeriodicWorkPolicy.KEEP,
        workRequest
    )
}

internal fun enqueueKickSync(context: Context) {
    AppSettings.loadSettings(context)
    val networkRequirement = if (AppSettings.isSyncWifiOnly()) NetworkType.UNMETERED else NetworkType.CONNECTED
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(networkRequirement)
        .build()
    val uploadWork = OneTimeWorkRequestBuilder<SyncOpsWorker>()
        .setConstraints(constraints)
        .build()
    // REPLACE cancels a pending kick and enqueues this one, so bursts of kicks collapse into one
    // run with the current constraint. Its unique name differs from the periodic job's, so the two
    // are scheduled independently.
    WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
        "sync_pending_ops_kick",
        ExistingWorkPolicy.REPLACE,
        uploadWork
    )
}
