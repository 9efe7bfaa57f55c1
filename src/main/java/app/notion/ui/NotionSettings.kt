/*
 * Renders the Notion settings screen: a connection card, a setup guide and an optional error line,
 * all driven by Compose state created once in NotionSettingsScreen. That screen owns the shared
 * MutableState holders and passes them down. fetchNotionStatus, the card's buttons and the
 * connect, refresh and disconnect actions therefore write into the same values the card reads on
 * recomposition. Status is fetched once on first composition; after that it changes only through
 * the button actions. Two target-type holders are kept: savedTargetType holds what the backend
 * reported, while targetType holds the user's chip choice and stays empty until a chip is tapped
 * or Connect is pressed.
 */
package app.notion.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.repository.NoteRepository
import app.util.showError
import app.util2.ApiServiceFactory
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import app.account.IntegrationTokenHint
import app.account.notionDisconnectAction
import app.account.notionStatusRefresh
import app.storage.localizedString
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.account.notionConnectAction
import app.storage.pickLocalizedText
import app.util.ComposeComponents.cardColor as cardContainerColor
import app.util.ComposeComponents.chipColor as chipBackgroundColor
import app.util.ComposeComponents.errorTextColor
import app.util.ComposeComponents.screenBackgroundColor
import app.theme.ChipSelectedColor

/**
 * Notion 设置页正文。
 *
 * 进入页面时拉取后端返回的 Notion 状态。
 */
@Composable
fun NotionSettingsScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The repository is remembered, so the API service is built once per composition of this
    // screen rather than on every recomposition.
    val repository = remember {
        NoteRepository(ApiServiceFactory.create())
    }

    // loading starts true so the card shows the loading text before the first fetch finishes,
    // instead of briefly showing Not connected.
    val loading = remember { mutableStateOf(true) }
    val statusConnected = remember { mutableStateOf(false) }
    val workspaceName = remember { mutableStateOf<String?>(null) }
    // An empty targetType means the user has not chosen a chip yet; readers fall back to
    // savedTargetType, which is page until the backend reports another type.
    val targetType = remember { mutableStateOf("") }
    val savedTargetType = remember { mutableStateOf("page") }
    val savedTargetId = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, the effect runs once when the screen enters composition and is cancelled when
    // it leaves. This fetch fills the saved target holders, not targetType, so a chip the user has
    // already tapped is not overwritten by it.
    LaunchedEffect(Unit) {
        fetchNotionStatus(
            repository = repository,
            context = context,
            loading = loading,
            connected = statusConnected,
            workspaceName = workspaceName,
            targetType = savedTargetType,
            targetId = savedTargetId,
            errorMessage = errorMessage,
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor())
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
        ) {
            NotionConnectionCard(
                repository,
                context,
                loading,
                statusConnected,
                workspaceName,
                savedTargetType,
                savedTargetId,
                busy,
                errorMessage,
                targetType,
                scope,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
        ) {
            NotionGuideCard(context)
        }

        // 仅在真正有错误时才单独把提示渲染出来。
        errorMessage.value?.let { message ->
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = message,
                color = errorTextColor(),
                fontSize = 13.sp,
            )
        }
    }
}

@Composable
fun ActionChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // A 999.dp corner radius is larger than half the chip height, so the corners clamp to a fully
    // rounded pill; selection changes both the fill colour and the label weight.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(999.dp),
        color = if (selected) ChipSelectedColor else chipBackgroundColor(),
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}

/**
 * 通过这里向后端拉取 Notion 状态。
 */
suspend fun fetchNotionStatus(
    repository: NoteRepository,
    context: Context,
    loading: MutableState<Boolean>,
    connected: MutableState<Boolean>,
    workspaceName: MutableState<String?>,
    targetType: MutableState<String>,
    targetId: MutableState<String>,
    errorMessage: MutableState<String?>,
) {
    // Set before the request so the card shows its loading text while the request runs.
    loading.value = true
    // runCatching also catches CancellationException, which is why the failure branch rethrows it:
    // cancelling the caller's coroutine still ends this function.
    val result = runCatching {
        repository.api.notionStatus().data
    }
    result.onSuccess { status ->
        status?.let {
            connected.value = it.connected
            // workspaceName is assigned even when null, while a null targetType or targetId keeps
            // the earlier value; for example, a reply with type database and no ID updates only
            // the type.
            workspaceName.value = it.workspaceName
            it.targetType?.let { type -> targetType.value = type }
            it.targetId?.let { id -> targetId.value = id }
        }
    }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        // A failure keeps the previous connection values and hands both language variants, the
        // throwable's message and errorMessage to showError.
        showError(
            context,
            "后端暂时不可用，请稍后再试",
            "Backend is temporarily unavailable. Try again later.",
            throwable.message,
            errorMessage,
        )
    }
    // Reached on success and on any failure other than cancellation.
    loading.value = false
}

