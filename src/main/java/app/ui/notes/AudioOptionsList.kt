/*
 * Supplies list content: when invoked with a LazyListScope, it adds one row per audio source
 * option and renders each row through SegmentItemContent with that row's index. Every row gets the
 * same selection, note text and playback state holders, so all rows read one shared playback
 * state.
 */
package app.ui.notes

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class AudioOptionsList(
    private val items: List<AudioSourceOption>,
    private val selectedIndex: Int,
    private val selectedOption: AudioSourceOption?,
    private val note: String,
    private val playTitle: MutableState<String>,
    private val playStatus: MutableState<String>,
    private val playPosition: MutableIntState,
    private val durationMs: MutableIntState,
    private val playbackSpeed: MutableIntState
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val lazyListScope = scope
        val list = items

        // A null key makes Compose key each row by its position, so any per-row state follows the
        // index rather than the option.
        lazyListScope.items(
            count = list.size,
            key = null,
            itemContent = { index: Int ->
                SegmentItemContent(
                    items,
                    items,
                    selectedIndex,
                    selectedOption,
                    note,
                    playTitle,
                    playStatus,
                    playPosition,
                    durationMs,
                    playbackSpeed,
                    index
                )
            }
        )
    }
}
