/*
 * Defines two button-content variants, each emitting a retry label inside a RowScope. One reads
 * the label from an Android string resource, and the other picks it with localizedString from
 * inline Chinese and English text. The sealed interface is private to this file.
 */
package app.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.altalio.app.R
import app.storage.localizedString

private sealed interface ButtonSlot {

    @Composable
    fun RowScope.Content()

    /** TextButton 内容 */
    data object TextButtonSlot : ButtonSlot {
        @Composable
        override fun RowScope.Content() {
            Text(stringResource(R.string.btn_retry))
        }
    }

    /** 重试 — OutlinedButton */
    data object OutlinedButtonSlot : ButtonSlot {
        @Composable
        override fun RowScope.Content() {
            Text(localizedString("重试", "Retry"))
        }
    }
}
