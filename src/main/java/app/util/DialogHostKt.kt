@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator

/**
 * Shows a dialog for every entry on [dialogNavigator]'s back stack that is at least STARTED
 * (every entry in inspection mode) and completes transitions of dialogs that are gone.
 */
@Composable
fun renderDialogDestinations(
    dialogNavigator: DialogNavigator,
) {
    val saveableStateHolder = rememberSaveableStateHolder()
    val stack by dialogNavigator.backStack.collectAsState()
    val transitionsInProgress by dialogNavigator.transitionInProgress.collectAsState()

    // Inspection mode shows every entry; otherwise only entries that are at least STARTED.
    val inStart = LocalInspectionMode.current
    // Rebuilt whenever the back stack changes. It is seeded with entries already at least STARTED
    // so those dialogs show on the first composition, before any lifecycle callback runs.
    val activeDialogOrder = remember(stack) {
        mutableStateListOf<NavBackStackEntry>().also { visible ->
            visible.addAll(stack.filter { inStart || it.lifecycle.currentState >= Lifecycle.State.STARTED })
        }
    }

    // After seeding, lifecycle events add entries to and remove them from activeDialogOrder.
    renderDialogEntries(activeDialogOrder, stack)

    // Entries whose dialog content is still composed.
    val dismissPending = remember { mutableStateListOf<NavBackStackEntry>() }

    for (entry in activeDialogOrder) {
        // Throws ClassCastException if an entry on this navigator's stack is not a
        // DialogNavigator.Destination.
        val entryDestination = entry.destination as DialogNavigator.Destination
        Dialog(
            onDismissRequest = { dialogNavigator.dismiss(entry) },
            properties = entryDestination.dialogProperties
        ) {
            DisposableEffect(entry) {
                dismissPending.add(entry)
                // Completion is reported only once the dialog content leaves composition, so the
                // entry's lifecycle can advance after its UI is gone.
                onDispose {
                    dialogNavigator.onTransitionComplete(entry)
                    dismissPending.remove(entry)
                }
            }
            provideDialogContent(entry, saveableStateHolder) {
                (entryDestination.content as @Composable (NavBackStackEntry) -> Unit)(entry)
            }
        }
    }

    // Completes transitions of entries that left the back stack and whose dialog is no longer composed.
    LaunchedEffect(transitionsInProgress, dismissPending) {
        // Entries still on the back stack, or whose dialog is still composed, are skipped here;
        // the onDispose above completes the latter.
        transitionsInProgress.forEach { entry ->
            if (!dialogNavigator.backStack.value.contains(entry) && !dismissPending.contains(entry)) {
                dialogNavigator.onTransitionComplete(entry)
            }
        }
    }
}

/**
 * Keeps [activeDialogOrder] in step with the lifecycle of each entry in [stack]:
 * an entry is added on ON_START and removed on ON_STOP.
 */
@Composable
fun renderDialogEntries(
    activeDialogOrder: SnapshotStateList<NavBackStackEntry>,
    stack: kotlin.collections.List<androidx.navigation.NavBackStackEntry>,
) {
    val inStart = LocalInspectionMode.current

    for (entry in stack) {
        val entryLifecycle = entry.lifecycle

        // Keyed by the lifecycle so the observer is moved if it changes. Adding an observer
        // replays events up to the current state, so an entry that is already started gets
        // ON_START at once.
        DisposableEffect(entryLifecycle) {
            val observer = LifecycleEventObserver { _, event ->
                // Inspection mode shows the entry regardless of its lifecycle.
                if (inStart && !activeDialogOrder.contains(entry)) {
                    activeDialogOrder.add(entry)
                }
                // The contains check keeps a repeated ON_START from adding a duplicate.
                if (event == Lifecycle.Event.ON_START && !activeDialogOrder.contains(entry)) {
                    activeDialogOrder.add(entry)
                }
                if (event == Lifecycle.Event.ON_STOP) {
                    activeDialogOrder.remove(entry)
                }
            }
            entryLifecycle.addObserver(observer)
            onDispose {
                entryLifecycle.removeObserver(observer)
            }
        }
    }
}


fun Char.equalsIgnoreCaseOption(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false

    val thisUpper = this.uppercaseChar()
    val otherUpper = other.uppercaseChar()
    // Checks lowercase as well because some characters share a lowercase form but have different
    // uppercase forms.
    return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
}

fun checkRadix(radix: Int) {
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX) { "radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}" }
}

/**
 * Character.isWhitespace rejects no-break spaces such as U+00A0, while isSpaceChar accepts them.
 * Together they cover both.
 */
fun isWhitespaceOrSpace(ch: Char): Boolean = Character.isWhitespace(ch) || Character.isSpaceChar(ch)
