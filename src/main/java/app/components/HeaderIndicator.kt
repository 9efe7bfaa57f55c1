package app.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.util.ComposeComponents

/** A short note beside a screen title; null shows nothing. */
@Composable
fun HeaderIndicator(text: String?) {
    if (text != null) Text(text, color = ComposeComponents.secondaryTextColor(), style = MaterialTheme.typography.labelMedium)
}
