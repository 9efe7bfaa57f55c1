/*
 * Builds composable content lambdas for the offer screen: a button label that follows the offer's
 * applying flag, and a banner that shows NoteDetailContent on an error-coloured surface.
 */
package app.assistant

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.admin.ui.NoteDetailContent
import app.storage.pickLocalizedText as joinNonBlank
import app.theme.Radii as CornerRadius
import edu.jalnero.EduOfferState

/**
 * The applying flag is read inside the lambda, so the label changes whenever the state changes,
 * while the caller can keep the same lambda. Each branch passes joinNonBlank a pair of strings,
 * with the English form second.
 */
internal fun offerButtonLabel(
    context: Context,
    state: State<EduOfferState>,
): @Composable RowScope.() -> Unit = {
    Text(
        text = if (state.value.applying) joinNonBlank(context, "提交中…", "Submitting\u2026")
        else joinNonBlank(context, "领取优惠", "Claim offer")
    )
}

/**
 * The receiver is AnimatedVisibilityScope, so the lambda can be passed straight to
 * AnimatedVisibility as its content. The state is only handed on to NoteDetailContent.
 */
internal fun bannerContent(
    context: Context,
    state: State<*>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(CornerRadius.surface),
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
        NoteDetailContent(context, state)
    }
}
