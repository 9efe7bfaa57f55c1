/*
 * Passes each level, event, message and stack unchanged to AppBootstrap.reportError.
 */
package app.storage

internal class LogReporter : (String, String, String, String?) -> Unit {
    override fun invoke(level: String, event: String, message: String, stack: String?) {
        AppBootstrap.reportError(level, event, message, stack)
    }
}
