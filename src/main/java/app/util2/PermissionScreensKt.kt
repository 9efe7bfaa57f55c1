/*
 * Renders a permission picker: a checklist of runtime permissions the user can tick, request
 * together and then leave through a callback. Ticked state lives in one snapshot map keyed by
 * Manifest permission name. Each PermissionItem reads its key to draw the checkbox and flips that
 * key on toggle. The request button passes only the keys set to true to the system launcher. The
 * launcher's callback rebuilds the status line from the current grant state. Keys are chosen by
 * SDK level, so some items map to different permissions below Android 13.
 */
@file:JvmName("PermissionScreensKt")

package app.util2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import app.onboarding.PermissionInitializer
import app.storage.localizedString
import app.storage.localizedString as localizedText
import app.util.ComposeComponents
import app.util.rememberScreenScrollState
import app.util.screenScroll

/**
 * Draws one selectable row, and the caller owns the checked state. A click anywhere on the card or
 * on the checkbox calls onToggle. With enabled false, neither the card nor the checkbox responds.
 */
@Composable
fun PermissionItem(
    title: String,
    description: String,
    checked: Boolean,
    onToggle: () -> Unit,
    enabled: Boolean = true
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) { onToggle() },
        shape = MaterialTheme.shapes.medium,
        color = if (checked) ComposeComponents.selectedCardColor() else ComposeComponents.cardColor()
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.padding(start = 16.dp)) {
                Text(text = title)
                Text(
                    text = description,
                    color = ComposeComponents.tertiaryTextColor()
                )
            }
            Checkbox(
                checked = checked,
                onCheckedChange = { onToggle() },
                enabled = enabled
            )
        }
    }
}

/**
 * onDone is called only from the Done button, whatever was granted.
 */
