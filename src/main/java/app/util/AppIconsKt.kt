/*
 * Supplies a fixed-size thread pool factory and a lazily built 24x24 "send" icon vector. The pool
 * size comes from the processor count, and each pool thread's daemon flag comes from the caller's
 * argument. The icon is made from two black, transparent-filled stroked paths: a closed arrow
 * outline and a diagonal line. It is stored in the file-private `_sendIcon`, and later calls
 * return that same instance.
 */
package app.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * Fixed thread pool of clamp(cores - 1, 2, 4) threads.
 */
internal fun newIoExecutor(daemon: Boolean): ExecutorService {
    // The pool size is processors minus one, held to 2..4. For example, 8 cores give 7, clamped to
    // 4; 2 cores give 1, raised to 2; 4 cores give 3.
    return Executors.newFixedThreadPool((Runtime.getRuntime().availableProcessors() - 1).coerceIn(2, 4), DaemonThreadFactory(daemon))
}

/** Makes the pool's threads, daemon or not as asked. */
private class DaemonThreadFactory(private val daemon: Boolean) : ThreadFactory {
    /**
     * With daemon = true, the pool's threads do not by themselves keep the JVM from exiting.
     */
    override fun newThread(runnable: Runnable): Thread = Thread(runnable).also { it.isDaemon = daemon }
}

// Icon-vector cache.
private var _sendIcon: ImageVector? = null

/**
 * Builds the 24x24 "send" icon vector once. Subsequent calls return [_sendIcon].
 */
public fun buildSendIcon(): ImageVector {
    // A cache hit returns here, so the builder below runs only while `_sendIcon` is null.
    _sendIcon?.let { return it }
    val vector = ImageVector.Builder(
        name = "send",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // Path 1: outer arrow body
        addPath(
            pathData = PathBuilder().apply {
                // The relative commands that follow offset from the current point. For example,
                // the first line goes 6.5 right and 19 up in the 24-unit viewport.
                moveTo(14.536f, 21.686f)
                arcToRelative(0.5f, 0.5f, 0f, false, false, 0.937f, -0.024f)
                lineToRelative(6.5f, -19f)
                arcToRelative(0.496f, 0.496f, 0f, false, false, -0.635f, -0.635f)
                lineToRelative(-19f, 6.5f)
                arcToRelative(0.5f, 0.5f, 0f, false, false, -0.024f, 0.937f)
                lineToRelative(7.93f, 3.18f)
                arcToRelative(2f, 2f, 0f, false, true, 1.112f, 1.11f)
                // This joins back to (14.536, 21.686) so the arrow outline is closed; the
                // transparent fill leaves only the stroke visible.
                close()
            }.nodes,
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero,
        )
        // Path 2: diagonal line
        addPath(
            pathData = listOf<PathNode>(
                PathNode.MoveTo(21.854f, 2.147f),
                PathNode.RelativeLineTo(-10.94f, 10.939f),
            ),
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero,
        )
    }.build()
    // Storing the vector before returning makes the next call take the early return.
    _sendIcon = vector
    return vector
}
