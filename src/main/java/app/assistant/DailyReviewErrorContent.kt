/*
 * Returns composable lambdas for the daily review's error area: a centred column with a readable
 * error message and a retry button, and an icon button that shows a text label.
 */
package app.assistant

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.storage.pickLocalizedText as joinNonBlank
import app.theme.Dimens
import app.util.ComposeComponents

/**
 * onDismiss is wired only to the Retry button, so the caller decides what a retry does, such as
 * clearing the error, reloading, or both.
 */
internal fun dailyReviewErrorContent(
    onDismiss: () -> Unit,
    message: String,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The fallback is resolved inside the lambda because LocalContext can only be read during
        // composition. toFriendlyMessage receives it together with the raw message.
        val fallback = joinNonBlank(LocalContext.current, "\u751f\u6210\u5931\u8d25", "Generation failed")
        // Limiting the width to 70% of the column makes long messages wrap rather than run across
        // the whole row.
        Text(
            text = ComposeComponents.toFriendlyMessage(message, fallback),
            modifier = Modifier.fillMaxWidth(0.7f),
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodySmall,
        )
        Button(onClick = onDismiss) {
            Text(joinNonBlank(LocalContext.current, "\u91cd\u8bd5", "Retry"))
        }
    }
}

internal fun dailyReviewActionButton(
    onClick: () -> Unit,
    label: String,
): @Composable () -> Unit = {
    IconButton(onClick = onClick) {
        Text(label)
    }
}
