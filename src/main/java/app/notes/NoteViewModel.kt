package app.notes

import app.data.repository.NoteRepository

/** Holds the share screen's repository, built on first use. */
class NoteViewModel(repositoryProvider: Lazy<NoteRepository>) {
    val repository: NoteRepository by repositoryProvider
}
