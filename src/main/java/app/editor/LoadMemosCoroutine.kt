package app.editor

suspend fun loadMemosCoroutine(viewModel: NoteEditViewModel) {
    val response = viewModel.repo.listMemos()
    val stateFlow = viewModel.stateFlow

    var value: MemoUiState

    // The compare-and-set retry keeps state updates made concurrently; null data becomes an empty
    // list.
    do {
        value = stateFlow.value
        val memos = response.data?.memos ?: emptyList()
    } while (!stateFlow.compareAndSet(value, value.copy(memos = memos, loading = false)))
}
