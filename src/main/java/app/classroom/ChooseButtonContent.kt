/*
 * Supplies a button row's content as one Text localized to the current language.
 */
package app.classroom

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.storage.localizedString

internal val ChooseButtonContent: @Composable RowScope.() -> Unit = { Text(localizedString("选择", "Choose")) }
