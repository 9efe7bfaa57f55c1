/*
 * Shows a menu popup above overlay content, driven by a shared MenuState: the wrapper passes that
 * state to its gesture detector, and the popup composes only while the state is open.
 */
package app.util2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import app.menu.MenuGestureKey
import app.menu.MenuPopup
import app.menu.MenuPositionProvider
import app.menu.MenuScope
import app.menu.MenuState
import app.menu.MenuStatus
import app.menu.detectMenuGestures

var cachedValue: ImageVector? = null

@Composable
fun StateContent(
    state: MenuState,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    successContent: MenuScope.() -> Unit
) {
    val status = state.status
    // The popup is only composed while the menu is open
    if (status !is MenuStatus.Open) return
    // Keyed on status, so a new open status, for example one with a different offset, rebuilds the
    // position provider.
    val positionProvider = remember(status) { MenuPositionProvider(status.offset.toIntOffset()) }
    MenuPopup(positionProvider, onRetry, modifier, successContent)
}

@Composable
fun StateContentWithOverlay(
    state: MenuState,
    onRetry: () -> Unit,
    successContent: MenuScope.() -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    overlay: @Composable () -> Unit
) {
    // The MenuGestureKey key keeps the gesture handler running across recompositions. When
    // disabled, the modifier passes through untouched.
    val gestureModifier = if (enabled) {
        modifier.pointerInput(MenuGestureKey) { detectMenuGestures(state) }
    } else {
        modifier
    }

    // The overlay is placed first so the popup draws above it, and both children get the Box's
    // minimum constraints.
    Box(gestureModifier, propagateMinConstraints = true) {

        overlay()

        StateContent(
            state = state,
            onRetry = onRetry,
            successContent = successContent
        )
    }
}
