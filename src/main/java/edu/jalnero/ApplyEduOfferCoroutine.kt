/*
 * Sends the answer to the API and writes the outcome into the view model's state; every path
 * clears applying, whether the call succeeds, is rejected or throws.
 */
package edu.jalnero

import com.altalio.app.data.model.EduApplyRequest
import kotlinx.coroutines.flow.update

suspend fun applyEduOffer(vm: EduOfferViewModel, answer: String) {
    runCatching { vm.repo.api.applyEduOffer(EduApplyRequest(answer)) }
        .onSuccess { body ->
            val granted = body.data
            // Success needs both code 0 and non-null data; code 0 with null data falls to the else
            // branch and shows body.message as the error.
            if (body.code == 0 && granted != null)
                vm._state.update { it.copy(applying = false, redeemed = true, grantedCredits = granted.granted) }
            else vm._state.update { it.copy(applying = false, errorText = body.message) }
        }
        .onFailure { e -> vm._state.update { it.copy(applying = false, errorText = e.message.orEmpty()) } }
}
