/*
 * Pairs a bitmap drawable with a flag saying whether it came from a cache, with equality over both
 * values.
 */
package app.media

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class CachedDrawable(
    drawable: BitmapDrawable,
    val isCached: Boolean,
) {
    val drawable: Drawable = drawable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CachedDrawable && drawable == other.drawable && isCached == other.isCached
    }

    override fun hashCode(): Int {
        // Combines the two hashes with multiplier 31, so instances that are equal under equals
        // also give the same hash.
        return drawable.hashCode() * 31 + isCached.hashCode()
    }
}
