/*
 * Holds a stored identity together with the PeerIdentity resolved for it.
 */
package app.storage

import app.crypto.PeerIdentity

data class LocalMeshResolvedIdentity(
    val stored: LocalMeshStoredIdentity,
    val identity: PeerIdentity,
)
