package app.i18n

import android.content.Context
import app.storage.LocalizedText

/** What the note editor shows when the camera permission is refused. */
fun cameraPermissionDeniedMessage(context: Context): String =
    LocalizedText.pick(context, "请在系统设置中开启相机权限", "Please enable camera permission in system settings")
