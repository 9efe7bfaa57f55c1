/*
 * Renders a note's audio playback screen in Compose and keeps the resume point of each source in a
 * local table. AudioPlayerContent loads the note through NoteRepository, then derives the playable
 * sources, the status banner text and the segment under the playhead from it. A DisposableEffect
 * keyed on the selected URL owns one ExoPlayer at a time, and that player's listener writes
 * readiness, buffering, playing and error flags into remembered state. A polling effect copies the
 * player's position into that state every 500 ms. Seeks, pauses and disposal call
 * saveLocalPlayback, which writes the row and updates savedPosition, and the next player is seeked
 * to savedPosition before it prepares.
 */
@file:JvmName("AudioPlayerUi")

package app.util

import app.util2.ApiServiceFactory
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.audio.AudioPanelState
import app.ui.notes.AudioSourceOption as AudioSource
import app.ui.notes.AudioStatusCopy
import app.storage.ApiBaseUrl
import app.storage.localizedString
import app.data.repository.NoteRepository
import app.data.local.NoteLocalStore as LocalDatabase
import app.theme.SelectedHighlight
import com.altalio.app.data.model.AudioMarkerDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.SegmentDto
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.io.File
import java.util.Locale
import app.util.ComposeComponents.cardColor
import app.util.ComposeComponents.chipColor
import app.util.ComposeComponents.screenBackgroundColor
import app.util.ComposeComponents.titleColor as titleTextColor
import app.util.ComposeComponents.accentColor as waveformPlayedColor
import app.util.ComposeComponents.dividerColor as waveformTrackColor

/**
 * Draws an 82 dp full-width bar: the whole canvas in the track color, then a played rectangle from
 * the left edge whose width is the clamped progress fraction. Progress 1.3 fills the full width
 * and -0.2 draws nothing, so callers need not clamp.
 */
@Composable
fun Waveform(progress: Float) {
    val playedColor = ComposeComponents.waveBarColor()
    val trackColor = ComposeComponents.dividerColor()
    Canvas(modifier = Modifier.fillMaxWidth().height(82.dp)) {
        // Example: canvas 400 px wide with progress 0.25 gives a played width of 100 px.
        val playedWidth = size.width * progress.coerceIn(0f, 1f)
        // The track is drawn first so the played rectangle paints over it.
        drawRect(color = trackColor, size = size)
        drawRect(color = playedColor, size = Size(playedWidth, size.height))
    }
}

/**
 * Card with a bold title line and a detail line, each picked from its text pair by
 * localizedString. The background switches to SelectedHighlight when highlighted, which the player
 * screen sets from player readiness.
 */
@Composable
fun StatusBanner(copy: AudioStatusCopy, highlighted: Boolean) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = if (highlighted) SelectedHighlight else chipColor()
    ) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = localizedString(copy.titleZh, copy.titleEn),
                color = titleTextColor(),
                fontWeight = FontWeight.SemiBold
            )
            Text(text = localizedString(copy.detailZh, copy.detailEn), color = titleTextColor())
        }
    }
}

/**
 * Clickable card showing a segment's range. SegmentDto start and end are in seconds, so both are
 * scaled to milliseconds for formatTime.
 */
@Composable
fun SegmentItem(segment: SegmentDto, selected: Boolean, onClick: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(16.dp),
        color = if (selected) SelectedHighlight else cardColor()
    ) {
        Text(
            text = "${formatTime((segment.start * 1000).toInt())} - ${formatTime((segment.end * 1000).toInt())}",
            modifier = Modifier.padding(12.dp),
            color = titleTextColor()
        )
    }
}

/**
 * Clickable card for a recording marker; timeMs is already in milliseconds and goes straight to
 * formatTime.
 */
@Composable
fun MarkerItem(marker: AudioMarkerDto, onClick: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(16.dp),
        color = chipColor()
    ) {
        Text(
            text = formatTime(marker.timeMs),
            modifier = Modifier.padding(12.dp),
            color = titleTextColor()
        )
    }
}

/**
 * Every state holder below is remembered, so it survives recomposition but starts fresh when the
 * screen re-enters composition. Only the note load and the player effects react to noteId or the
 * source URL changing.
 */