/**
 * Connection status, the token and target fields, and the connect, refresh and disconnect
 * buttons. Connecting goes through [SetupActions], which checks the token and target ID first.
 */
@Composable
private fun NotionConnectionCard(
    repository: NoteRepository,
    context: Context,
    loading: MutableState<Boolean>,
    connected: MutableState<Boolean>,
    workspaceName: MutableState<String?>,
    savedTargetType: MutableState<String>,
    savedTargetId: MutableState<String>,
    busy: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    targetType: MutableState<String>,
    scope: CoroutineScope,
) {
    // Token and target ID live only inside this card and are not prefilled from the saved target
    // ID.
    val token = remember { mutableStateOf("") }
    val targetId = remember { mutableStateOf("") }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Notion", fontWeight = FontWeight.SemiBold, fontSize = 17.sp)
        // Loading takes precedence over connected, so a refresh shows the loading text even while
        // connected. When connected without a workspace name, the saved target ID is shown
        // instead; for example, workspaceName null and savedTargetId abc gives Connected: abc.
        val status = when {
            loading.value -> localizedString("正在读取状态…", "Loading status…")
            connected.value -> localizedString("已连接：", "Connected: ") + (workspaceName.value ?: savedTargetId.value)
            else -> localizedString("未连接", "Not connected")
        }
        Text(status, fontSize = 14.sp)
        // The entry form appears only while disconnected; once connected it is replaced by the
        // Refresh and Disconnect buttons.
        if (!connected.value) {
            OutlinedTextField(token.value, { token.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                label = { IntegrationTokenHint() })
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A chip is selected when it matches targetType, or savedTargetType if targetType
                // is empty. For example, with targetType empty and savedTargetType database, the
                // database chip is marked; tapping page then sets targetType to page.
                listOf("page", "database").forEach { type ->
                    val selected = targetType.value.ifEmpty { savedTargetType.value } == type
                    ActionChip(type, selected) { targetType.value = type }
                }
            }
            OutlinedTextField(targetId.value, { targetId.value = it }, Modifier.fillMaxWidth(), singleLine = true,
                label = { Text(localizedString("目标页面 / 数据库 ID", "Target page / database ID")) })
            // Disabled while busy is true; busy is passed to the connect and disconnect actions
            // but not to refresh.
            Button(
                onClick = {
                    // The token is checked before the target ID; only the first missing one is shown.
                    if (token.value.isBlank()) {
                        errorMessage.value = pickLocalizedText(context, "请填写 Notion integration token", "Please enter the Notion integration token")
                    } else if (targetId.value.isBlank()) {
                        errorMessage.value = pickLocalizedText(context, "请填写目标页面 / 数据库 ID", "Please enter the target page / database ID")
                    } else {
                        // The chip shown as chosen is the saved type until another is tapped.
                        if (targetType.value.isEmpty()) targetType.value = savedTargetType.value
                        // By this point targetType is non-empty. The action runs in the screen's
                        // coroutine scope, so it is cancelled when the screen leaves composition.
                        scope.launch {
                            notionConnectAction(busy, repository, token, targetType, targetId, context, errorMessage, loading, connected, workspaceName)
                        }
                    }
                },
                enabled = !busy.value,
            ) { Text(localizedString("连接", "Connect")) }
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Refresh receives the saved target holders rather than targetType, and it is not
                // given busy, so it does not share that flag with the other two actions.
                OutlinedButton(onClick = {
                    scope.launch { notionStatusRefresh(repository, context, loading, connected, workspaceName, savedTargetType, savedTargetId, errorMessage) }
                }, enabled = !busy.value) { Text(localizedString("刷新", "Refresh")) }
                // Disconnect receives busy and the connection holders, but neither target holder
                // nor loading.
                OutlinedButton(onClick = {
                    scope.launch { notionDisconnectAction(busy, repository, context, connected, workspaceName, errorMessage) }
                }, enabled = !busy.value) { Text(localizedString("断开连接", "Disconnect")) }
            }
        }
    }
}

@Composable
private fun NotionGuideCard(context: Context) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(localizedString("如何连接", "How to connect"), fontWeight = FontWeight.SemiBold)
        Text(localizedString(
            "在 Notion 创建 integration，复制 token，并把目标页面或数据库分享给它，再填入它的 ID。",
            "Create an integration in Notion, copy its token, share the target page or database with it, then enter its ID.",
        ), fontSize = 13.sp)
    }
}
