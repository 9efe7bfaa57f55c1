/*
 * Shares a rendered invite poster. It writes the bitmap as a PNG to one fixed cache file, which
 * each share overwrites, and turns that file into a content URI through the app's FileProvider
 * authority. It then opens a chooser carrying the image and the invite share text. Any failure,
 * from writing the file to starting the activity, is caught, and its message is posted to
 * errorState on the main thread.
 */
package app.invite

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import invite.inviteShareText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Invite poster sharing: write the poster PNG to cache,
 * build a FileProvider URI, and start the share intent.
 */
class InvitePosterSharer(
    val context: Context,
    val english: Boolean,
    val poster: Bitmap,
    val inviteCodeState: MutableState<String>,
    val errorState: MutableState<String?>,
) {
    suspend fun share() {
        runCatching {
            val file = File(context.cacheDir, "invite_poster.png").also { f ->
                f.outputStream().use { poster.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // getUriForFile throws when no provider with this package-plus-.fileprovider authority
            // covers the cache file; that failure goes to errorState.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            // The read-grant flag lets the chosen app open the content URI.
            val intent = Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, inviteShareText(inviteCodeState.value, english))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Only the activity start is moved to Main; file writing runs on the caller's
            // dispatcher.
            withContext(Dispatchers.Main) {
                context.startActivity(Intent.createChooser(intent, null))
            }
        }.onFailure { error ->
            withContext(Dispatchers.Main) {
                errorState.value = error.message
            }
        }
    }
}
