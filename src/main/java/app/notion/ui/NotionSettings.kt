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
import app.common.ProxyStress
import app.util.ComposeComponents.cardColor as cardContainerColor
import app.util.ComposeComponents.chipColor as chipBackgroundColor
import app.util.ComposeComponents.errorTextColor
import app.util.ComposeComponents.screenBackgroundColor
import app.concurrent.TaskExecutor
import app.config.ChatMessage
import app.data.repository.NoteRepository
import app.media.BackStackLambda
import app.stats.StatisticConfig
import app.theme.ChipSelectedColor
import app.util.setLocalizedError
import app.util2.ApiServiceFactory

/**
 * Notion 设置页正文。
 *
 * 进入页面时拉取后端返回的 Notion 状态。
 */
@Composable
fun NotionSettingsScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember {
        NoteRepository(ApiServiceFactory.create())
    }

    val loading = remember { mutableStateOf(true) }
    val statusConnected = remember { mutableStateOf(false) }
    val workspaceName = remember { mutableStateOf<String?>(null) }
    val targetType = remember { mutableStateOf("") }
    // The fetch writes into the saved pair, never into targetType, which starts empty.
    val savedTargetType = remember { mutableStateOf("page") }
    val savedTargetId = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // The Unit key runs the fetch once when the screen enters composition, not on each
    // recomposition.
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
 * Statistics manager.
 */
object StatisticManager {
    @JvmStatic
    fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    @JvmStatic
    @Synchronized
    fun recordStatistic(context: Context?, source: String?, action: String?, config: ChatMessage?) {
        if (context == null || config == null) {
            return
        }
        StatisticReporter.report(context, config.sink, source, action)
    }

    @JvmStatic
    @Synchronized
    fun stashStatistic(context: Context?, source: String?, action: String?, config: ChatMessage?) {
        if (context == null || config == null) {
            return
        }
        ProxyStress.appendLog("mspl", "StatisticManager stash start")
        // On the async path, the "finish" log is written before the queued task has run.
        if (StatisticConfig.getInstance().isAsyncStash()) {
            TaskExecutor.execute(StatisticStashTask(context, source, action, config))
        } else {
            try {
                // Any Throwable is logged and swallowed, so the synchronous stash never throws to
                // the caller.
                AccountHistory.appendRecord(context, config.sink.serialize(source), action)
            } catch (error: Throwable) {
                ProxyStress.formatStackTrace(error)
            }
        }
        ProxyStress.appendLog("mspl", "StatisticManager stash finish")
    }

    @JvmStatic
    fun recordEvent(config: ChatMessage?, message: String?) {
        if (config == null) {
            return
        }
        config.sink.putEvent("biz", message)
    }

    @JvmStatic
    fun recordEventPair(config: ChatMessage?, code: String?, message: String?, details: String?) {
        if (config == null) {
            return
        }
        // A null part is rendered as "null". For example, message "a" with null details gives
        // "a|null".
        config.sink.putEvent(code, "$message|$details")
    }

    @JvmStatic
    fun recordError(config: ChatMessage?, source: String?, message: String?, error: Throwable?) {
        if (config == null) {
            return
        }
        config.sink.putError(source, message, StatisticsSink.formatThrowable(error))
    }

    @JvmStatic
    fun recordErrorMessage(config: ChatMessage?, source: String?, error: Throwable?, message: String?) {
        if (config == null) {
            return
        }
        // The fixed "biz" value goes first and source second, the reverse of the argument order in
        // recordError.
        config.sink.putError("biz", source, "$message: ${StatisticsSink.formatThrowable(error)}")
    }

