/*
 * Composable body chosen by caseIndex. Case 0 lists one full-width entry per launcher icon option,
 * case 1 shows a single share control, and any other value shows a share control and an audio
 * retention control side by side. The handlers receive the provider, selected and error state
 * slots from the constructor; the retention handler takes only the error slot.
 */
package app.account

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.assistant.HubScreenContent
import app.audio.ShareActions
import app.ai.result.ActionRunner
import app.storage.LauncherIconSwitcher
import o0.H0_2

class ScreenContentFunction(
    private val context: Context,
    private val providerState: MutableState<Any?>,
    private val selectedState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val caseIndex: Int,
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    LauncherIconSwitcher.launcherIconOptions.forEach { option ->
                        val optionClick = remember(context, option) {
                            ActionRunner(context, option, providerState, selectedState, errorState)
                        }
                        H0_2.j(onClick = optionClick, modifier = Modifier.fillMaxWidth()) { HubScreenContent(option, context) }
                    }
                }
            }
            1 -> {
                // Only context is a key, so if different state objects are passed in later, this
                // remembered handler does not pick them up.
                val shareClick = remember(context) { ShareActions(context, providerState, selectedState, errorState, 1) }
                H0_2.b(onClick = shareClick) { }
            }
            else -> {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    val shareClick = remember(context) { ShareActions(context, providerState, selectedState, errorState, 2) }
                    H0_2.j(onClick = shareClick) { }
                    // Remembered with no keys, so one instance lasts as long as this call stays in
                    // the composition, even if errorState is replaced.
                    val retentionClick = remember { AudioRetentionRunRecord(errorState, 29) }
                    H0_2.j(onClick = retentionClick) { }
                }
            }
        }
    }
}
