/*
 * Gives a dialog's content a back stack entry as its ViewModelStoreOwner, LifecycleOwner and
 * SavedStateRegistryOwner, and scopes its saveable state to that entry. provideDialogContent
 * installs the entry into the three composition locals, then calls provideViewModelHost. That
 * function reads the owner back, fetches a BackStackEntryIdViewModel from it, and keys a
 * SaveableStateProvider by that ViewModel's id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.BackStackEntryIdViewModel
import java.lang.ref.WeakReference

/**
 * Provides [entry] as ViewModelStoreOwner, LifecycleOwner and SavedStateRegistryOwner for [content].
 */
@Composable
fun provideDialogContent(
    entry: NavBackStackEntry,
    registry: SaveableStateHolder,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides entry,
        LocalLifecycleOwner provides entry,
        LocalSavedStateRegistryOwner provides entry
    ) {
        // This runs inside the provider block so that LocalViewModelStoreOwner.current resolves to
        // entry.
        provideViewModelHost(registry, content)
    }
}

/**
 * Wraps [content] in a saveable state provider keyed by the id of a ViewModel
 * held by the current ViewModelStoreOwner.
 */
@Composable
fun provideViewModelHost(
    registry: SaveableStateHolder,
    content: @Composable () -> Unit,
) {
    // Throws IllegalStateException when no owner is in composition.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Owners without default creation extras get CreationExtras.Empty instead.
    val defaultProviderFactory = viewModelStoreOwner as? HasDefaultViewModelProviderFactory
    val creationExtras = if (defaultProviderFactory != null) {
        defaultProviderFactory.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    // The same owner yields the same ViewModel instance, so its id stays stable for this entry
    // across recompositions.
    val lifecycleEntry = viewModel<BackStackEntryIdViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        extras = creationExtras,
    )

    // The holder is referenced weakly, so the ViewModel's reference does not keep it from being
    // collected.
    lifecycleEntry.saveableStateHolderRef = WeakReference(registry)
    // Content state is saved under the entry's id and restored whenever this id comes back.
    registry.SaveableStateProvider(lifecycleEntry.id, content)
}


/**
 * Any character with code ≥ 128 counts. For example, "12 3" gives false, "a1" gives true, and ""
 * gives false.
 */
fun String.containsLetter(): Boolean = this.any { it.code >= 128 || it.isLetter() }
