/*
 * Deletes the tag by its id, then runs onDone only if deleteTag returns normally.
 */
package app.ui.tags

suspend fun deleteTagCoroutine(
    repository: app.data.repository.NoteRepository,
    tag: com.altalio.app.data.model.TagDto,
    onDone: () -> Unit,
) {
    repository.deleteTag(tag.id)
    onDone()
}
