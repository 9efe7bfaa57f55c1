package app.scan

/**
 * Pairs a MeshKind with the raw text it applies to.
 */
data class LocalMeshScanPayload(
    val kind: MeshKind,
    val data: String
)
