package app.ui.note

/** State of one rendered PDF page: loading, failed, or ready with its bitmap (BitmapReadyState). */
sealed interface ImageLoadState

data object PageLoading : ImageLoadState

data object PageRenderFailed : ImageLoadState
