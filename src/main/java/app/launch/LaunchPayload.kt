/*
 * Carries launch input of one kind; every content field defaults to null or empty.
 */
package app.launch

import android.net.Uri

data class LaunchPayload(
    val kind: LaunchKind,
    val text: String? = null,
    val uri: Uri? = null,
    val uris: List<Uri> = emptyList(),
    val mimeType: String? = null,
    val items: List<LaunchPayloadItem> = emptyList()
)
