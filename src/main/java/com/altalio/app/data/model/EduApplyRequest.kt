/*
 * Serializable request carrying one student proof string, encoded under the key student_proof.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EduApplyRequest(
    @SerialName("student_proof")
    val studentProof: String
)
