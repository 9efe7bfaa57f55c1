/*
 * Converts PairingHello to and from any kotlinx.serialization format by hand. It uses the element
 * names peer_id, device_label, public_key_base64, nonce_base64 and created_at_millis, plus an
 * optional version. Decoding records in a bit mask which of the six elements arrived, rejects
 * input that lacks any of the five required ones, and fills a missing version with 1. Encoding
 * leaves version out when it is 1 unless the encoder asks for defaults, so both directions agree
 * on that default.
 */
package app.storage

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * GeneratedSerializer and throwMissingFieldException are internal kotlinx.serialization API and
 * need this opt-in.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PairingHelloSerializer : GeneratedSerializer<PairingHello> {
    /**
     * Element order fixes the indices 0 to 5 used by childSerializers, deserialize and serialize.
     * Reordering one of them without the others breaks decoding.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.altalio.app.utils.LocalMeshPairing.PairingHello") {
            element("version", Int.serializer().descriptor, isOptional = true)
            element("peer_id", String.serializer().descriptor)
            element("device_label", String.serializer().descriptor)
            element("public_key_base64", String.serializer().descriptor)
            element("nonce_base64", String.serializer().descriptor)
            element("created_at_millis", Long.serializer().descriptor)
        }

    /**
     * Must follow the descriptor's element order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Long.serializer()
    )

    override fun deserialize(decoder: Decoder): PairingHello {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // 每个已读取的字段在掩码中占一位
        var seenMask = 0
        // The 0 is only a placeholder: a missing version becomes 1 in the return statement.
        var version = 0
        var peerId: String? = null
        var deviceLabel: String? = null
        var publicKeyBase64: String? = null
        var nonceBase64: String? = null
        var createdAtMillis = 0L
        // Taken when the format promises every element in index order, so all six bits (63) are
        // marked at once.
        if (composite.decodeSequentially()) {
            version = composite.decodeIntElement(descriptor, 0)
            peerId = composite.decodeStringElement(descriptor, 1)
            deviceLabel = composite.decodeStringElement(descriptor, 2)
            publicKeyBase64 = composite.decodeStringElement(descriptor, 3)
            nonceBase64 = composite.decodeStringElement(descriptor, 4)
            createdAtMillis = composite.decodeLongElement(descriptor, 5)
            seenMask = 63
        } else {
            var reading = true
            while (reading) {
                // Elements may arrive in any order. A repeated element overwrites the earlier
                // value and sets the same bit again.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        version = composite.decodeIntElement(descriptor, 0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        peerId = composite.decodeStringElement(descriptor, 1)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        deviceLabel = composite.decodeStringElement(descriptor, 2)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        publicKeyBase64 = composite.decodeStringElement(descriptor, 3)
                        seenMask = seenMask or 0x8
                    }
                    4 -> {
                        nonceBase64 = composite.decodeStringElement(descriptor, 4)
                        seenMask = seenMask or 0x10
                    }
                    5 -> {
                        createdAtMillis = composite.decodeLongElement(descriptor, 5)
                        seenMask = seenMask or 0x20
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        composite.endStructure(descriptor)
        // 62 covers bits 1 to 5. Example: a message without created_at_millis gives mask 31, and
        // 31 and 62 is 30, so the missing-field exception is thrown.
        if (seenMask and 62 != 62) throwMissingFieldException(seenMask, 62, descriptor)
        // The non-null assertions hold because the mask check has confirmed all four strings were
        // read.
        return PairingHello(if (seenMask and 1 != 0) version else 1, peerId!!, deviceLabel!!, publicKeyBase64!!, nonceBase64!!, createdAtMillis)
    }

    override fun serialize(encoder: Encoder, value: PairingHello) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault is true for, e.g., Json with encodeDefaults = true. Otherwise
        // version 1 is left out and restored to 1 on decode.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.version != 1) {
            composite.encodeIntElement(descriptor, 0, value.version)
        }
        composite.encodeStringElement(descriptor, 1, value.peerId)
        composite.encodeStringElement(descriptor, 2, value.deviceLabel)
        composite.encodeStringElement(descriptor, 3, value.publicKeyBase64)
        composite.encodeStringElement(descriptor, 4, value.nonceBase64)
        composite.encodeLongElement(descriptor, 5, value.createdAtMillis)
        composite.endStructure(descriptor)
    }
}
