package app.launch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.util.AppNavHost
import app.util.RootAwareScreen

/**
 * The activity's content: the navigation host inside the app's theme. A note id and a launch payload are each handed on
 * until the host reports that it has used them; requestKey makes a repeated payload count again.
 */
@Composable
fun MainContent(payload: LaunchPayload?, requestKey: Int, openNoteId: String?) {
    var pendingNoteId by remember(openNoteId) { mutableStateOf(openNoteId) }
    var pendingPayload by remember(payload, requestKey) { mutableStateOf(payload) }
    RootAwareScreen.Content {
        AppNavHost(
            onStartDestinationResolved = pendingNoteId.orEmpty(),
            launchPayload = pendingPayload,
            launchPayloadVersion = requestKey,
            onStartDestinationConsumed = { pendingNoteId = null },
            onConsumeLaunchPayload = { pendingPayload = null },
        )
    }
}
