/*
 * Forwards statistics calls to the sink held by a ChatMessage config, and returns without effect
 * when the config is null, or when the context is null for the methods that take one.
 * recordStatistic reports right away. stashStatistic persists a serialized record, either as a
 * queued task or on the calling thread, depending on StatisticConfig. The record* event and error
 * methods only add entries to the sink and write nothing themselves.
 */
package app.notion.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.common.ProxyStress
import app.concurrent.TaskExecutor
import app.config.ChatMessage
import app.stats.StatisticConfig

// Moved out of NotionSettings.kt: a copy of the Alipay SDK's statistics manager (StatisticReporter,
// StatisticsSink, StatisticConfig, TaskExecutor). The app does not call it and the SDK is not on
// the class path, so the file stays out of the build.

/**
 * Statistics manager.
 */
object StatisticManager {
    /**
     * Sets a Compose boolean state; this is the only member that does not use a config.
     */
    @JvmStatic
    fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Synchronized together with stashStatistic, so the two do not run at the same time.
     */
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
        // The async flag is read on every call, so changing it takes effect on the next stash.
        if (StatisticConfig.getInstance().isAsyncStash()) {
            TaskExecutor.execute(StatisticStashTask(context, source, action, config))
        } else {
            // Only this synchronous path catches failures; they are logged through
            // formatStackTrace and the finish log line still runs.
            try {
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
        // Message and details are joined with "|", for example "timeout|retry 2"; a null part
        // appears as the text "null".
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
        // Unlike recordError, this puts the category "biz" first and passes source in the second
        // position, with the message prefixed to the formatted throwable.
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

