/*
 * Draws one row of a segment list as a SegmentItem and attaches a time-click handler built by
 * entry. The caller's index points into segments, while selection is judged by position in
 * allSegments. This lets a row keep its highlight when segments is a subset of allSegments.
 */
package app.ui.notes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.util.AudioPlayerUi
import com.altalio.app.data.model.SegmentDto

private class SegmentItemContent(
    private val segments: List<SegmentDto>,
    private val selectedId: MutableState<Any>,
    private val value: MutableState<Any>,
    private val position: IntState,
    private val durationState: IntState,
    private val allSegments: List<SegmentDto>,
    private val index: Int,
    private val sourceOption: AudioSourceOption,
    private val noteId: String,
    private val speedState: IntState
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {

        val segment = segments[index]
        // indexOf finds the first equal element. For example, if the segment sits at position 3 in
        // allSegments and this.index is 3, the row is selected. A segment missing from allSegments
        // gives -1, so it is never selected unless this.index is -1.
        val selected = allSegments.indexOf(segment) == this.index
        AudioPlayerUi.SegmentItem(
            segment = segment,
            selected = selected,
            onTimeClick = remember(sourceOption, noteId, segment) {
                // The handler is cached and rebuilt only when sourceOption, noteId or segment
                // changes. The state holders passed with it are not remember keys.
                entry(
                    segment,
                    selectedId,
                    value,
                    position,
                    durationState,
                    sourceOption,
                    noteId,
                    speedState
                )
            }
        )
    }
}
