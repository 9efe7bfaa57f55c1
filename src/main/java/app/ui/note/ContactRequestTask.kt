/*
 * Assigns a speaker to a note, first creating a contact from the given name when asked to, then
 * reloads the note's speakers into displayName and clears isBusy.
 */
package app.ui.note

import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import com.altalio.app.data.model.ContactDto

internal suspend fun contactRequestTask(
    useLocalId: Boolean,
    identifier: String?,
    repository: NoteRepository,
    noteId: String,
    speakerId: String,
    displayName: MutableState<ContactDto?>,
    isBusy: MutableState<Boolean?>,
) {
    // A contact is only created when requested and a non-blank name is given.
    val syncedId = if (useLocalId && !identifier.isNullOrBlank()) {
        val response = repository.createContact(
            name = identifier,
            email = null, localId = null, phone = null, notes = null,
        )
        // A response without data gives a null id, and the speaker is still assigned with only the
        // identifier.
        response.data?.id
    } else {
        null
    }
    repository.assignSpeaker(noteId, speakerId, syncedId, identifier)
    loadSpeakers(repository, noteId, displayName)
    // isBusy is cleared only after the reload; an exception from any call above leaves it
    // unchanged.
    isBusy.value = null
}
