/*
 * Converts ChildClassroomReport to and from any kotlinx.serialization format by hand, through a
 * seven-element descriptor whose indices tie childSerializers, deserialize and serialize together.
 * Decoding reads all seven elements in order when the decoder allows sequential reading. Otherwise
 * it loops over element indices in whatever order they arrive. Any element not seen gets a default
 * when the report is built. Encoding mirrors this and writes an element only if it differs from
 * that same default or the encoder asks for defaults. The defaults in deserialize and serialize
 * must stay equal, or an omitted field would come back changed.
 */
package app.ui.note

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * A singleton, so the descriptor and list serializers are built once and shared by every call.
 */
@OptIn(InternalSerializationApi::class)
object ChildClassroomReportSerializer : kotlinx.serialization.internal.GeneratedSerializer<ChildClassroomReport> {
    // Indexed like the descriptor; only entries 3 (sentences) and 6 (flashcards) are read.
    @Suppress("UNCHECKED_CAST")
    private val listSerializers: Array<KSerializer<Any?>> = Array(7) { index ->
        (if (index == 6) ListSerializer(ChildClassroomFlashcard.serializer())
        else ListSerializer(ChildClassroomSentence.serializer())) as KSerializer<Any?>
    }

    /**
     * Every element is optional, so a format may leave any of them out; the serial names here,
     * such as child_name, are the names the format sees, not the Kotlin property names.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.altalio.app.ui.note.ChildClassroomReport", this, 7).also {
            it.addElement("mode", isOptional = true)
            it.addElement("child_name", isOptional = true)
            it.addElement("subject", isOptional = true)
            it.addElement("sentences", isOptional = true)
            it.addElement("classroom_summary", isOptional = true)
            it.addElement("concepts", isOptional = true)
            it.addElement("flashcards", isOptional = true)
        }

    /**
     * Positions must match the descriptor indices. Entries 3 and 6 are the list serializers,
     * and 4 and 5 use their own serializers.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        val s = listSerializers
        // Only entries 1 and 2 are wrapped as nullable, matching the nullable childName and
        // subject; mode uses the plain String serializer.
        return arrayOf(
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            s[3],
            ChildClassroomSummarySerializer,
            ChildClassroomConceptsSerializer,
            s[6],
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ChildClassroomReport {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        val s = listSerializers
        // Bit i records that element i was read. For example, reading only mode and subject gives
        // 1 or 4 = 5. Elements left unread take their default values.
        var bitMask = 0
        // A null local means the element was not read; defaults are applied only after
        // endStructure.
        var mode: String? = null
        var childName: String? = null
        var subject: String? = null
        var sentences: List<ChildClassroomSentence>? = null
        var summary: ChildClassroomSummary? = null
        var concepts: ChildClassroomConcepts? = null
        var flashcards: List<ChildClassroomFlashcard>? = null
        // In sequential mode the decoder guarantees every element in index order, so each is read
        // once with no previous value, and 127 sets all seven bits.
        if (dec.decodeSequentially()) {
            mode = dec.decodeStringElement(desc, 0)
            childName = dec.decodeNullableSerializableElement(desc, 1, String.serializer(), null)
            subject = dec.decodeNullableSerializableElement(desc, 2, String.serializer(), null)
            sentences = dec.decodeSerializableElement(desc, 3, s[3], null) as List<ChildClassroomSentence>
            summary = dec.decodeSerializableElement(desc, 4, ChildClassroomSummarySerializer, null)
            concepts = dec.decodeSerializableElement(desc, 5, ChildClassroomConceptsSerializer, null)
            flashcards = dec.decodeSerializableElement(desc, 6, s[6], null) as List<ChildClassroomFlashcard>
            bitMask = 127
        } else {
            // Indices may arrive in any order or repeat; passing the current value as the previous
            // one lets the decoder merge or replace a repeated element. The loop stops when
            // decodeElementIndex returns -1.
            var idx = 0
            while (idx != -1) {
                idx = dec.decodeElementIndex(desc)
                when (idx) {
                    -1 -> {}
                    0 -> {
                        mode = dec.decodeStringElement(desc, 0)
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        childName = dec.decodeNullableSerializableElement(desc, 1, String.serializer(), childName)
                        bitMask = bitMask or 2
                    }
                    2 -> {
                        subject = dec.decodeNullableSerializableElement(desc, 2, String.serializer(), subject)
                        bitMask = bitMask or 4
                    }
                    3 -> {
                        sentences = dec.decodeSerializableElement(desc, 3, s[3], sentences) as List<ChildClassroomSentence>
                        bitMask = bitMask or 8
                    }
                    4 -> {
                        summary = dec.decodeSerializableElement(desc, 4, ChildClassroomSummarySerializer, summary)
                        bitMask = bitMask or 16
                    }
                    5 -> {
                        concepts = dec.decodeSerializableElement(desc, 5, ChildClassroomConceptsSerializer, concepts)
                        bitMask = bitMask or 32
                    }
                    6 -> {
                        flashcards = dec.decodeSerializableElement(desc, 6, s[6], flashcards) as List<ChildClassroomFlashcard>
                        bitMask = bitMask or 64
                    }
                    else -> throw kotlinx.serialization.UnknownFieldException(idx)
                }
            }
        }
        // Must run after the last element is read and before the result is built.
        dec.endStructure(desc)
        // For example, input holding only subject gives mode child_classroom, null childName,
        // empty sentences and flashcards, and freshly built summary and concepts.
        return ChildClassroomReport(
            mode = mode ?: "child_classroom",
            childName = childName,
            subject = subject,
            sentences = sentences ?: emptyList(),
            summary = summary ?: ChildClassroomSummary(),
            concepts = concepts ?: ChildClassroomConcepts(),
            flashcards = flashcards ?: emptyList(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: ChildClassroomReport) {
        val desc = descriptor
        val enc = encoder.beginStructure(desc)
        val s = listSerializers
        // Emit only fields that differ from their default values.
        if (enc.shouldEncodeElementDefault(desc, 0) || value.mode != "child_classroom") {
            enc.encodeStringElement(desc, 0, value.mode)
        }
        if (enc.shouldEncodeElementDefault(desc, 1) || value.childName != null) {
            enc.encodeNullableSerializableElement(desc, 1, String.serializer(), value.childName)
        }
        if (enc.shouldEncodeElementDefault(desc, 2) || value.subject != null) {
            enc.encodeNullableSerializableElement(desc, 2, String.serializer(), value.subject)
        }
        // List comparison is by content, so any empty list counts as the default and is skipped.
        if (enc.shouldEncodeElementDefault(desc, 3) || value.sentences != emptyList<Any?>()) {
            enc.encodeSerializableElement(desc, 3, s[3] as KSerializer<Any?>, value.sentences)
        }
        // Uses == against a newly built ChildClassroomSummary, so the result depends on that
        // class's equals.
        if (enc.shouldEncodeElementDefault(desc, 4) || value.summary != ChildClassroomSummary()) {
            enc.encodeSerializableElement(desc, 4, ChildClassroomSummarySerializer, value.summary)
        }
        if (enc.shouldEncodeElementDefault(desc, 5) || value.concepts != ChildClassroomConcepts()) {
            enc.encodeSerializableElement(desc, 5, ChildClassroomConceptsSerializer, value.concepts)
        }
        if (enc.shouldEncodeElementDefault(desc, 6) || value.flashcards != emptyList<Any?>()) {
            enc.encodeSerializableElement(desc, 6, s[6] as KSerializer<Any?>, value.flashcards)
        }
        // Closes the structure opened at the start of serialize.
        enc.endStructure(desc)
    }
}
