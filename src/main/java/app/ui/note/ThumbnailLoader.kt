/*
 * Renders one page at the fixed size and stores either a ready bitmap state or PageRenderFailed
 * into the target.
 */
package app.ui.note

import androidx.compose.runtime.MutableState

class ThumbnailLoader(
    private val repository: PdfPageRenderer,
    private val width: Int,
    private val height: Int,
) {
    /**
     * The in projection lets a state typed with any supertype of ImageLoadState receive the
     * result.
     */
    suspend fun load(target: MutableState<in ImageLoadState>) {
        val bitmap = repository.renderPage(width, height)
        target.value = if (bitmap != null) BitmapReadyState(bitmap) else PageRenderFailed
    }
}
