/*
 * Lays out the given column content inside a Column whose padding and vertical spacing are chosen
 * by caseIndex.
 */
package app.assistant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/** Wraps [content] in a padded, evenly spaced column; the padding and spacing depend on [caseIndex]. */
class PaddedColumnContent(val content: @Composable ColumnScope.() -> Unit, val caseIndex: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Indices 0 and 1 give identical layouts using the shared theme padding and spacing, and
        // any other index uses a fixed 14 dp padding with 8 dp gaps.
        when (caseIndex) {
            0 -> {
                Column(
                    modifier = Modifier.padding(AppColors.contentPadding),
                    verticalArrangement = Arrangement.spacedBy(AppColors.itemSpacing)
                ) {
                    // The content runs in the Column's scope, so it can use ColumnScope modifiers
                    // such as weight.
                    content()
                }
            }
            1 -> {
                Column(
                    modifier = Modifier.padding(AppColors.contentPadding),
                    verticalArrangement = Arrangement.spacedBy(AppColors.itemSpacing)
                ) {
                    content()
                }
            }
            else -> {
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    content()
                }
            }
        }
    }
}
