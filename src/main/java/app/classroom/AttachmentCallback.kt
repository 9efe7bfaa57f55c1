/*
 * Builds callbacks that copy a picker or permission result into Compose state and set a localized
 * status message only when attached images exist or camera permission is denied.
 */
package app.classroom

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.storage.pickLocalizedText

internal fun ImageHandler(
    context: Context,
    imageUris: MutableState<List<Uri>>,
    statusMessage: MutableState<String>,
): (List<Uri>) -> Unit = { uris ->
    imageUris.value = uris
    if (uris.isNotEmpty()) {
        // An empty selection still clears imageUris but keeps the previous status text, while
        // picking 3 images reports a count of 3.
        statusMessage.value = pickLocalizedText(
            context,
            "已附加 ${uris.size} 张课堂图片",
            "${uris.size} lesson image(s) attached",
        )
    }
}

internal fun cameraPermissionHandler(
    context: Context,
    hasCameraPermission: MutableState<Boolean>,
    scanMessage: MutableState<String>,
): (Boolean) -> Unit = { granted ->
    hasCameraPermission.value = granted
    if (!granted) {
        scanMessage.value = pickLocalizedText(
            context,
            "需要相机权限才能扫码",
            "Camera permission is required to scan",
        )
    }
}
