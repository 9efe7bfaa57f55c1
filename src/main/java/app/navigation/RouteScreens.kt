package app.navigation

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.classroom.ChooseButtonContent
import app.classroom.ClassroomSubmitLambda
import app.classroom.ImageHandler
import app.classroom.LanguageField
import app.classroom.MinutesField
import app.classroom.NameField
import app.classroom.RemarkField
import app.classroom.ScreenContent as ClassroomHeader
import app.classroom.SubjectField
import app.data.repository.NoteRepository
import app.home.home.HomeShortcut
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.util.ComposeComponents.secondaryTextColor
import app.util2.ApiServiceFactory
import kotlinx.coroutines.launch

// The plainest screens for the routes whose screen the first commit does not hold (child_classroom, more_functions,
// capture_center), built from the parts it does hold; web_clip's is app.mitano.MitaNoContent.

/** "child_classroom": the lesson form (child, subject, minutes, language, remark), its audio and images, and submit. */
@Composable
fun ChildClassroomContent(onBack: () -> Unit, onJumpMainTab: (Any?) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val childName = remember { mutableStateOf("") }
    val subject = remember { mutableStateOf("") }
    val minutes = remember { mutableStateOf("60") }
    val language = remember { mutableStateOf("zh") }
    val remark = remember { mutableStateOf("") }
    val audioUri = remember { mutableStateOf<Uri?>(null) }
    val imageUris = remember { mutableStateOf<List<Uri>>(emptyList()) }
    val isSubmitting = remember { mutableStateOf(false) }
    val statusMessage = remember { mutableStateOf("") }
    val pickAudio = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) audioUri.value = uri
    }
    val pickImages = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents(),
        ImageHandler(context, imageUris, statusMessage),
    )
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        ClassroomHeader()
        OutlinedTextField(childName.value, { childName.value = it }, Modifier.fillMaxWidth(), label = NameField)
        OutlinedTextField(subject.value, { subject.value = it }, Modifier.fillMaxWidth(), label = SubjectField)
        OutlinedTextField(
            minutes.value, { minutes.value = it }, Modifier.fillMaxWidth(), label = MinutesField,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        OutlinedTextField(language.value, { language.value = it }, Modifier.fillMaxWidth(), label = LanguageField)
        OutlinedTextField(remark.value, { remark.value = it }, Modifier.fillMaxWidth(), label = RemarkField)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                audioUri.value?.lastPathSegment ?: localizedString("未选择课堂音频", "No lesson audio chosen"),
                Modifier.weight(1f),
                color = secondaryTextColor(),
            )
            Button(onClick = { pickAudio.launch("audio/*") }, content = ChooseButtonContent)
        }
        OutlinedButton(onClick = { pickImages.launch("image/*") }) {
            Text(localizedString("添加课堂图片", "Add lesson images"))
        }
        Button(
            onClick = {
                val audio = audioUri.value
                if (audio == null) {
                    statusMessage.value = pickLocalizedText(context, "请先选择课堂音频", "Choose the lesson audio first")
                } else {
                    // A created note opens the home list, where its report shows once processed.
                    scope.launch(block = ClassroomSubmitLambda(
                        context, isSubmitting, statusMessage, audio, repository, minutes, subject, language, remark,
                        childName, imageUris, onJumpMainTab,
                    ))
                }
            },
            enabled = !isSubmitting.value,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(localizedString("提交课堂", "Submit lesson"))
        }
        if (statusMessage.value.isNotBlank()) Text(statusMessage.value, color = secondaryTextColor())
        TextButton(onClick = onBack) { Text(localizedString("返回", "Back")) }
    }
}

