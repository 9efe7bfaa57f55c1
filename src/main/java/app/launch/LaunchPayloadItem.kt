/*
 * One launched item: its kind, content URI and possibly null MIME type.
 */
package app.launch

import android.net.Uri

data class LaunchPayloadItem(
    val kind: LaunchKind,
    val uri: Uri,
    val mimeType: String?
)
