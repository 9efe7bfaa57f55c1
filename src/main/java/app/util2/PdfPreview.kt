/*
 * Displays a PDF in Compose. PdfPreviewWindow chooses between a direct file path and
 * PdfPreviewScreen, which waits on PdfViewerViewModel's state before handing a ready file to
 * PdfPreview. PdfPreview opens the file into a PdfPageRenderer once per path, closes it when
 * leaving, and lays out a PdfPager header above a box whose content draws the pages. One zoom
 * MutableState is shared by the pager buttons and that content, and the list's scroll position
 * feeds the page number the pager shows. PdfPage loads one page's bitmap through ThumbnailLoader
 * and shows a spinner, an error text or the image.
 */
package app.util2

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.note.BitmapReadyState
import app.ui.note.PageLoading
import app.ui.note.PageRenderFailed
import app.ui.note.PdfPageRenderer
import app.ui.note.ImageLoadState
import app.ui.note.LoadStatus
import app.ui.note.PdfViewerViewModel
import app.ui.note.ThumbnailLoader
import app.ui.note.BoxWithConstraintsContent
import app.storage.localizedString
import app.ui.note.StateSetterAction
import java.io.File

@Composable
fun PdfPreview(file: File) {
    // Keyed on the absolute path, so the file is reopened only when a different path arrives, not
    // on every recomposition. Any exception from opening the descriptor or building PdfRenderer
    // becomes null, which leads to the damaged-or-encrypted message below.
    val pdfPageRenderer = remember(file.absolutePath) {
        runCatching {
            val fileDescriptor = ParcelFileDescriptor.open(
                file,
                ParcelFileDescriptor.MODE_READ_ONLY,
            )
            PdfPageRenderer(
                fileDescriptor = fileDescriptor,
                pdfRenderer = PdfRenderer(fileDescriptor),
            )
        }.getOrNull()
    }

    // Keyed on the renderer, so close runs on the old one when the path changes and on the current
    // one when PdfPreview leaves composition; a null renderer has nothing to close.
    DisposableEffect(pdfPageRenderer) {
        onDispose {
            pdfPageRenderer?.close()
        }
    }

    // Returning early means the zoom, list state and page UI are only created once a renderer has
    // opened.
    if (pdfPageRenderer == null) {
        ErrorMessage(
            localizedString("文件损坏或加密，无法预览","File is damaged or encrypted; cannot preview"),
            {}
        )
        return
    }

    val pageCount = pdfPageRenderer.pdfRenderer.pageCount
    // A PDF with zero pages stops here, which also keeps the coerceIn range below, 0..pageCount-1,
    // non-empty.
    if (pageCount <= 0) {
        ErrorMessage(localizedString("空文档", "Empty document"), {})
        return
    }

    // Starts at 100%; this one state object is read by the pager label and changed both by the
    // pager buttons and by the page content.
    val zoom = remember { mutableStateOf(1f) }

    val lazyListState = rememberLazyListState()
    // derivedStateOf makes readers recompose only when the clamped index changes, not on every
    // scrolled pixel. Example: with 5 pages and firstVisibleItemIndex 4, the pager reads 5 / 5.
    val currentPdfPage by remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex.coerceIn(0, pageCount - 1) }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        // "+" calls onPrevious and raises zoom by 0.25, to 3.0 at most. "-" calls onNext and lowers
        // it by 0.25, to 0.5 at least.
        PdfPager(
            currentPage = currentPdfPage,
            pageCount = pageCount,
            zoom = zoom.value,
            onPrevious = remember { StateSetterAction(zoom, 21) as () -> Unit },
            onNext = remember { StateSetterAction(zoom, 20) as () -> Unit },
        )

        // propagateMinConstraints = false keeps the box's minimum size from being forced onto its
        // content; the content object is then invoked with this box's scope so it can read the
        // constraints.
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
            propagateMinConstraints = false,
        ) {
            // Pages render at the box width times the zoom; double-tapping a page snaps the zoom.
            BoxWithConstraintsContent(lazyListState, pageCount, pdfPageRenderer, zoom)(this)
        }
    }
}

/**
 * A centred message with a Retry button 12 dp below it; function is the button's click handler,
 * and callers with nothing to retry pass an empty lambda.
 */
@Composable
fun ErrorMessage(
    string: String,
    function: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier.padding(24.dp),
            // A blank message falls back to a generic one
            text = if (string.isBlank()) localizedString("无法打开此 PDF", "Cannot open this PDF") else string,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        Button(
            onClick = function
        ) {
            Text(text = localizedString("重试", "Retry"))
        }
    }
}

/**
 * Shows one page, currentPdfPage being 0-based, as a bitmap sized to its own pixel dimensions;
 * function runs on a double tap of the loaded image.
 */
