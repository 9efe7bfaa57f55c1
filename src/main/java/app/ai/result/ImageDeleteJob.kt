/*
 * Deletes the named attachment of the view model's note, then returns a freshly fetched attachment
 * list.
 */
package app.ai.result

class ImageDeleteJob(
    private val viewModel: NoteEditViewModel,
    private val name: String
) {
    suspend fun run(): Any? {
        viewModel.run { repo.deleteAttachment(noteId, name) }
        return viewModel.run { fetchAttachments() }
    }
}
