/*
 * Deletes a memo through the view model's repository, then calls save().
 */
package app.editor

suspend fun deleteMemoCoroutine(viewModel: NoteEditViewModel, memoId: String) {
    val repository = viewModel.repo
    repository.deleteMemo(memoId)
    viewModel.save()
}