@Composable
fun PdfPage(
    pdfPageRenderer: PdfPageRenderer,
    currentPdfPage: Int,
    pageCount: Int,
    function: () -> Unit
) {
    // The load runs in a coroutine that is cancelled and restarted when the page index or page
    // count changes; pdfPageRenderer is not a key. ThumbnailLoader receives this producer scope to
    // publish its result.
    val pdfPageState by produceState<ImageLoadState>(
        initialValue = PageLoading,
        key1 = currentPdfPage,
        key2 = pageCount,
    ) {
        ThumbnailLoader(pdfPageRenderer, currentPdfPage, pageCount).load(this)
    }

    // Null until the page has loaded.
    val bitmap = (pdfPageState as? BitmapReadyState)?.bitmap

    // Keyed on the bitmap: when a new bitmap replaces it or the page leaves composition, the
    // previous one is recycled, releasing its pixel memory, so it must not be drawn after that.
    DisposableEffect(bitmap) {
        onDispose { bitmap?.recycle() }
    }
    val scrollState = rememberScrollState()
    val localDensity = LocalDensity.current

    Box(
        modifier = Modifier.fillMaxWidth().padding(4.dp, 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Loading and failure both give the item a fixed 220 dp height until a bitmap is ready.
        when (val state = pdfPageState) {
            PageLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }

            PageRenderFailed -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = localizedString("此页渲染失败", "Failed to render this page"),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            is BitmapReadyState -> {
                // The description is 1-based: page index 0 is described as Page 1.
                val imageContentDescription = localizedString(
                    "第 ${currentPdfPage + 1} 页",
                    "Page ${currentPdfPage + 1}"
                )
                // Width and height convert the bitmap's pixels to dp at the current density, so a
                // bitmap rendered larger shows larger; horizontalScroll lets a page wider than the
                // screen be dragged sideways. pointerInput(Unit) keeps one gesture detector across
                // recompositions.
                Image(
                    bitmap = state.bitmap.asImageBitmap(),
                    contentDescription = imageContentDescription,
                    modifier = Modifier
                        .horizontalScroll(scrollState)
                        .width(with(localDensity) { state.bitmap.width.toDp() })
                        .height(with(localDensity) { state.bitmap.height.toDp() })
                        .pointerInput(Unit) {
                            // Here the passed function is the zoom snap from ItemContent.
                            detectTapGestures(onDoubleTap = { function() })
                        }
                )
            }
        }
    }
}

/**
 * Header row: the 1-based page position, then the + button, the zoom percentage and the - button.
 */
@Composable
fun PdfPager(
    currentPage: Int,
    pageCount: Int,
    zoom: Float,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
) {
    // Page position and zoom controls
    Surface {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "${currentPage + 1} / $pageCount")
            IconButton(onClick = onPrevious) {
                Text(text = "+")
            }
            // toInt truncates: zoom 1.25 reads 125%, and 0.999 would read 99%.
            Text(text = "${(zoom * 100).toInt()}%")
            IconButton(onClick = onNext) {
                Text(text = "-")
            }
        }
    }
}

/**
 * Chooses what to show from the view model's load status: a spinner while loading, the PDF once a
 * file is ready, or a message with Retry otherwise.
 */
@Composable
fun PdfPreviewScreen(
    documentViewModel: PdfViewerViewModel = viewModel(),
) {
    // collectAsState recomposes this screen on each new state from the view model.
    val documentStatus by documentViewModel.state.collectAsState()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        when (documentStatus.status) {
            LoadStatus.Loading -> {
                CircularProgressIndicator()
            }

            // A Ready state can still carry no file; that case offers Retry through the view
            // model.
            LoadStatus.Ready -> {
                val file = documentStatus.file
                if (file == null) {
                    ErrorMessage(
                        localizedString("文件不可用","File unavailable"),
                        { documentViewModel.retry() }
                    )
                } else {
                    PdfPreview(file = file)
                }
            }

            // Retry here calls the same view model retry as the missing-file case.
            LoadStatus.Error -> {
                ErrorMessage(
                    documentStatus.errorText,
                    { documentViewModel.retry() }
                )
            }
        }
    }
}

/** The zoom held in [state]; StateSetterAction steps and snaps it. */
fun readFloatState(state: MutableState<Float>): Float = state.value

/**
 * The "pdf_viewer" screen: the PDF file at [path]; without a path, the route's document
 * (PdfPreviewScreen). The system back leaves it as usual, whatever [escapeBackHandlerEnabled] says.
 */
@Composable
fun PdfPreviewWindow(path: String?, escapeBackHandlerEnabled: Boolean) {
    // A null or blank path falls back to the view-model-driven screen; any other path is opened
    // directly as a file, and if opening fails PdfPreview shows its error message.
    if (path.isNullOrBlank()) PdfPreviewScreen() else PdfPreview(File(path))
}
