package app.navigation

import E3.I_2

import app.storage.EventChannels

import q8.D_2

/** Collects the app event bus and sends the user to the login screen on each event. */
class EventCollectionBlock(
    private val navController: I_2,
) : suspend (D_2) -> Unit {

    override suspend fun invoke(scope: D_2) {
        // Suspends while collecting, and each event navigates to login.
        EventChannels.eventBus.a.b(EventCollector(0, navController))
    }
}
