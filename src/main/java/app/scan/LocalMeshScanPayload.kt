package app.scan

/**
 * Pairs a ScanKind with the raw text it applies to.
 */
data class LocalMeshScanPayload(
    val kind: ScanKind,
    val text: String
)
