/*
 * Renders the student offer from EduOfferViewModel.state. It shows a spinner while loading and a
 * notice when there is no offer or the offer is disabled. Otherwise it shows the offer card,
 * followed by either the redeemed message or a proof field with a claim button. A claim trims the
 * proof, sets applying, clears the error and then launches applyEduOffer in the view model's
 * scope. While applying is set, the field and the button are disabled. The error line sits below
 * every branch.
 */
@file:JvmName("OfferScreenKt")

package app.util2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.storage.localizedString
import app.util.ComposeComponents
import edu.jalnero.EduOfferCard
import edu.jalnero.EduOfferViewModel
import edu.jalnero.applyEduOffer
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The student offer: the offer's card, the proof the student gives and the button that applies for
 * it. A blank proof does nothing, and no request starts while one is running or once the offer is
 * redeemed.
 */
@Composable
fun OfferScreen(viewModel: EduOfferViewModel) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsState()
    // The proof text lives only in this composition, not in the view model, so it is lost when the
    // screen leaves the composition.
    val proof = remember { mutableStateOf("") }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The offer is copied into a local so that the null check in the when lets the else branch
        // use it as non-null.
        val offer = state.offer
        when {
            // Loading is checked first, so it hides everything else, even an offer that is already
            // redeemed.
            state.loading -> CircularProgressIndicator()
            offer == null || !state.enabled -> Text(localizedString("暂无可领取的教育优惠", "No student offer is available"), color = ComposeComponents.tertiaryTextColor())
            else -> {
                Surface(shape = RoundedCornerShape(12.dp), color = ComposeComponents.cardColor()) {
                    EduOfferCard(offer.description, offer.eligibility, offer.title, offer.credits, context)
                }
                if (state.redeemed) {
                    // When no credit amount came back, a plain redeemed message replaces the
                    // count.
                    val granted = state.grantedCredits
                    Text(
                        if (granted != null) localizedString("已领取 $granted 积分", "$granted credits added") else localizedString("已领取", "Offer redeemed"),
                        color = ComposeComponents.accentColor(),
                    )
                } else {
                    OutlinedTextField(
                        value = proof.value,
                        onValueChange = { proof.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(localizedString("学校或学生证明", "School or student proof")) },
                        enabled = !state.applying,
                    )
                    // The click checks applying and redeemed again, because the state can change
                    // after the button was last drawn. The proof is sent trimmed: "  AB12  " goes
                    // out as "AB12".
                    Button(
                        onClick = {
                            val trimmed = proof.value.trim()
                            if (trimmed.isNotBlank() && !state.applying && !state.redeemed) {
                                // Applying is set before the coroutine starts, so the field and
                                // button turn disabled on the next recomposition. The error is
                                // cleared so an old message does not sit beside the new attempt.
                                viewModel._state.update { it.copy(applying = true, errorText = "") }
                                viewModel.viewModelScope.launch { applyEduOffer(viewModel, trimmed) }
                            }
                        },
                        enabled = !state.applying && proof.value.isNotBlank(),
                    ) {
                        Text(if (state.applying) localizedString("提交中…", "Submitting…") else localizedString("领取优惠", "Claim offer"))
                    }
                }
            }
        }
        // This check is outside the when, so an error shows in every branch, including while
        // loading.
        if (state.errorText.isNotBlank()) {
            Text(state.errorText, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
    }
}
