@file:JvmName("CompiledText")

package app.storage

import androidx.compose.runtime.Composer
import app.util.compose

/** localizedString as the compiled lambda groups call it, with their composer and changed flags. */
fun localizedString(zh: String, en: String, composer: Composer, changed: Int): String =
    composer.compose { localizedString(zh, en) }
