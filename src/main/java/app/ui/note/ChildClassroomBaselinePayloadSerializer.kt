/*
 * Converts ChildClassroomBaselinePayload to and from a kotlinx.serialization format as a structure
 * with one optional element, samples. Decoding accepts samples in whatever order the format
 * supplies it and falls back to an empty list when it is absent. Encoding leaves samples out when
 * it is empty, unless the format asks for defaults. Both directions take the list serializer from
 * the payload's childSerializers array.
 */
package app.ui.note

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object ChildClassroomBaselinePayloadSerializer : GeneratedSerializer<ChildClassroomBaselinePayload> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
                "com.altalio.app.ui.note.ChildClassroomBaselinePayload",
                this,
                1
            ).apply {
                // true marks samples as optional, so input without it decodes instead of failing.
                addElement("samples", true)
            }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ChildClassroomBaselinePayload.childSerializers[0])

    override fun deserialize(decoder: Decoder): ChildClassroomBaselinePayload {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = ChildClassroomBaselinePayload.childSerializers
        var samples: List<ChildClassroomMetricSample>? = null
        // Formats that report sequential decoding supply every element in order, so element 0 is
        // read directly without the index loop.
        if (compositeDecoder.decodeSequentially()) {
            samples = compositeDecoder.decodeSerializableElement(descriptor, 0, childSerializers[0], null) as List<ChildClassroomMetricSample>
            compositeDecoder.endStructure(descriptor)
            return ChildClassroomBaselinePayload(samples ?: emptyList())
        } else {
            var index = 1
            // The loop runs until decodeElementIndex returns -1, which means decoding is done;
            // index serves only as the loop flag.
            while (index != 0) {
                when (val elementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                    -1 -> { index = 0 }
                    // The samples read so far are passed as the previous value, so a repeated key
                    // is decoded with that value.
                    0 -> { samples = compositeDecoder.decodeSerializableElement(descriptor, 0, childSerializers[0], samples) as List<ChildClassroomMetricSample> }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        return ChildClassroomBaselinePayload(samples ?: emptyList())
    }

    override fun serialize(encoder: Encoder, value: ChildClassroomBaselinePayload) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        val samples = value.samples
        // The check uses list equality, so any empty list counts as the default and is skipped.
        // For example, samples = [] writes an empty structure.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || samples != emptyList<ChildClassroomMetricSample>()) {
            compositeEncoder.encodeSerializableElement(descriptor, 0, ChildClassroomBaselinePayload.childSerializers[0], samples)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
