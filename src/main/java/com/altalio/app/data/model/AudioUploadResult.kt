/*
 * Maps the JSON keys audio_id and audio_url to audioId and audioUrl; neither may be absent.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AudioUploadResult(
    @SerialName("audio_id") val audioId: String,
    @SerialName("audio_url") val audioUrl: String,
)
