/*
 * Produces chip rows and a play-button label from ShellEchoUiState. Tag and topic chips mark the
 * entry equal to scopeKey as selected. A tap calls setScope on the AssistantViewModel with
 * NoteScope.ByTag or NoteScope.ByTopic and that entry's key. The label switches with the playing
 * flag.
 */
package app.assistant

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import app.storage.pickLocalizedText as joinNonBlank
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * One chip per tag, in list order. The tag string serves as both the label and the scope key, so
 * two equal tags would both show as selected.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
internal fun tagChips(
    onSelect: AssistantViewModel,
    state: State<ShellEchoUiState>,
): @Composable FlowRowScope.() -> Unit = {
    for (tag in state.value.tags) {
        // Tapping a chip that is already selected calls setScope again with the same tag; nothing
        // here turns the selection off.
        FilterChip(
            selected = state.value.scopeKey == tag,
            onClick = { onSelect.setScope(NoteScope.ByTag, tag) },
            label = { Text(tag) },
        )
    }
}

/**
 * The topic list and scopeKey are read inside the lambda, so a new state value recomposes the chip
 * row.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
internal fun topicChips(
    onSelect: AssistantViewModel,
    state: State<ShellEchoUiState>,
): @Composable FlowRowScope.() -> Unit = {
    for (topic in state.value.topics) {
        // Matching is by topic id; the chip shows the title and passes the id to setScope.
        FilterChip(
            selected = state.value.scopeKey == topic.id,
            onClick = { onSelect.setScope(NoteScope.ByTopic, topic.id) },
            label = { Text(topic.title) },
        )
    }
}

/**
 * Shows the pause label while playing and the play label otherwise, each through joinNonBlank with
 * the English form second.
 */
internal fun playButtonLabel(
    context: Context,
    state: State<ShellEchoUiState>,
): @Composable RowScope.() -> Unit = {
    Text(
        text = if (state.value.playing) joinNonBlank(context, "\u6682\u505c", "Pause")
        else joinNonBlank(context, "\u64ad\u653e", "Play")
    )
}
