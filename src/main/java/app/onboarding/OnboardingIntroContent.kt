/*
 * Draws a centered ✕ glyph in the close-button content color at 16sp; PhotoSourceContent places it
 * inside its circular close button.
 */
package app.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.theme.ColorPalette
import androidx.compose.ui.unit.sp

@Composable
internal fun OnboardingIntroContent() {
  Box(
    contentAlignment = Alignment.Center,
  ) {
    Text("✕", color = ColorPalette.closeButtonContent, fontSize = 16.sp)
  }
}
