package app.storage

import identity.PeerIdentity

/**
 * Groups a stored identity record with a PeerIdentity; equality compares both.
 */
data class LocalMeshResolvedIdentity(
    val stored: LocalMeshStoredIdentity,
    val identity: PeerIdentity,
)
