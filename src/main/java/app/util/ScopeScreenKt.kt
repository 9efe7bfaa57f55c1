/*
 * Draws a Compose screen that shows the assistant view model's note list one item at a time. The
 * user picks a NoteScope and, for the tag and topic scopes, a tag or topic. Previous and Next
 * buttons move through the items, and a play button hands the live state holder to
 * SpeechAndTopicFunction. Every interaction goes through AssistantViewModel, and the screen only
 * redraws from its uiState flow. The file also builds a three-dot ellipsis vector icon once and
 * caches it in a file-level variable, so later calls reuse the same instance.
 */
@file:JvmName("ScopeScreenKt")

package app.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.assistant.AssistantViewModel
import app.assistant.NoteScope
import app.assistant.SpeechAndTopicFunction
import app.assistant.playButtonLabel
import app.data.repository.NoteRepository
import app.util2.ApiServiceFactory
import app.storage.localizedString as localized
import app.theme.Radii as Radius
import app.theme.Spacing
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.cardBackgroundColor
import app.util.ComposeComponents.screenBackgroundColor
import app.util.ComposeComponents.secondaryTextColor

/**
 * When no view model is passed, viewModel { } creates one scoped to the current
 * ViewModelStoreOwner. The application context is passed to it, not the composable's local
 * context.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun scopeScreen(
    viewModel: AssistantViewModel = LocalContext.current.applicationContext.let { context ->
        viewModel { AssistantViewModel(NoteRepository(ApiServiceFactory.create()), context) }
    },
) {
    val context = LocalContext.current
    // The State object is kept alongside the delegated value because SpeechAndTopicFunction and
    // playButtonLabel take the holder itself. Reading its value later returns the state at that
    // moment, not the snapshot from this composition.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    // getOrNull turns an out-of-range index into null instead of throwing, for example index 0
    // with an empty items list. That null hides both the item text and the playback row.
    val currentEpisode = uiState.items.getOrNull(uiState.index)

    // Modifiers apply in order, so the background and backdrop are drawn before the padding. The
    // fill therefore covers the padded margin too.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor())
            .backdrop(backdropStyle())
            .padding(horizontal = Spacing.large, vertical = Spacing.medium),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = localized(
                context,
                "选择范围，逐条朗读你的笔记。",
                "Pick a scope and read your notes aloud."
            ),
            color = secondaryTextColor(),
            style = MaterialTheme.typography.bodySmall
        )

        // Scope selection
        FlowRow(horizontalArrangement = Arrangement.spacedBy(Spacing.small)) {
            // There is one chip per NoteScope constant, labelled with the raw enum name rather
            // than a localized string. Choosing a scope here passes null as the second argument to
            // setScope.
            NoteScope.values().forEach { mode ->
                FilterChip(
                    selected = uiState.scope == mode,
                    onClick = { viewModel.setScope(mode, null) },
                    label = { Text(mode.name) }
                )
            }
        }

        // Tag chips appear only in the ByTag scope and only when tags exist. Each chip passes the
        // tag itself to setScope and shows it through toString.
        if (uiState.scope == NoteScope.ByTag && uiState.tags.isNotEmpty()) {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(Spacing.small)) {
                uiState.tags.forEach { tag ->
                    AssistChip(
                        onClick = { viewModel.setScope(NoteScope.ByTag, tag) },
                        label = { Text(tag.toString()) }
                    )
                }
            }
        }

        // Topic chips show the topic title but pass topic.id to setScope. They appear only in the
        // ByTopic scope when the topics list is non-empty.
        if (uiState.scope == NoteScope.ByTopic && uiState.topics.isNotEmpty()) {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(Spacing.small)) {
                uiState.topics.forEach { topic ->
                    AssistChip(
                        onClick = { viewModel.setScope(NoteScope.ByTopic, topic.id) },
                        label = { Text(topic.title) }
                    )
                }
            }
        }

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(Radius.large),
            color = cardBackgroundColor()
        ) {
            Column(modifier = Modifier.padding(Spacing.medium)) {
                // The counter is one-based: index 2 in a list of 5 items reads "3 / 5".
                Text(
                    text = "${uiState.index + 1} / ${uiState.items.size}",
                    style = MaterialTheme.typography.labelMedium
                )
                if (currentEpisode != null) {
                    Text(currentEpisode.text)
                }
            }
        }

        // Playback controls, only while there is something to read
        if (currentEpisode != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Spacing.small),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Previous is disabled on the first item (index 0). moveSelection(false) steps
                // backwards.
                OutlinedButton(
                    onClick = { viewModel.moveSelection(false) },
                    enabled = uiState.index > 0,
                    shape = RoundedCornerShape(Radius.small)
                ) {
                    Text(localized(context, "上一条", "Previous"))
                }
                // Play starts reading from the selected item and goes on to the next ones; Pause stops.
                Button(
                    onClick = { SpeechAndTopicFunction(0, viewModel, uiStateHolder).invoke() },
                    modifier = Modifier.fillMaxWidth(0.5f),
                    shape = RoundedCornerShape(Radius.small),
                    colors = ButtonDefaults.buttonColors(containerColor = accentColor()),
                    content = playButtonLabel(context, uiStateHolder)
                )
                // Next stays enabled while index is below size - 1. With 5 items it turns off at
                // index 4, the last one.
                OutlinedButton(
                    onClick = { viewModel.moveSelection(true) },
                    enabled = uiState.index < uiState.items.size - 1,
                    shape = RoundedCornerShape(Radius.small)
                ) {
                    Text(localized(context, "下一条", "Next"))
                }
            }
        }
    }
}

/** The backdrop behind the playback screen: a plain fill in [color]. */
private fun Modifier.backdrop(color: Color): Modifier = background(color)

