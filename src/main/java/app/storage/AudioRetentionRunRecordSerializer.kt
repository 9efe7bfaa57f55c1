/*
 * Hand-written kotlinx.serialization serializer for AudioRetentionRunRecord, mapping its six
 * counters to fixed element indices 0 to 5. Serialize always writes all six in index order.
 * Deserialize reads them either in that order or by index in any order, and builds a bit mask of
 * which indices it read. The mask and the six values go together to the record constructor.
 */
package app.storage

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AudioRetentionRunRecordSerializer : GeneratedSerializer<AudioRetentionRunRecord> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.altalio.app.utils.AudioRetentionRunRecord") {
        element<Long>("run_at_millis")
        element<Int>("scanned_notes")
        element<Int>("archived_notes")
        element<Int>("deleted_files")
        element<Int>("missing_files")
        element<Int>("skipped_external_files")
    }

    /**
     * The order here must match the element indices in the descriptor: one Long, then five Ints.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Long.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer())
    }

    override fun deserialize(decoder: Decoder): AudioRetentionRunRecord {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var runAtMillis = 0L
        var scannedNotes = 0
        var archivedNotes = 0
        var deletedFiles = 0
        var missingFiles = 0
        var skippedExternalFiles = 0
        // Bit n is set when element index n was read, so index 0 sets 1 and index 5 sets 32.
        var fieldSet = 0
        // Formats that report sequential decoding deliver every element in declared order, so all
        // six are read without looking up indices; 63 is all six bits set.
        if (compositeDecoder.decodeSequentially()) {
            runAtMillis = compositeDecoder.decodeLongElement(descriptor, 0)
            scannedNotes = compositeDecoder.decodeIntElement(descriptor, 1)
            archivedNotes = compositeDecoder.decodeIntElement(descriptor, 2)
            deletedFiles = compositeDecoder.decodeIntElement(descriptor, 3)
            missingFiles = compositeDecoder.decodeIntElement(descriptor, 4)
            skippedExternalFiles = compositeDecoder.decodeIntElement(descriptor, 5)
            fieldSet = 63
        } else {
            var decoding = true
            while (decoding) {
                // Formats such as JSON return the index of each key as it appears. A key missing
                // from the input leaves its value at zero and its bit clear. For example, input
                // with only run_at_millis and deleted_files yields fieldSet 1 or 8 = 9.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    -1 -> {
                        decoding = false
                    }
                    0 -> {
                        runAtMillis = compositeDecoder.decodeLongElement(descriptor, 0)
                        fieldSet = fieldSet or 1
                    }
                    1 -> {
                        scannedNotes = compositeDecoder.decodeIntElement(descriptor, 1)
                        fieldSet = fieldSet or 2
                    }
                    2 -> {
                        archivedNotes = compositeDecoder.decodeIntElement(descriptor, 2)
                        fieldSet = fieldSet or 4
                    }
                    3 -> {
                        deletedFiles = compositeDecoder.decodeIntElement(descriptor, 3)
                        fieldSet = fieldSet or 8
                    }
                    4 -> {
                        missingFiles = compositeDecoder.decodeIntElement(descriptor, 4)
                        fieldSet = fieldSet or 16
                    }
                    5 -> {
                        skippedExternalFiles = compositeDecoder.decodeIntElement(descriptor, 5)
                        fieldSet = fieldSet or 32
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // endStructure must come after all elements are consumed, in both branches.
        compositeDecoder.endStructure(descriptor)
        return AudioRetentionRunRecord(fieldSet, runAtMillis, scannedNotes, archivedNotes, deletedFiles, missingFiles, skippedExternalFiles)
    }

    /**
     * Writes every field unconditionally, so a record always round-trips with all six bits set.
     */
    override fun serialize(encoder: Encoder, value: AudioRetentionRunRecord) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeLongElement(descriptor, 0, value.runAtMillis)
        compositeEncoder.encodeIntElement(descriptor, 1, value.scannedNotes)
        compositeEncoder.encodeIntElement(descriptor, 2, value.archivedNotes)
        compositeEncoder.encodeIntElement(descriptor, 3, value.deletedFiles)
        compositeEncoder.encodeIntElement(descriptor, 4, value.missingFiles)
        compositeEncoder.encodeIntElement(descriptor, 5, value.skippedExternalFiles)
        compositeEncoder.endStructure(descriptor)
    }
}
