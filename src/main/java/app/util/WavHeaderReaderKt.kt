package app.util

/** Returns true if the input starts with a RIFF or RF64 header of form type WAVE. */
fun checkWavFileType(input: V2.k_2): Boolean {
    val scratch = E2.v_2(8)
    val riffType = C3.f_2.a(input, scratch).a
    // "RIFF" and "RF64"
    if (riffType != 1380533830 && riffType != 1380333108) {
        return false
    }
    // In a RIFF header, the form type is the four bytes right after the 8-byte chunk header.
    input.i(scratch.a_3, 0, 4, false)
    scratch.G(0)
    val formType = scratch.g()
    // "WAVE"
    if (formType != 1463899717) {
        E2.a.l("WavHeaderReader", "Unsupported form type: $formType")
        return false
    }
    return true
}

/** Skips chunks until the one with the given id is found and returns its header. */
@Throws(B2.O_2::class)
fun skipToChunk(chunkId: Int, input: V2.k_2, scratch: E2.v_2): C3.f_2 {
    var chunkHeader = C3.f_2.a(input, scratch)
    while (chunkHeader.a != chunkId) {
        E2.a.l("WavHeaderReader", "Ignoring unknown WAV chunk: " + chunkHeader.a)
        val size = chunkHeader.b
        // Chunks are padded to an even size.
        var bytesToSkip = 8L + size
        // For example, a size of 5 gives 8 + 5 + 1 = 14 bytes, the same as a size of 6.
        if (size % 2L != 0L) {
            bytesToSkip = 9L + size
        }
        // The sum is a Long so it cannot wrap, and this check makes the toInt() below lossless.
        if (bytesToSkip > Int.MAX_VALUE.toLong()) {
            throw B2.O_2.b("Chunk is too large (~2GB+) to skip; id: " + chunkHeader.a)
        }
        input.f(bytesToSkip.toInt())
        chunkHeader = C3.f_2.a(input, scratch)
    }
    return chunkHeader
}
