/*
 * Declares a Java-visible flag field and a WorkManager-prefixed log tag for ProcessUtils.
 */
package app.network

import androidx.work.Logger

@JvmField
val processUtilsFlag: Int = 0

private val tagLevel: String = Logger.tagWithPrefix("ProcessUtils")
