// The serializer is written by hand against the same kotlinx.serialization internals that plugin-generated serializers use.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.note

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Implements GeneratedSerializer directly, so the runtime can get element serializers through
 * childSerializers as well as through the descriptor. The element order fixed in init is the index
 * order every method below relies on.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ChildClassroomSummarySerializer : GeneratedSerializer<ChildClassroomSummary> {
   /**
    * Assigned once in init. Both deserialize and serialize pass it to every element call, so the
    * indices they use come from this one descriptor.
    */
   override val descriptor: SerialDescriptor

   init {
      // Nine elements are declared, matching the nine fields and the indices 0 to 8 used below.
      // The count passed here must equal the number of addElement calls.
      val classDescriptor = PluginGeneratedSerialDescriptor("com.altalio.app.ui.note.ChildClassroomSummary", this, 9)
      // The second argument marks each element optional, so a missing key does not make decoding
      // fail and the field keeps its starting value.
      classDescriptor.addElement("avg_mlu", true)
      classDescriptor.addElement("child_utterance_count", true)
      classDescriptor.addElement("child_talk_ratio", true)
      classDescriptor.addElement("parent_talk_ratio", true)
      classDescriptor.addElement("silence_ratio", true)
      classDescriptor.addElement("duration_seconds", true)
      classDescriptor.addElement("avg_child_response_latency_ms", true)
      classDescriptor.addElement("parent_interrupt_count", true)
      classDescriptor.addElement("parent_interrupt_rate", true)
      descriptor = classDescriptor
   }

   /**
    * The order follows the descriptor indices. Only index 1 is a non-null Int, index 7 is a
    * nullable Int and the rest are nullable Doubles. Reordering either list without the other
    * mismatches the types.
    */
   override fun childSerializers(): Array<KSerializer<*>> {
      val doubleSerializer = DoubleSerializer
      val nullableDouble = doubleSerializer.nullable
      val intSerializer = IntSerializer
      return arrayOf<KSerializer<*>>(
         nullableDouble,
         intSerializer,
         doubleSerializer.nullable,
         doubleSerializer.nullable,
         doubleSerializer.nullable,
         doubleSerializer.nullable,
         doubleSerializer.nullable,
         intSerializer.nullable,
         doubleSerializer.nullable
      )
   }

   override fun deserialize(decoder: Decoder): ChildClassroomSummary {
      val compositeDecoder = decoder.beginStructure(descriptor)
      // A field keeps its starting value when its key is absent: null for the nullable fields and
      // 0 for the utterance count.
      var avgMlu: Double? = null
      var childUtteranceCount = 0
      var childTalkRatio: Double? = null
      var parentTalkRatio: Double? = null
      var silenceRatio: Double? = null
      var durationSeconds: Double? = null
      var avgChildResponseLatencyMs: Double? = null
      var parentInterruptCount: Int? = null
      var parentInterruptRate: Double? = null
      // Bit i is set when element i was read, so the value records which keys were present.
      var seenMask: Int
      // Formats that return true promise every element in index order, so all nine are read
      // straight through without asking for indices.
      if (compositeDecoder.decodeSequentially()) {
         val doubleSerializer = DoubleSerializer
         avgMlu = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, doubleSerializer, null)
         childUtteranceCount = compositeDecoder.decodeIntElement(descriptor, 1)
         childTalkRatio = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, doubleSerializer, null)
         parentTalkRatio = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, doubleSerializer, null)
         silenceRatio = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, doubleSerializer, null)
         durationSeconds = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, doubleSerializer, null)
         avgChildResponseLatencyMs = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, doubleSerializer, null)
         parentInterruptCount = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, IntSerializer, null)
         parentInterruptRate = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, doubleSerializer, null)
         // 511 has the nine low bits set, one for each element read above.
         seenMask = 511
      } else {
         var reading = true
         seenMask = 0
         while (reading) {
            // Returns the next element's index in whatever order the input holds, or -1 once the
            // structure is exhausted, which ends the loop.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            // Any index outside 0 to 8 reaches the else branch and throws UnknownFieldException.
            when (index) {
               -1 -> reading = false
               0 -> {
                  // The current value is passed as the previous one, so if a key repeats it is
                  // decoded again and the later value replaces the earlier one. The bit is set
                  // either way.
                  avgMlu = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, DoubleSerializer, avgMlu)
                  seenMask = seenMask or 1
               }
               1 -> {
                  // Decoded as a primitive Int with no null branch, unlike index 7, which accepts
                  // null.
                  childUtteranceCount = compositeDecoder.decodeIntElement(descriptor, 1)
                  seenMask = seenMask or 2
               }
               2 -> {
                  childTalkRatio = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, DoubleSerializer, childTalkRatio)
                  seenMask = seenMask or 4
               }
               3 -> {
                  parentTalkRatio = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, DoubleSerializer, parentTalkRatio)
                  seenMask = seenMask or 8
               }
               4 -> {
                  silenceRatio = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, DoubleSerializer, silenceRatio)
                  seenMask = seenMask or 16
               }
               5 -> {
                  durationSeconds = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, DoubleSerializer, durationSeconds)
                  seenMask = seenMask or 32
               }
               6 -> {
                  avgChildResponseLatencyMs = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, DoubleSerializer, avgChildResponseLatencyMs)
                  seenMask = seenMask or 64
               }
               7 -> {
                  parentInterruptCount = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, IntSerializer, parentInterruptCount)
                  seenMask = seenMask or 128
               }
               8 -> {
                  parentInterruptRate = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, DoubleSerializer, parentInterruptRate)
                  seenMask = seenMask or 256
               }
               else -> throw UnknownFieldException(index)
            }
         }
      }
      // Must come after the last element is read, so the decoder can close the structure it
      // opened.
      compositeDecoder.endStructure(descriptor)
      // seenMask goes first, ahead of the nine field values in descriptor order. Example: input
      // holding only child_utterance_count and silence_ratio gives 2 or 16, which is 18.
      return ChildClassroomSummary(
         seenMask,
         avgMlu,
         childUtteranceCount,
         childTalkRatio,
         parentTalkRatio,
         silenceRatio,
         durationSeconds,
         avgChildResponseLatencyMs,
         parentInterruptCount,
         parentInterruptRate
      )
   }

   /**
    * Writes the elements in index order between beginStructure and endStructure. An element whose
    * value equals its starting value is skipped unless the encoder asks for defaults.
    */
   override fun serialize(encoder: Encoder, value: ChildClassroomSummary) {
      val compositeEncoder = encoder.beginStructure(descriptor)
      // When shouldEncodeElementDefault is false, a null avgMlu is left out of the output entirely
      // rather than written as null.
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.avgMlu != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 0, DoubleSerializer, value.avgMlu)
      }

      // Here the skipped value is 0, not null. A count of 0 is omitted unless defaults are
      // requested, and decoding then restores 0.
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.childUtteranceCount != 0) {
         compositeEncoder.encodeIntElement(descriptor, 1, value.childUtteranceCount)
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.childTalkRatio != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 2, DoubleSerializer, value.childTalkRatio)
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.parentTalkRatio != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 3, DoubleSerializer, value.parentTalkRatio)
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.silenceRatio != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 4, DoubleSerializer, value.silenceRatio)
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.durationSeconds != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 5, DoubleSerializer, value.durationSeconds)
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.avgChildResponseLatencyMs != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 6, DoubleSerializer, value.avgChildResponseLatencyMs)
      }

      // A nullable Int element, written with IntSerializer and omitted when null under the same
      // rule.
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.parentInterruptCount != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 7, IntSerializer, value.parentInterruptCount)
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.parentInterruptRate != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 8, DoubleSerializer, value.parentInterruptRate)
      }

      // Closes the structure opened at the start, after every element has been considered.
      compositeEncoder.endStructure(descriptor)
   }
}