@Composable
fun PermissionScreen(
    onDone: () -> Unit
) {
    val context = LocalContext.current
    // Starts as the instruction text and is later replaced by either the empty-selection warning
    // or the granted count.
    var statusText by remember {
        mutableStateOf(
            localizedString(
                context,
                "请选择需要申请的系统权限。网络仅是功能说明，不需要系统授权。",
                "Choose the system permissions to request. Network is only a capability note and does not need system permission."
            )
        )
    }
    // Keys are permission names and values say whether the user ticked them. An absent key reads
    // as unticked because every check compares with true.
    val requestedPermissions = remember { mutableStateMapOf<String, Boolean>() }
    // Remembered once, so the SDK branch is fixed for the screen's life. On Android 13 and later
    // this holds five entries, otherwise four.
    val platformPermissions = remember {
        buildList {
            add(Manifest.permission.RECORD_AUDIO)
            add(Manifest.permission.CAMERA)
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
            // SDK 33 is Android 13, where notifications need a runtime permission and image reads
            // use READ_MEDIA_IMAGES instead of broad storage access.
            if (Build.VERSION.SDK_INT >= 33) {
                add(Manifest.permission.POST_NOTIFICATIONS)
                add(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }.toTypedArray()
    }
    // A lambda rather than a value, so each call reads the map as it is at that moment.
    val isLocationSelected = { requestedPermissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true }

    // This runs once, after the first composition, and seeds the defaults: microphone, camera and
    // notifications (storage below Android 13) checked. Location starts unchecked and is only
    // requested if the user ticks it.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit, block = PermissionInitializer(requestedPermissions, null) as suspend CoroutineScope.() -> Unit)

    // The callback ignores the result map and recounts all platform permissions, so earlier grants
    // count too. For example, on Android 13 with camera granted earlier and microphone granted
    // now, it shows 2 of 5.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { _ ->
        val granted = platformPermissions.count {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        statusText = localizedString(
            context,
            "已授予 $granted / ${platformPermissions.size} 项权限。",
            "Granted $granted of ${platformPermissions.size} permissions."
        )
    }

    // Scrolling keeps the items and buttons reachable when they don't fit on screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeComponents.backgroundColor())
            .padding(24.dp)
            .screenScroll(rememberScreenScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = localizedText("权限说明", "Permissions"),
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            text = statusText
        )
        Text(
            text = localizedText(
                "下面是系统权限，可以单独勾选申请；“网络”只是功能说明，不会弹出系统授权框。",
                "The items below are requestable system permissions and can be selected individually. Network is only a capability note and will not trigger a system prompt."
            ),
            color = ComposeComponents.tertiaryTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
        // Each toggle flips the stored value: missing or false becomes true, and true becomes
        // false.
        PermissionItem(
            title = localizedText("麦克风", "Microphone"),
            description = localizedText(
                "用于录制语音笔记。没有此权限时无法录音。",
                "Used to record voice notes. Recording will not work without this permission."
            ),
            checked = requestedPermissions[Manifest.permission.RECORD_AUDIO] == true,
            onToggle = {
                requestedPermissions[Manifest.permission.RECORD_AUDIO] =
                    requestedPermissions[Manifest.permission.RECORD_AUDIO] != true
            }
        )
        // Below Android 13 this item reads and flips READ_EXTERNAL_STORAGE, the same key as the
        // Photos item, so ticking one ticks both.
        PermissionItem(
            title = localizedText("通知", "Notifications"),
            description = localizedText(
                "用于提示音频上传、转写和 AI 整理完成。",
                "Used to notify you when upload, transcription, and AI organization complete."
            ),
            checked = requestedPermissions[
                if (Build.VERSION.SDK_INT >= 33) Manifest.permission.POST_NOTIFICATIONS
                else Manifest.permission.READ_EXTERNAL_STORAGE
            ] == true,
            onToggle = {
                val key = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.POST_NOTIFICATIONS
                else Manifest.permission.READ_EXTERNAL_STORAGE
                requestedPermissions[key] = requestedPermissions[key] != true
            }
        )
        // On Android 13 and later this uses READ_MEDIA_IMAGES; earlier versions fall back to
        // READ_EXTERNAL_STORAGE.
        PermissionItem(
            title = localizedText("图片 / 相册", "Photos / Gallery"),
            description = localizedText(
                "用于选择图片并进行 OCR 文字识别。",
                "Used to choose images for OCR text recognition."
            ),
            checked = requestedPermissions[
                if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
            ] == true,
            onToggle = {
                val key = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
                requestedPermissions[key] = requestedPermissions[key] != true
            }
        )
        // Both the check mark and the toggle go through isLocationSelected, so an untouched entry
        // counts as unticked.
        PermissionItem(
            title = localizedText("位置", "Location"),
            description = localizedText(
                "用于在你开启录音环境标签后，为录音笔记补充位置和天气。默认不会申请。",
                "Used to attach location and weather to recordings after you enable environment tags. It is not requested by default."
            ),
            checked = isLocationSelected(),
            onToggle = {
                requestedPermissions[Manifest.permission.ACCESS_COARSE_LOCATION] = !isLocationSelected()
            }
        )
        // Network needs no runtime permission, so this item is informational only
        PermissionItem(
            title = localizedText("网络", "Network"),
            description = localizedText(
                "用于登录、同步、语音转写、AI 整理和会员校验。这个权限由系统自动允许，不需要单独申请。",
                "Used for login, sync, transcription, AI organization, and membership verification. This is automatically allowed by the system and does not need to be requested."
            ),
            checked = true,
            onToggle = { },
            enabled = false
        )
        // The two buttons share the row width equally through weight(1f).
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Collects only keys whose value is true. With none selected, the status line shows a
            // warning instead of launching an empty request.
            Button(
                onClick = {
                    val selected = requestedPermissions.filterValues { it }.keys.toTypedArray()
                    if (selected.isEmpty()) {
                        statusText = localizedString(
                            context,
                            "请先勾选需要申请的权限。",
                            "Select at least one permission first."
                        )
                    } else {
                        // The system returns already granted entries without a prompt, and the
                        // outcome arrives in the launcher callback above.
                        launcher.launch(selected)
                    }
                },
                modifier = Modifier.weight(1f)
            ) {
                Text(localizedText("申请所选权限", "Request selected"))
            }
            // Ticks every entry in platformPermissions, location included, so the next request
            // asks for all of them.
            OutlinedButton(
                onClick = { platformPermissions.forEach { requestedPermissions[it] = true } },
                modifier = Modifier.weight(1f)
            ) {
                Text(localizedText("全选", "Select all"))
            }
        }
        // Sets each platform entry to false rather than removing it, which reads the same as an
        // absent key.
        OutlinedButton(
            onClick = { platformPermissions.forEach { requestedPermissions[it] = false } },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(localizedText("清除选择", "Clear selection"))
        }
        OutlinedButton(
            onClick = { onDone() },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(localizedText("完成", "Done"))
        }
    }
}