    @JvmStatic
    fun recordLog(config: ChatMessage?, source: String?, message: String?, detail: String?) {
        if (config == null) {
            return
        }
        config.sink.putError(source, message, detail)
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
    loading.value = true
    val result = runCatching {
        repository.api.notionStatus().data
    }
    // A null payload leaves every state as it was. A null targetType or targetId keeps the
    // previous value, but workspaceName is always overwritten, even with null.
    result.onSuccess { status ->
        status?.let {
            connected.value = it.connected
            workspaceName.value = it.workspaceName
            it.targetType?.let { type -> targetType.value = type }
            it.targetId?.let { id -> targetId.value = id }
        }
    }.onFailure { throwable ->
        setLocalizedError(
            context,
            "后端暂时不可用，请稍后再试",
            "Backend is temporarily unavailable. Try again later.",
            throwable.message,
            errorMessage,
        )
    }
    // runCatching catches the failure, so loading is cleared after both success and error.
    loading.value = false
}

/**
 * 读取分段扩展的值：某一段读到全 1 时，再累加下一段。位数不够时返回 -1。
 */
internal fun readExtendedBits(reader: BackStackLambda, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
    // Kotlin masks Int shift counts to 5 bits, so a width above 31 would wrap around. At 31, the
    // all-ones limit is Int.MAX_VALUE.
    require(maxOf(firstBits, secondBits, thirdBits) <= 31)
    val firstLimit = (1 shl firstBits) - 1
    val secondLimit = (1 shl secondBits) - 1
    val hugeMarker = 1 shl thirdBits
    // 仅做溢出检查，溢出时抛出 ArithmeticException。
    Math.addExact(Math.addExact(firstLimit, secondLimit), hugeMarker)
    if (reader.available() < firstBits) {
        return -1
    }
    // Example with widths 5, 8 and 16: a first read below 31 is returned as is. A 31 followed by
    // 10 returns 41. A 31 followed by 255 and then 1000 returns 1286. The maximum is 31 + 255 +
    // 65535 = 65821.
    var value = reader.readBits(firstBits)
    if (value != firstLimit) {
        return value
    }
    if (reader.available() < secondBits) {
        return -1
    }
    val second = reader.readBits(secondBits)
    value += second
    if (second != secondLimit) {
        return value
    }
    if (reader.available() < thirdBits) {
        return -1
    }
    return value + reader.readBits(thirdBits)
}

internal fun skipHeaderFlags(reader: BackStackLambda) {
    reader.skipBits(3)
    reader.skipBits(8)
    // Both flags are read before either optional field, so the 5-bit field always comes before the
    // 6-bit one.
    val includeStartingCodePresent = reader.readBit()
    val extensionPresent = reader.readBit()
    if (includeStartingCodePresent) {
        reader.skipBits(5)
    }
    if (extensionPresent) {
        reader.skipBits(6)
    }
}

/**
 * 按 2 位模式字段跳过后续的编码数据。
 */
internal fun skipCodedData(reader: BackStackLambda) {
    when (
        val mode = reader.readBits(2)) {
        0 -> reader.skipBits(6)
        else -> {
                // A -1 result means the bits ran out. It makes instanceCount 0, so the code after
                // it skips nothing and the loop never runs.
                val cachedIdx = readExtendedBits(reader, 5, 8, 16)
                val instanceCount = cachedIdx + 1
            // Mode 3 reads only the count and skips nothing more.
            when (mode) {
                1 -> reader.skipBits(instanceCount * 7)
                2 -> {
                        val interpolated = reader.readBit()
                        // The interpolated flag picks the scaling. When set, the multiplier is 1
                        // and the fields are 7 and 8 bits wide. When clear, the multiplier is 5
                        // and the fields are 5 and 6 bits wide.
                        val pitchMultiplier = if (interpolated) 1 else 5
                        val pitchBitWidth = if (interpolated) 7 else 5
                        val pitchFlagSize = if (interpolated) 8 else 6
                        var index = 0
                        while (index < instanceCount) {
                        val pitchIdx = if (reader.readBit()) {
                        reader.skipBits(7)
                            0
                        } else {
                        val pitchIdxMode = reader.readBits(2)
                        if (pitchIdxMode == 3) {
                        val absoluteFlag = reader.readBits(pitchBitWidth)
                        val borrowedValue = absoluteFlag * pitchMultiplier
                        if (borrowedValue != 0) {
                        reader.skipOne()
                        }
                        }
                        val signBits = reader.readBits(pitchFlagSize)
                        val evenValue = signBits * pitchMultiplier
                        // The values 0 and 180 have no extra item to skip. Example: without
                        // interpolation, signBits 36 gives 36 * 5 = 180.
                        if (evenValue != 0 && evenValue != 180) {
                        reader.skipOne()
                        }
                            // One item is always skipped per pitch, whatever its value.
                            reader.skipOne()
                            evenValue
                        }
                        // 置位时额外跳过下一项。
                        if (pitchIdx != 0 && pitchIdx != 180 && reader.readBit()) {
                        index++
                        }
                        index++
                        }
                    }
            }
        }
    }
}
