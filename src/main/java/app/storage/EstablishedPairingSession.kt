package app.storage

/**
 * 配对会话建立结果。
 * 字段均为字符串或标量，不持有密钥对象。
 */
data class EstablishedPairingSession(
    val sessionId: String,
    val localPeerId: String,
    val remotePeerId: String,
    val remoteDeviceLabel: String,
    val remotePublicKeyBase64: String,
    val verificationCode: String,
    val establishedAtMillis: Long
)
