package app.ui.note

import android.graphics.Bitmap

/**
 * toString is overridden so the state prints as Ready with its bitmap.
 */
data class BitmapReadyState(val bitmap: Bitmap) : ImageLoadState {
    // Keeps the state's short display name
    override fun toString(): String = "Ready(bitmap=$bitmap)"
}
