/*
 * Holds the offer screen state as one immutable snapshot, which callers replace through copy.
 */
package edu.jalnero

import com.altalio.app.data.model.EduOfferDto

data class EduOfferState(
    val loading: Boolean,
    val enabled: Boolean,
    val offer: EduOfferDto?,
    val redeemed: Boolean,
    val applying: Boolean,
    val grantedCredits: Int?,
    val errorText: String,
) {
    /**
     * Prints under the label UiState rather than the class name.
     */
    override fun toString(): String =
        "UiState(loading=$loading, enabled=$enabled, offer=$offer, redeemed=$redeemed, applying=$applying, grantedCredits=$grantedCredits, errorText=$errorText)"
}
