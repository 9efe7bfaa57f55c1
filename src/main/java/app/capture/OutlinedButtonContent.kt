/*
 * Shows an outlined button's label as one Text, chosen from two string resources by variant and
 * formatted with index + 1.
 */
package app.capture

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Content of an outlined button: a label chosen by [variant] and formatted with the 1-based [index].
 */
internal class OutlinedButtonContent(
    private val context: Context,
    private val index: Int,
    private val variant: Int
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Variants 0, 2 and 3 share the first resource; 1 and any other value get the second.
        when (variant) {
            0 -> {
                // Index 0 shows as 1, index 4 as 5.
                Text(text = context.getString(2131558680, index + 1))
            }
            1 -> {
                Text(text = context.getString(2131558681, index + 1))
            }
            2, 3 -> {
                Text(text = context.getString(2131558680, index + 1))
            }
            else -> {
                Text(text = context.getString(2131558681, index + 1))
            }
        }
    }
}
