/*
 * Wraps ComposeContent in a full-width rounded card and passes all four arguments through
 * unchanged.
 */
package app.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ask.ComposeContent
import app.util.ComposeComponents

@Composable
fun LazyItemScope.ListItemContent(
  title: String,
  permissions: C0.z_2,
  enabled: Boolean,
  items: List<*>,
) {
  // This Surface adds only the 16dp rounded corners and the shared card color; the inner content
  // decides its own layout.
  Surface(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(16.dp),
    color = ComposeComponents.cardColor(),
  ) {
    ComposeContent(title, permissions, enabled, items)
  }
}
