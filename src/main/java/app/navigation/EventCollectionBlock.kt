package app.navigation

import androidx.navigation.NavController

import app.storage.EventChannels

import kotlinx.coroutines.CoroutineScope

/** Collects the app event bus and sends the user to the login screen on each event. */
class EventCollectionBlock(
    private val navController: NavController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while collecting, and each event navigates to login.
        EventChannels.eventBus.collect(EventCollector(0, navController))
    }
}
