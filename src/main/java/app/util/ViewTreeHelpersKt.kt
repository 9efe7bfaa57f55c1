/*
 * Stores and finds a SavedStateRegistryOwner under one numeric view-tag key. It also builds a
 * chevron vector icon on first use and caches it in a file-private variable.
 */
package app.util

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedChevronIcon: ImageVector? = null

/** Walks up the view hierarchy and returns the first owner stored in a view tag. */
fun View.getViewTreeOwner(): SavedStateRegistryOwner? {
    // The walk starts at this view, so its own tag wins over ancestors; it stops at the first
    // parent that is not a View.
    return generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(2131231027) as? SavedStateRegistryOwner }
        .firstOrNull()
}

/**
 * Writes under the same key getViewTreeOwner reads; null makes the lookup fall through to
 * ancestors.
 */
fun View.setViewTreeOwner(owner: SavedStateRegistryOwner?) { setTag(2131231027, owner) }

val ChevronIcon: ImageVector
    get() {
        // The path is an open stroke from (9,18) to (15,12) and back to (9,6), a right-pointing
        // angle.
        cachedChevronIcon?.let { return it }
        return ImageVector.Builder(
            name = "chevron-right",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            path(
                fill = SolidColor(Color.Transparent),
                stroke = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4f,
            ) {
                moveTo(9f, 18f)
                lineToRelative(6f, -6f)
                lineToRelative(-6f, -6f)
            }
        }.build().also { cachedChevronIcon = it }
    }
