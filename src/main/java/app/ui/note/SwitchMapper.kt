/*
 * A single function object whose behaviour is fixed by the kind given at construction. Each call
 * casts its argument to the type that kind expects and returns one of these: a key (an id, url or
 * composite string), rewritten text, a Boolean test on a line, or Unit after a side effect. A
 * wrong argument type fails the cast with ClassCastException. The only state is the immutable
 * kind, so one instance can be reused for any number of calls.
 */
package app.ui.note

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.data.local.PendingAudioUploadEntity
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.AttachmentDto
import com.altalio.app.data.model.AudioMarkerDto
import com.altalio.app.data.model.ChatMessageDto
import com.altalio.app.data.model.LinkDto
import com.altalio.app.data.model.MemoDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.SegmentDto
import com.altalio.app.data.model.TodoDto
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.a
import kotlinx.serialization.descriptors.b
import kotlinx.serialization.json.JsonBuilder

/**
 * Kind values above 28 or below 0 reach the else branch.
 */
class SwitchMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> return (it as AiActionResultDto).id
            1 -> return (it as LinkDto).url
            2 -> return it as String
            3 -> return (it as MemoDto).id
            4 -> return (it as TodoDto).id
            5 -> {
                val marker = it as AudioMarkerDto
                // A marker without an id falls back to its time, so timeMs 1500 gives the key
                // "1500".
                return marker.id ?: marker.timeMs.toString()
            }
            6 -> {
                val segment = it as SegmentDto
                // The key joins start, end and the text hash, so two segments collide only if all
                // three match.
                return "${segment.start}-${segment.end}-${segment.text.hashCode()}"
            }
            7 -> return (it as AttachmentDto).id
            // Kinds 8, 9, 15 and 24 return Unit without reading the argument.
            8 -> return Unit
            9 -> return Unit
            10 -> {
                val line = it as String
                val normalized = line.trim()
                if (normalized.isBlank()) return "**加粗文字**"
                // The length check stops a bare "***" (length 3) from being stripped. It is
                // wrapped instead and becomes "*****".
                if (normalized.startsWith("**") && normalized.endsWith("**") && normalized.length >= 4) {
                    // Only the trimmed part is replaced, so "  **hi**  " keeps its outer spaces
                    // and becomes "  hi  ".
                    return line.replace(normalized, normalized.removePrefix("**").removeSuffix("**"))
                }
                return line.replace(normalized, "**$normalized**")
            }
            11 -> return "#${it as String}"
            12 -> return (it as SegmentDto).text
            13 -> return (it as AiActionResultDto).id
            14 -> {
                (it as JsonBuilder).ignoreUnknownKeys = true
                return Unit
            }
            15 -> return Unit
            16 -> return (it as String).trim()
            // "- item" gives "item". "-* x" loses both markers and gives "x".
            17 -> return (it as String).removePrefix("-").removePrefix("*").trim()
            // "[x] done" and "[ ] done" both give "done".
            18 -> return (it as String).removePrefix("[ ]").removePrefix("[x]").trim()
            19 -> return (it as String).isNotBlank()
            20 -> {
                val text = it as String
                // Treats a line as heading-like if it starts with "#" or ends with a full-width or
                // ASCII colon.
                return text.startsWith("#") || text.endsWith("：") || text.endsWith(":")
            }
            21 -> {
                val message = it as ChatMessageDto
                // The role match ignores case, so "Assistant" gives "AI: ..." and any other role
                // gives "Me: ...".
                return "${if (message.role.equals("assistant", ignoreCase = true)) "AI" else "Me"}: ${message.content}"
            }
            22 -> return (it as PendingAudioUploadEntity).localId
            23 -> {
                // Dashed ring drawn just inside the canvas bounds.
                with(it as DrawScope) {
                    // The 3dp stroke is centred on the radius, so it reaches 1.5dp outward and
                    // leaves a 0.5dp gap to the canvas edge. The dash array uses pixels: 14 on, 12
                    // off.
                    drawCircle(
                        color = Color(0xFFF4B488),
                        radius = size.minDimension / 2f - 2.dp.toPx(),
                        style = Stroke(
                            width = 3.dp.toPx(),
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(14f, 12f), 0f)
                        )
                    )
                }
                return Unit
            }
            24 -> return Unit
            // Kind 25 returns the argument itself with no cast.
            25 -> return it
            26 -> return (it as NoteDto).id
            27 -> return (it as NoteDto).id
            28 -> return a(it as ClassSerialDescriptorBuilder)
            else -> return b(it as ClassSerialDescriptorBuilder)
        }
    }
}