@Composable
fun AudioPlayerContent(noteId: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The repository and its API client are created once per composition and kept across
    // recompositions.
    val repository = remember {
        NoteRepository(ApiServiceFactory.create())
    }
    // Stays null until the first successful load; sources, segments, markers and the banner state
    // are all derived from it.
    val note = remember { mutableStateOf<NoteDto?>(null) }
    // Shown in the title line only while no source is selected, and replaced by the exception
    // message if the initial load fails.
    val loadMessage = remember {
        mutableStateOf(
            localizedString(context, "\u6b63\u5728\u52a0\u8f7d\u97f3\u9891\u4fe1\u606f...", "Loading audio info...")
        )
    }
    // Not reset when the source list changes; the read at selectedSource clamps it into range
    // instead.
    val selectedSourceIndex = remember { mutableIntStateOf(0) }
    // Holds the player created by the DisposableEffect. It is null before creation, when there is
    // no source and after disposal, so every user checks for null.
    val playerState = remember { mutableStateOf<ExoPlayer?>(null) }
    val isBuffering = remember { mutableStateOf(false) }
    val isReady = remember { mutableStateOf(false) }
    val isPlayingState = remember { mutableStateOf(false) }
    // Position and duration are Int milliseconds. savedPosition is the resume point from the last
    // save and becomes the start seek of the next player.
    val position = remember { mutableIntStateOf(0) }
    val duration = remember { mutableIntStateOf(0) }
    val savedPosition = remember { mutableIntStateOf(0) }
    // Kept outside the player so that a player rebuilt for another source starts at the same
    // speed.
    val playbackSpeed = remember { mutableStateOf(1f) }
    // An empty string means no error; the error line is shown only when this is non-empty.
    val playerError = remember { mutableStateOf("") }

    // Restarts whenever noteId changes. A response without data is turned into an exception by
    // error(), so both failure kinds leave note untouched and only update loadMessage.
    LaunchedEffect(noteId) {
        runCatching { repository.getNote(noteId).let { it.data ?: error(it.message) } }
            .onSuccess { note.value = it }
            .onFailure { loadMessage.value = it.message.orEmpty() }
    }

    // Playable sources: the note's own recordings first, then audio attachments, without duplicate URLs
    val sources: List<AudioSource> = remember(note.value, context) {
        note.value?.let { current ->
            val collected = ArrayList<AudioSource>()
            // Raw URLs are de-duplicated before resolution. Example: both fields "a.mp3" yield one
            // source labelled as the original recording, while two different values give a second
            // entry labelled with number 2.
            listOfNotNull(current.audioUrl, current.audioUrlSnake).distinct().forEachIndexed { index, url ->
                val label = if (index == 0) {
                    localizedString(context, "\u539f\u59cb\u5f55\u97f3", "Original recording")
                } else {
                    localizedString(context, "\u97f3\u9891 ${index + 1}", "Audio ${index + 1}")
                }
                collected.add(AudioSource(label, resolveAudioUrl(url)))
            }
            // An attachment qualifies by a type containing "audio" or "voice", case-insensitively,
            // or by a URL ending in one of the listed extensions.
            current.attachments.filter { attachment ->
                val type = attachment.type.lowercase(Locale.ROOT)
                val fileUrl = attachment.fileUrl.orEmpty().lowercase(Locale.ROOT)
                type.contains("audio") || type.contains("voice") ||
                    fileUrl.endsWith(".mp3") || fileUrl.endsWith(".m4a") ||
                    fileUrl.endsWith(".aac") || fileUrl.endsWith(".wav") ||
                    fileUrl.endsWith(".mp4")
            }.forEachIndexed { index, attachment ->
                attachment.fileUrl?.takeIf { it.isNotBlank() }?.let { fileUrl ->
                    val label = localizedString(
                        context,
                        "\u9644\u4ef6\u97f3\u9891 ${index + 1}",
                        "Attachment audio ${index + 1}"
                    )
                    collected.add(AudioSource(label, resolveAudioUrl(fileUrl)))
                }
            }
            // distinctBy keeps the first occurrence, so a recording wins over an attachment that
            // resolves to the same URL, and the attachment's label disappears.
            collected.distinctBy { it.url }
        } ?: emptyList()
    }

    // The upper bound is raised to 0 for an empty list, because coerceIn(0, -1) would throw;
    // getOrNull then returns null. Example: with 3 sources and a stored index of 5, source 2 is
    // used.
    val selectedSource = sources.getOrNull(
        selectedSourceIndex.intValue.coerceIn(0, (sources.size - 1).coerceAtLeast(0))
    )
    val segments: List<SegmentDto> = note.value?.segments ?: emptyList()
    val markers: List<AudioMarkerDto> = note.value?.markers ?: emptyList()

    // Segment under the playhead; segments without a usable end count as 3 seconds long
    val activeSegmentIndex = remember(segments, position.intValue) {
        // Recomputed on every position change, which is every 500 ms while playing.
        if (segments.isEmpty()) {
            -1
        } else {
            val seconds = position.intValue / 1000.0
            val exact = segments.indexOfFirst { segment ->
                val end = if (segment.end > segment.start) segment.end else segment.start + 3.0
                seconds >= segment.start && seconds < end
            }
            // In a gap between segments this falls back to the last segment that started before
            // the playhead. Example: segments [0,4) and [10,12) at 6 s select index 0, and a
            // playhead before the first start gives -1.
            if (exact >= 0) exact else segments.indexOfLast { seconds >= it.start }
        }
    }

    val statusCopy = remember(note.value?.status, sources.size, segments.size, note.value?.audioDuration) {
        val status = note.value?.status?.trim()?.lowercase(Locale.ROOT) ?: ""
        val sourceCount = sources.size
        val segmentCount = segments.size
        // A value of 1800 or more only changes the wording of the Processing state.
        val isLongAudio = (note.value?.audioDuration ?: 0) >= 1800
        // Branch order decides ties. Failed beats everything, and a processing status wins even
        // with zero sources. Example: status "" with one source and no segments gives Loading.
        // Status "done" with no segments skips the fourth branch and gives Ready.
        val state = when {
            isFailedStatus(status) -> AudioPanelState.Failed
            status in setOf(
                "queued", "pending", "pending_transcribe", "processing",
                "transcribing", "ai_cleaning", "uploading"
            ) -> AudioPanelState.Processing
            sourceCount == 0 -> AudioPanelState.NoSource
            segmentCount <= 0 && status !in setOf("success", "done", "completed", "ready") ->
                if (status.isNotBlank() && status != "draft") AudioPanelState.Ready else AudioPanelState.Loading
            else -> AudioPanelState.Ready
        }
        // Turns the chosen state into the title and detail pairs that StatusBanner shows.
        when (state) {
            AudioPanelState.Loading -> AudioStatusCopy(
                "\u6b63\u5728\u52a0\u8f7d",
                "Loading",
                "\u6b63\u5728\u8bfb\u53d6\u97f3\u9891\u548c\u8f6c\u5199\u4fe1\u606f\u3002",
                "Loading audio and transcript details."
            )
            AudioPanelState.NoSource -> AudioStatusCopy(
                "\u7f3a\u5c11\u97f3\u9891\u6e90",
                "No audio source",
                "\u8fd9\u6761\u7b14\u8bb0\u6709\u5f55\u97f3\u4fe1\u606f\uff0c\u4f46\u6ca1\u6709\u53ef\u64ad\u653e\u5730\u5740\u3002",
                "This note has audio metadata, but no playable source URL."
            )
            AudioPanelState.Processing -> AudioStatusCopy(
                if (isLongAudio) "\u957f\u97f3\u9891\u5904\u7406\u4e2d" else "\u6b63\u5728\u8f6c\u5199\u6574\u7406",
                if (isLongAudio) "Long audio processing" else "Transcribing",
                if (isLongAudio) {
                    "\u957f\u5f55\u97f3\u4f1a\u5206\u6bb5\u5904\u7406\uff0c\u5b8c\u6210\u540e\u8fd9\u91cc\u4f1a\u663e\u793a\u53e5\u5b50\u5b9a\u4f4d\u3002"
                } else {
                    "\u5b8c\u6210\u540e\u4f1a\u663e\u793a\u53ef\u70b9\u51fb\u7684\u8bed\u97f3\u5206\u6bb5\u3002"
                },
                if (isLongAudio) {
                    "Long recordings are processed in chunks. Sentence navigation appears when ready."
                } else {
                    "Clickable speech segments will appear when processing is complete."
                }
            )
            // The Ready detail switches on segmentCount and embeds the count when there are
            // segments.
            AudioPanelState.Ready -> AudioStatusCopy(
                "\u8f6c\u5199\u53ef\u56de\u770b",
                "Transcript ready",
                if (segmentCount > 0) {
                    "\u5df2\u751f\u6210 $segmentCount \u6bb5\uff0c\u70b9\u51fb\u5206\u6bb5\u53ef\u5b9a\u4f4d\u64ad\u653e\u3002"
                } else {
                    "\u5f53\u524d\u97f3\u9891\u53ef\u64ad\u653e\uff0c\u6682\u672a\u8fd4\u56de\u5206\u6bb5\u3002"
                },
                if (segmentCount > 0) {
                    "$segmentCount segments available. Tap a segment to seek."
                } else {
                    "Audio is playable, but no segments were returned yet."
                }
            )
            AudioPanelState.Failed -> AudioStatusCopy(
                "\u5904\u7406\u5931\u8d25",
                "Processing failed",
                "\u53ef\u91cd\u65b0\u63d0\u4ea4\u8f6c\u5199\u6574\u7406\uff0c\u539f\u59cb\u97f3\u9891\u4ecd\u53ef\u5bfc\u51fa\u3002",
                "You can retry transcription. The original audio can still be exported."
            )
        }
    }

    // Keyed on the resolved URL. When it changes, Compose runs the previous onDispose first, so
    // the old player's save has already updated savedPosition before this body copies it into
    // position. A refreshed note that resolves to the same URL keeps the existing player.
    DisposableEffect(selectedSource?.url) {
        // Clears flags left over from the previous player so a stale ready state or duration is
        // never shown for the new source.
        writeBoolean(isReady, false)
        isPlayingState.value = false
        isBuffering.value = false
        playerError.value = ""
        duration.intValue = 0
        // The displayed position starts at the resume point until polling overwrites it.
        writeInt(savedPosition.intValue, position)
        // No URL means no player, and playerState becomes null.
        val exoPlayer = selectedSource?.url?.let { mediaUrl ->
            ExoPlayer.Builder(context).build().also { created ->
                created.addListener(object : Player.Listener {
                    // isReady is set only here, on STATE_READY, and nothing in the listener clears
                    // it. It stays true until the next source change resets it.
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        isBuffering.value = playbackState == Player.STATE_BUFFERING
                        if (playbackState == Player.STATE_READY) {
                            writeBoolean(isReady, true)
                            duration.intValue = getDurationMillis(created)
                        }
                    }

                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        isPlayingState.value = isPlaying
                    }

                    // Only records the message; readiness and the playing flag are left as they
                    // are.
                    override fun onPlayerError(error: PlaybackException) {
                        playerError.value = error.message.orEmpty()
                    }
                })
                // Media, speed and resume seek are all applied before prepare. No play call is
                // made, so playback starts only from the play button.
                created.setMediaItem(MediaItem.fromUri(mediaUrl))
                created.setPlaybackSpeed(playbackSpeed.value)
                if (savedPosition.intValue > 0) {
                    created.seekTo(savedPosition.intValue.toLong())
                }
                created.prepare()
            }
        }
        playerState.value = exoPlayer
        // Saves from the last polled position rather than the player's own position, then releases
        // the player and clears the shared reference so seeks stop reaching it.
        onDispose {
            saveLocalPlayback(selectedSource, noteId, duration, position, savedPosition)
            exoPlayer?.release()
            playerState.value = null
        }
    }

    // Restarts whenever the player, readiness or playing flag changes. On pause, the key change
    // cancels the running loop inside delay. The restarted instance finds the loop condition false
    // at once and performs the save below. Runs made before a duration is known reach
    // saveLocalPlayback, which returns early.
    LaunchedEffect(playerState.value, readBoolean(isReady), isPlayingState.value) {
        val current = playerState.value ?: return@LaunchedEffect
        while (readBoolean(isReady) && isPlayingState.value) {
            // Reading the position and refreshing the duration on each tick lets the progress bar
            // follow duration changes reported after READY.
            writeInt(current.currentPosition.toInt(), position)
            duration.intValue = getDurationMillis(current)
            delay(500)
        }
        saveLocalPlayback(selectedSource, noteId, duration, position, savedPosition)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor(), RectangleShape)
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = cardColor()
        ) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The banner is highlighted once the current player has reached the ready state.
                StatusBanner(copy = statusCopy, highlighted = readBoolean(isReady))
                Text(
                    text = selectedSource?.title ?: loadMessage.value,
                    color = titleTextColor(),
                    fontWeight = FontWeight.SemiBold
                )
                val total = duration.intValue
                // Example: 30000 ms of 120000 gives 0.25. An unknown duration of 0 gives 0 instead
                // of dividing by zero.
                Waveform(progress = if (total > 0) position.intValue.toFloat() / total else 0f)
                Text(
                    text = "${formatTime(position.intValue)} / ${formatTime(total)}",
                    color = titleTextColor()
                )
                if (playerError.value.isNotEmpty()) {
                    Text(text = playerError.value, color = titleTextColor())
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Disabled until the player is ready and while it buffers. One play icon
                    // serves both directions, and the player's own isPlaying decides between pause
                    // and play.
                    IconButton(
                        enabled = readBoolean(isReady) && !isBuffering.value,
                        onClick = {
                            playerState.value?.let { current ->
                                if (current.isPlaying) current.pause() else current.play()
                            }
                        }
                    ) {
                        Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
                    }
                    // Cycles 1x, 1.5x, 2x and back to 1x. Any stored speed of 2 or more returns to
                    // 1. The new speed is applied to the live player and is also kept for the next
                    // one.
                    TextButton(onClick = {
                        val nextSpeed = if (playbackSpeed.value >= 2f) 1f else playbackSpeed.value + 0.5f
                        playbackSpeed.value = nextSpeed
                        playerState.value?.setPlaybackSpeed(nextSpeed)
                    }) {
                        Text(text = "${playbackSpeed.value}x")
                    }
                    // Reloads the note without touching the player. Failures are dropped silently
                    // here, unlike the initial load, which reports them through loadMessage.
                    IconButton(onClick = {
                        scope.launch {
                            runCatching { repository.getNote(noteId).let { it.data ?: error(it.message) } }
                                .onSuccess { note.value = it }
                        }
                    }) {
                        Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
                    }
                }
            }
        }

        // Chips appear only with two or more sources. Picking one changes selectedSource, whose
        // URL key rebuilds the player.
        if (sources.size > 1) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                sources.forEachIndexed { index, source ->
                    Surface(
                        onClick = { selectedSourceIndex.intValue = index },
                        shape = RoundedCornerShape(999.dp),
                        color = if (index == selectedSourceIndex.intValue) SelectedHighlight else chipColor()
                    ) {
                        Text(
                            text = source.title,
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            color = titleTextColor()
                        )
                    }
                }
            }
        }

        if (markers.isNotEmpty()) {
            Text(
                text = localizedString("\u5f55\u97f3\u6807\u8bb0", "Recording markers"),
                color = titleTextColor(),
                fontWeight = FontWeight.SemiBold
            )
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Only the first ten markers are listed. Each seeks to the marker time through the
                // same path as the segment cards.
                for (marker in markers.take(10)) {
                    MarkerItem(marker = marker, onClick = {
                        seekToPosition(
                            playerState, isReady, duration, position,
                            selectedSource, noteId, savedPosition, marker.timeMs
                        )
                    })
                }
            }
        }

        Text(
            text = localizedString("\u8bed\u97f3\u5206\u6bb5", "Speech segments"),
            color = titleTextColor(),
            fontWeight = FontWeight.SemiBold
        )
        if (segments.isEmpty()) {
            Surface(shape = RoundedCornerShape(16.dp), color = cardColor()) {
                Text(
                    text = localizedString("\u6682\u65e0\u8bed\u97f3\u5206\u6bb5", "No speech segments yet"),
                    modifier = Modifier.padding(16.dp),
                    color = titleTextColor()
                )
            }
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A card is highlighted when its index matches the segment under the playhead, so
                // the highlight moves during playback.
                itemsIndexed(segments) { index, segment ->
                    SegmentItem(
                        segment = segment,
                        selected = index == activeSegmentIndex,
                        onClick = {
                            seekToPosition(
                                playerState, isReady, duration, position,
                                selectedSource, noteId, savedPosition, (segment.start * 1000).toInt()
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * Cache for the vector built by getFileLockIcon, filled on first call and returned afterwards.
 */
private var fileLockIcon: ImageVector? = null

/**
 * Argument order is value then state, the reverse of writeBoolean, so callers must not swap them.
 */
fun writeInt(value: Int, state: MutableIntState) {
    state.intValue = value
}

fun writeBoolean(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun readBoolean(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun resolveAudioUrl(raw: String): String {
    val value = raw.trim()
    if (value.startsWith("http://") || value.startsWith("https://") ||
        value.startsWith("content://") || value.startsWith("file://")
    ) {
        return value
    }
    val baseUrl = ApiBaseUrl.normalizeBaseUrl(ApiBaseUrl.baseUrl)
    // If the base has no "/api/v1/", substringBefore returns it whole, so the origin is the base
    // with its trailing slashes removed.
    val origin = baseUrl.substringBefore("/api/v1/").trimEnd('/')
    return if (value.startsWith("/")) "$origin$value" else "$baseUrl$value"
}

/** A note whose processing ended in failure. */
fun isFailedStatus(status: String): Boolean = status == "failed" || status == "error"

/**
 * Negative input shows as 00:00, and minutes do not roll over into hours. Example: 3725000 ms is
 * 3725 s, shown as 62:05.
 */
fun formatTime(millis: Int): String {
    val totalSeconds = (millis / 1000).coerceAtLeast(0)
    val mins = totalSeconds / 60
    val secs = totalSeconds % 60
    return "%02d:%02d".format(mins, secs)
}

/**
 * Returns the cached vector when present. Otherwise it builds a 24 by 24 viewport image of four
 * unfilled paths with a 2-unit black round stroke, caches it and returns it.
 */
fun getFileLockIcon(): ImageVector {
    fileLockIcon?.let { return it }
    val icon = ImageVector.Builder(
        name = "file-lock",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            moveTo(4f, 9.8f)
            verticalLineTo(4f)
            arcToRelative(2f, 2f, 0f, false, true, 2f, -2f)
            horizontalLineToRelative(8f)
            arcToRelative(2.4f, 2.4f, 0f, false, true, 1.706f, 0.706f)
            lineToRelative(3.588f, 3.588f)
            arcTo(2.4f, 2.4f, 0f, false, true, 20f, 8f)
            verticalLineToRelative(12f)
            arcToRelative(2f, 2f, 0f, false, true, -2f, 2f)
            horizontalLineToRelative(-3f)
        }
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            moveTo(14f, 2f)
            verticalLineToRelative(5f)
            arcToRelative(1f, 1f, 0f, false, false, 1f, 1f)
            horizontalLineToRelative(5f)
        }
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            moveTo(9f, 17f)
            verticalLineToRelative(-2f)
            arcToRelative(2f, 2f, 0f, false, false, -4f, 0f)
            verticalLineToRelative(2f)
        }
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            moveTo(4f, 17f)
            horizontalLineTo(10f)
            arcTo(1f, 1f, 0f, false, true, 11f, 18f)
            verticalLineTo(21f)
            arcTo(1f, 1f, 0f, false, true, 10f, 22f)
            horizontalLineTo(4f)
            arcTo(1f, 1f, 0f, false, true, 3f, 21f)
            verticalLineTo(18f)
            arcTo(1f, 1f, 0f, false, true, 4f, 17f)
            close()
        }
    }.build()
    fileLockIcon = icon
    return icon
}

/**
 * Collapses unset, non-positive and beyond-Int durations to 0. Callers read 0 as unknown: progress
 * shows 0, saves are skipped and seeks clamp to 0.
 */
fun getDurationMillis(player: ExoPlayer): Int {
    val durationMs = player.duration
    return if (durationMs != C.TIME_UNSET && durationMs > 0 && durationMs <= Int.MAX_VALUE) {
        durationMs.toInt()
    } else {
        0
    }
}

/**
 * Does nothing without a player or before ready. Otherwise it clamps the target to the known
 * duration, updates position at once rather than waiting for the next poll, and persists it.
 * Example: duration 90000 with a target of 120000 seeks to 90000, which the save then stores as
 * resume point 0.
 */
fun seekToPosition(
    playerState: MutableState<ExoPlayer?>,
    readyState: MutableState<Boolean>,
    duration: MutableIntState,
    position: MutableIntState,
    source: AudioSource?,
    noteId: String,
    savedPosition: MutableIntState,
    seekTo: Int
) {
    val player = playerState.value ?: return
    if (!readyState.value) return
    val next = seekTo.coerceIn(0, duration.intValue.coerceAtLeast(0))
    player.seekTo(next.toLong())
    writeInt(next, position)
    saveLocalPlayback(source, noteId, duration, position, savedPosition)
}

/**
 * Returns without touching savedPosition when there is no source or the duration is unknown.
 * Otherwise it upserts the resume point and mirrors it into savedPosition. The database work runs
 * on the caller's thread, which is the UI thread for the calls in this file.
 */
fun saveLocalPlayback(
    source: AudioSource?,
    noteId: String,
    duration: MutableIntState,
    position: MutableIntState,
    savedPosition: MutableIntState
) {
    val url = source?.url ?: return
    if (duration.intValue <= 0) return
    // Playback that ended within the last 1.2 s restarts from the beginning next time
    val resume = if (position.intValue >= duration.intValue - 1200) {
        0
    } else {
        position.intValue
    }
    val totalMs = duration.intValue
    // The database reference may be null, in which case nothing is written but savedPosition is
    // still updated below, so in-memory resume keeps working.
    val database = LocalDatabase.openWritableDatabase()
    if (database != null) {
        val now = LocalDatabase.nowIsoTimestamp()
        val values = ContentValues().apply {
            // One row per note and source URL pair, for example playback_n1_ followed by the hex
            // hash. A negative hash prints as eight hex digits of its two's complement.
            put("id", "playback_" + noteId + "_" + Integer.toHexString(url.hashCode()))
            put("note_id", noteId)
            put("file_url", url)
            put("duration", totalMs.coerceAtLeast(0))
            put("play_position", resume.coerceAtLeast(0))
            put("transcribe_status", "local_playback")
            put("updated_at", now)
            put("created_at", now)
        }
        // CONFLICT_REPLACE overwrites the whole row, so created_at is reset to the same time as
        // updated_at on every save.
        database.insertWithOnConflict("audios", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
    savedPosition.intValue = resume
}

/**
 * Shares a local audio file through the system chooser. The URI comes from FileProvider with
 * authority packageName plus ".fileprovider", which must match a declared provider; getUriForFile
 * throws IllegalArgumentException for files outside its configured paths.
 */
fun shareAudioFile(context: Context, file: File) {
    val uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        file
    )
    val extension = file.extension.lowercase(Locale.ROOT)
    // The MIME type is chosen by lowercase extension, and any unlisted extension, such as m4a,
    // falls back to audio/mp4.
    val mime = when (extension) {
        "mp3" -> "audio/mpeg"
        "wav" -> "audio/wav"
        "aac" -> "audio/aac"
        "ogg" -> "audio/ogg"
        "opus" -> "audio/opus"
        "flac" -> "audio/flac"
        else -> "audio/mp4"
    }
    // The read-grant flag lets the receiving app open the content URI without storage permission.
    val shareIntent = Intent(Intent.ACTION_SEND)
        .setType(mime)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .putExtra(Intent.EXTRA_TITLE, file.name)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(
        Intent.createChooser(shareIntent, localizedString(context, "\u5206\u4eab\u97f3\u9891", "Share audio"))
    )
}
