package app.admin.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.util.AdminUserRow
import app.util.compose
import com.altalio.app.data.model.AdminUserDto

/**
 * The row of a lazy list for the item at an index, in the compiled form that the lists hand to their
 * items call (scope, index, composer, changed); kind 0 is a user of the admin page.
 */
class DtoItemContent(
    private val items: List<*>,
    private val kind: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        when (kind) {
            0 -> composer.compose { AdminUserRow(items[index] as AdminUserDto) }
        }
    }
}
