/*
 * Fetches the offer through the repository and copies enabled, offer and redeemed into state, or
 * the response message when data is null; loading ends in either case.
 */
package edu.jalnero

import kotlinx.coroutines.flow.update

suspend fun loadEduOffer(vm: EduOfferViewModel) {
    val body = vm.repo.fetchEduOffer()
    val result = body.data
    if (result != null)
        vm._state.update { it.copy(loading = false, enabled = result.enabled, offer = result.offer, redeemed = result.redeemed) }
    else vm._state.update { it.copy(loading = false, errorText = body.message) }
}