/** The title of each shortcut kind, in the app's two languages. */
@Composable
private fun shortcutTitle(kind: HomeShortcut.Kind): String = when (kind) {
    HomeShortcut.Kind.RECORD -> localizedString("录音", "Record")
    HomeShortcut.Kind.CHILD_CLASSROOM -> localizedString("亲子课堂", "Child classroom")
    HomeShortcut.Kind.COMPANION_AUDIO -> localizedString("内录音频", "Internal audio")
    HomeShortcut.Kind.QUICK_TEXT -> localizedString("文字笔记", "Quick text")
    HomeShortcut.Kind.IMPORT_AUDIO -> localizedString("导入音频", "Import audio")
    HomeShortcut.Kind.GALLERY_OCR -> localizedString("相册识字", "Text from gallery")
    HomeShortcut.Kind.CAMERA_OCR -> localizedString("拍照识字", "Text from camera")
    HomeShortcut.Kind.CAMERA_SCAN -> localizedString("扫一扫", "Scan")
    HomeShortcut.Kind.WEB_IMPORT -> localizedString("网页剪藏", "Web clip")
    HomeShortcut.Kind.SEMANTIC -> localizedString("语义搜索", "Semantic search")
    HomeShortcut.Kind.AI_HUB -> localizedString("AI 助手", "AI assistant")
    HomeShortcut.Kind.TEMPLATES -> localizedString("模板", "Templates")
    HomeShortcut.Kind.AUTOTAG_INBOX -> localizedString("自动标签", "Auto tagging")
    HomeShortcut.Kind.LIBRARY -> localizedString("资料库", "Library")
    HomeShortcut.Kind.SEARCH -> localizedString("待办", "Todos")
    HomeShortcut.Kind.MEMO -> localizedString("便签", "Memos")
    HomeShortcut.Kind.RECOVER_RECORDINGS -> localizedString("恢复录音", "Recover recordings")
    HomeShortcut.Kind.SYNC_STATUS -> localizedString("同步状态", "Sync status")
    HomeShortcut.Kind.BILLING -> localizedString("积分与会员", "Credits and plans")
    HomeShortcut.Kind.SUBSCRIBE_MANAGEMENT -> localizedString("我的订阅", "My subscriptions")
}

/** One row per shortcut kind; a tap opens that kind's screen. */
@Composable
private fun ShortcutList(kinds: List<HomeShortcut.Kind>, onOpenScreen: (HomeShortcut.Kind) -> Unit, onBack: () -> Unit) {
    LazyColumn(Modifier.fillMaxSize()) {
        items(kinds) { kind ->
            Text(
                shortcutTitle(kind),
                Modifier.fillMaxWidth().clickable { onOpenScreen(kind) }.padding(horizontal = 20.dp, vertical = 14.dp),
            )
            HorizontalDivider()
        }
        item { TextButton(onClick = onBack, modifier = Modifier.padding(12.dp).height(48.dp)) { Text(localizedString("返回", "Back")) } }
    }
}

/** "more_functions": every feature that a home shortcut opens. */
@Composable
fun FunctionCenterContent(onBack: () -> Unit, onOpenScreen: (HomeShortcut.Kind) -> Unit) =
    ShortcutList(HomeShortcut.Kind.entries, onOpenScreen, onBack)

/** The ways to capture a note, which "capture_center" lists. */
private val captureKinds = listOf(
    HomeShortcut.Kind.RECORD, HomeShortcut.Kind.QUICK_TEXT, HomeShortcut.Kind.CAMERA_OCR, HomeShortcut.Kind.GALLERY_OCR,
    HomeShortcut.Kind.CAMERA_SCAN, HomeShortcut.Kind.IMPORT_AUDIO, HomeShortcut.Kind.COMPANION_AUDIO,
    HomeShortcut.Kind.WEB_IMPORT, HomeShortcut.Kind.CHILD_CLASSROOM, HomeShortcut.Kind.TEMPLATES,
)

/** "capture_center": the capture entries; a [screenCode] that names a shortcut kind opens that screen at once. */
@Composable
fun FunctionCenterRouteContent(screenCode: String, onBack: () -> Unit, onOpenScreen: (HomeShortcut.Kind) -> Unit) {
    val direct = HomeShortcut.Kind.entries.firstOrNull { it.name == screenCode }
    LaunchedEffect(direct) { if (direct != null) onOpenScreen(direct) }
    ShortcutList(captureKinds, onOpenScreen, onBack)
}
