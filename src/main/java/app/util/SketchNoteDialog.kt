/*
 * Lets the user draw freehand strokes in a dialog and turns them into a bitmap on Save. The
 * composable keeps three remembered states: the finished strokes, the stroke being dragged and the
 * pad's measured size. Drag callbacks grow the current stroke and move it into the finished list
 * when the drag ends. The Canvas redraws the finished strokes plus the current one as connected
 * segments. Save passes the finished strokes and the last measured size to renderSketch, which
 * repeats the same drawing on an Android Canvas.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.storage.localizedString

/** A drawing pad in a dialog; Save hands the strokes over as a white bitmap of the pad's size. */
@Composable
fun SketchNoteDialog(title: String, onDismiss: () -> Unit, onSave: (Bitmap) -> Unit) {
    // Each finished stroke is a list of points in pad pixels; being a snapshot state list, adding
    // a stroke makes the Canvas redraw.
    val strokes = remember { mutableStateListOf<List<Offset>>() }
    // The stroke under the finger; each move assigns a new list rather than mutating one, so the
    // state change is seen and the Canvas redraws mid-drag.
    val current = remember { mutableStateOf<List<Offset>>(emptyList()) }
    // Starts at 1x1 and is replaced by onSizeChanged once the pad is laid out; renderSketch uses
    // whichever size was last measured.
    val padSize = remember { mutableStateOf(IntSize(1, 1)) }
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(20.dp), color = ComposeComponents.surfaceColor()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(title, color = ComposeComponents.textColor())
                Canvas(
                    Modifier.fillMaxWidth().height(280.dp).background(Color.White)
                        .onSizeChanged { padSize.value = it }
                        .pointerInput(Unit) {
                            // A drag that reports three moves gives four points: the start point
                            // plus one per move, later drawn as three segments by zipWithNext.
                            detectDragGestures(
                                onDragStart = { current.value = listOf(it) },
                                onDragEnd = { strokes.add(current.value); current.value = emptyList() },
                            ) { change, _ -> current.value = current.value + change.position }
                        },
                ) {
                    (strokes + listOf(current.value)).forEach { points ->
                        points.zipWithNext { a, b -> drawLine(Color.Black, a, b, 6f, StrokeCap.Round) }
                    }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = onDismiss) { Text(localizedString("取消", "Cancel")) }
                    // Only strokes whose drag has ended are passed, so a stroke still being drawn
                    // is left out, and Save stays disabled until one stroke has finished.
                    TextButton(onClick = { onSave(renderSketch(strokes, padSize.value)) }, enabled = strokes.isNotEmpty()) {
                        Text(localizedString("保存", "Save"))
                    }
                }
            }
        }
    }
}

/**
 * Uses the same black colour, 6-pixel width and round caps as the on-screen pad, in the same pixel
 * coordinates, so the bitmap matches what was shown; a one-point stroke draws nothing here either.
 */
private fun renderSketch(strokes: List<List<Offset>>, size: IntSize): Bitmap {
    // Both sides are kept at least 1 because Bitmap.createBitmap rejects a zero width or height.
    val bitmap = Bitmap.createBitmap(size.width.coerceAtLeast(1), size.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(bitmap)
    canvas.drawColor(android.graphics.Color.WHITE)
    val paint = Paint().apply { color = android.graphics.Color.BLACK; strokeWidth = 6f; strokeCap = Paint.Cap.ROUND; isAntiAlias = true }
    strokes.forEach { points -> points.zipWithNext { a, b -> canvas.drawLine(a.x, a.y, b.x, b.y, paint) } }
    return bitmap
}
