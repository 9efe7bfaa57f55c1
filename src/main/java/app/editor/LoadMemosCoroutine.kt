/*
 * Loads the memo list from the repository into the view model's state flow, or records the
 * exception message as errorText when the request fails.
 */
package app.editor

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

suspend fun loadMemosCoroutine(viewModel: NoteEditViewModel) {
    val response = try {
        viewModel.repo.listMemos()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        viewModel.stateFlow.update { it.copy(loading = false, errorText = e.message ?: e.toString()) }
        return
    }
    val stateFlow = viewModel.stateFlow

    var value: MemoUiState

    // Compare-and-set loop: it retries if another writer changed the state between the read and
    // the write, and null data gives an empty list.
    do {
        value = stateFlow.value
        val memos = response.data?.memos ?: emptyList()
    } while (!stateFlow.compareAndSet(value, value.copy(memos = memos, loading = false)))
}