/**
 * Returns the same color as screenBackgroundColor. scopeScreen applies it through backdrop right
 * after its own background call.
 */
@Composable
private fun backdropStyle(): Color = screenBackgroundColor()

/**
 * Stays null until the first getEllipsisIcon call and holds the built vector afterwards.
 */
private var ellipsisIconCache: ImageVector? = null

/**
 * Builds a 24 dp icon on a 24 by 24 viewport. It draws three stroked dots on the line y = 12,
 * centred at x = 5, 12 and 19, so they sit 7 units apart. It returns early once the cache is
 * filled.
 */
fun getEllipsisIcon(): ImageVector {
    if (ellipsisIconCache != null) return ellipsisIconCache!!
    ellipsisIconCache = ImageVector.Builder(
        name = "ellipsis",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // This is the middle dot, a radius-1 circle around (12, 12). The path starts at its right
        // edge (13, 12), arcs a quarter turn through the bottom (12, 13) to the left edge (11,
        // 12), then makes a half turn back to the start. The fill is transparent, but the 2-unit
        // stroke centred on radius 1 covers radii 0 to 2, so the dot renders solid black, about 4
        // units across.
        addPath(
            pathData = arrayListOf(
                PathNode.MoveTo(13f, 12f),
                PathNode.ArcTo(1f, 1f, 0f, false, true, 12f, 13f),
                PathNode.ArcTo(1f, 1f, 0f, false, true, 11f, 12f),
                PathNode.ArcTo(1f, 1f, 0f, false, true, 13f, 12f),
                PathNode.Close
            ),
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        )

        // The right dot uses the same arc sequence shifted 7 units right, running from (20, 12)
        // around the centre (19, 12).
        addPath(
            pathData = arrayListOf(
                PathNode.MoveTo(20f, 12f),
                PathNode.ArcTo(1f, 1f, 0f, false, true, 19f, 13f),
                PathNode.ArcTo(1f, 1f, 0f, false, true, 18f, 12f),
                PathNode.ArcTo(1f, 1f, 0f, false, true, 20f, 12f),
                PathNode.Close
            ),
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        )

        // The left dot uses the same arc sequence shifted 7 units left, running from (6, 12)
        // around the centre (5, 12).
        addPath(
            pathData = arrayListOf(
                PathNode.MoveTo(6f, 12f),
                PathNode.ArcTo(1f, 1f, 0f, false, true, 5f, 13f),
                PathNode.ArcTo(1f, 1f, 0f, false, true, 4f, 12f),
                PathNode.ArcTo(1f, 1f, 0f, false, true, 6f, 12f),
                PathNode.Close
            ),
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        )
    }.build()

    // The cache was assigned just above, so this returns the icon that was built.
    return ellipsisIconCache!!
}
