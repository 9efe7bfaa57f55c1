package app.storage

import kotlin.sequences.SequenceScope

suspend fun SequenceScope<String>.emitKeywords(input: String) {
  val normalized = input.trim().lowercase()
  if (normalized.isBlank()) return

  yield(normalized)

  // Without any CJK character, only the whole string is emitted.
  val hasCjk = normalized.any { Character.UnicodeScript.of(it.code) in KeywordExtractor.CJK_SCRIPTS }
  if (!hasCjk) return

  // CJK characters are emitted one by one, then every bigram and trigram of the whole string.
  normalized.forEach { ch ->
    if (Character.UnicodeScript.of(ch.code) in KeywordExtractor.CJK_SCRIPTS) {
      yield(ch.toString())
    }
  }

  if (normalized.length >= 2) {
    // Windows include non-CJK characters and can repeat earlier yields.
    normalized.windowed(2).forEach { yield(it) }
  }

  if (normalized.length >= 3) {
    normalized.windowed(3).forEach { yield(it) }
  }
}
