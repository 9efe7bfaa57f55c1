package app.util

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The scroll position of a screen whose content is taller than the window. */
@Composable
fun rememberScreenScrollState(): ScrollState = rememberScrollState()

/** Lets a screen's column scroll vertically with [state]. */
fun Modifier.screenScroll(state: ScrollState): Modifier = verticalScroll(state)
