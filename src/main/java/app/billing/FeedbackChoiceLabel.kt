package app.billing

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.account.FeedbackChoice

// The feedback category chip's label, moved out of SubscriptionContent.kt, whose other labels wait
// for types of other screens.

@Composable
fun FeedbackChoiceLabel(choice: FeedbackChoice, selected: Boolean) {
    // The colours are fixed rather than taken from the theme, so the surrounding container must
    // give enough contrast for both black and white text.
    Text(
        text = choice.label,
        color = if (selected) Color.Black else Color.White,
    )
}
