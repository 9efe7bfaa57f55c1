/*
 * Horizontal scrolling row of topic chips, plus a helper that builds a Hilt ViewModel factory for
 * a ViewModelStoreOwner by walking from the Compose context up to the host ComponentActivity.
 */
package app.util2

import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.notes.ui.MemoActionHandler
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

@Composable
fun TopicChips(topics: List<String>, selected: String, onSelect: (String) -> Unit) {
    // The row's items come from MemoActionHandler, built from the topics, the selected value and
    // the selection callback.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        content = MemoActionHandler(topics, selected, onSelect, 0),
    )
}

// Finds the host `ComponentActivity` from the Compose context and builds a
// `HiltViewModelFactory` for it, wrapping the owner's default factory.
@Composable
fun createHiltViewModelFactory(navBackStackEntry: ViewModelStoreOwner): ViewModelProvider.Factory? {
    // An owner without a default factory gets null back rather than an exception.
    if (navBackStackEntry !is HasDefaultViewModelProviderFactory) {
        // No default factory to delegate to
        return null
    }
    var ctx = LocalContext.current
    val delegateFactory = navBackStackEntry.defaultViewModelProviderFactory
    // Each pass unwraps one ContextWrapper layer through baseContext until a ComponentActivity
    // turns up; the loop also ends once the context is no longer a wrapper.
    while (ctx is ContextWrapper) {
        if (ctx is ComponentActivity) {
            return HiltViewModelFactory.createInternal(ctx, delegateFactory)
        }
        ctx = ctx.baseContext
    }
    // Reaching this line throws IllegalStateException and names the last context examined.
    error("Expected an activity context for creating a HiltViewModelFactory but instead found: $ctx")
}
