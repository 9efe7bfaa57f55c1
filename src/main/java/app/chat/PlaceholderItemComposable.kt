/*
 * Wraps HeroImage and ActionCard as lazy-list item lambdas, so they can be passed wherever
 * LazyItemScope item content is expected.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.util.ActionCard
import app.util.HeroImage

internal val heroImageItem: @Composable LazyItemScope.() -> Unit = {
    HeroImage()
}

internal val actionCardItem: @Composable LazyItemScope.() -> Unit = {
    ActionCard()
}
