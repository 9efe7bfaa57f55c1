/*
 * Holds audio URIs, context, repository and three Compose states, forwarding them in order to
 * importAudioFiles when run.
 */
package app.capture

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.importAudioFiles

/**
 * Coroutine body that imports [items] as audio files.
 */
internal class ListSyncTwoContinuation(
    private val scope: NoteRepository,
    private val context: Context,
    private val items: List<Uri>,
    private val stateA: MutableState<Boolean>,
    private val stateB: MutableState<String>,
    private val stateC: MutableState<List<String>>
) {
    /**
     * No loading-flag guard, unlike ListFlagSyncContinuation: empty lists and repeat calls are
     * passed straight through.
     */
    suspend fun run() {
        importAudioFiles(scope, context, items, stateA, stateB, stateC)
    }
}
