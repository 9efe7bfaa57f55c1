package app.ui.note

/**
 * Holds zh and en text for each key. The instruction may be null.
 */
private data class RewriteMode(val key: String, val zh: String, val en: String, val instruction: String?)
