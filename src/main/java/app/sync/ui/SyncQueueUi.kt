/*
 * Shows the offline sync queue as a Compose screen, and also holds a locked class loader lookup
 * through a named helper thread and abstract hooks that take an AbstractResolvableFuture owner.
 * SyncQueueScreen keeps the list, the status text and two filter switches in remembered state, and
 * each reload goes through updateStatusText, which reads OfflineStore, writes the list and
 * rebuilds the status line. On each recomposition the screen derives status counts and a grouping
 * by entity type from that list. These feed showCounts, showActions, the showSectionTitle chips
 * and the collapsible LazyColumn. getDynamiteClassLoader caches the thread it finds or creates and
 * the loader in companion fields, so later calls skip whatever is already resolved.
 */
package app.sync.ui

import android.content.Context
import android.os.Looper
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.concurrent.futures.AbstractResolvableFuture
import app.account.EmptyStateIcon
import app.account.RetryAction
import app.data.local.OfflineStore
import app.data.local.SyncOpDto
import app.navigation.NavGraphLambda
import app.storage.AppSettings
import app.storage.localizedString
import app.storage.localizedString as localizedText
import app.util.ComposeComponents
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

abstract class SyncQueueUi {
    companion object {
        /**
         * Result cache for getDynamiteClassLoader; while it holds null, each call runs the lookup
         * again, so a null loader is never treated as final.
         */
        @JvmField
        var dynamiteClassLoader: ClassLoader? = null

        /**
         * Once this is set, getDynamiteClassLoader skips thread group enumeration and only reads
         * this thread's context class loader.
         */
        @JvmField
        var dynamiteLoaderThread: Thread? = null

        /**
         * Tapping anywhere in the card calls onToggle, and the pending, failed and done line
         * appears only while showDescription is true.
         */
        @JvmStatic
        @Composable
        fun showCounts(
            totalCount: Int,
            pendingCount: Int,
            failedCount: Int,
            doneCount: Int,
            showDescription: Boolean,
            onToggle: () -> Unit
        ) {
            Surface(shape = RoundedCornerShape(16.dp), color = ComposeComponents.cardColor(), modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.clickable(onClick = onToggle)) {
                    Text("$totalCount")
                    if (showDescription) Text("pending $pendingCount  failed $failedCount  done $doneCount")
                }
            }
        }

        /**
         * The switch shows enabled and passes the requested state to onToggle without changing
         * enabled itself, so it moves only when the caller updates the source value.
         */
        @JvmStatic
        @Composable
        fun showActions(
            enabled: Boolean,
            pendingCount: Int,
            failedCount: Int,
            doneCount: Int,
            onToggle: (Boolean) -> Unit
        ) {
            Surface(shape = RoundedCornerShape(16.dp), color = ComposeComponents.cardColor(), modifier = Modifier.fillMaxWidth()) {
                Column {
                    Text("pending $pendingCount")
                    Text("failed $failedCount")
                    Text("done $doneCount")
                    Switch(checked = enabled, onCheckedChange = onToggle)
                }
            }
        }

        @OptIn(ExperimentalLayoutApi::class)
        @JvmStatic
        @Composable
        fun SyncQueueScreen() {
            val context = LocalContext.current
            // Everything inside the Column below derives from this list on each recomposition, and
            // the reload paths write it.
            val items = remember { mutableStateOf<List<SyncOpDto>>(emptyList()) }
            val statusText = remember { mutableStateOf(localizedString(context, "正在读取同步队列...", "Reading sync queue...")) }
            // Passed to updateStatusText as showAll: when true it loads recent ops instead of
            // pending ones.
            val isReading = remember { mutableStateOf(false) }
            // Passed to updateStatusText as failedOnly: when true the loaded ops are cut down to
            // those with status "failed".
            val localGraph = remember { mutableStateOf(false) }
            val showFilterMenu = remember { mutableStateOf(false) }
            // Holds an expansion flag for each entity type, and a missing key counts as collapsed.
            val groupedKeys = remember { SnapshotStateMap<String, Boolean>() }
            val sdf = remember { DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault()) }

            // Keyed on Unit, so the first load runs once when the screen enters composition and
            // not on recomposition; until then the list is empty and the reading message shows.
            LaunchedEffect(Unit) {
                updateStatusText(context, isReading, localGraph, items, statusText)
            }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ComposeComponents.backgroundColor())
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    localizedText("同步状态", "Sync status"),
                    color = ComposeComponents.titleColor(),
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    statusText.value,
                    color = ComposeComponents.subtitleColor(),
                    style = MaterialTheme.typography.bodySmall
                )

                // Sorting ignores case, so types sms, Photo and contact come out as contact,
                // Photo, sms, and two types that differ only in case share one key, the later
                // group's list replacing the earlier one.
                val grouped = items.value.groupBy { it.entityType }.toSortedMap(String.CASE_INSENSITIVE_ORDER)
                val fs = items.value.size
                // Statuses are matched exactly; for statuses pending, failed, failed and done this
                // gives fs 4, fp 1, ff 2 and fd 1, and any other status string counts only toward
                // fs.
                val fp = items.value.count { it.status == "pending" }
                val ff = items.value.count { it.status == "failed" }
                val fd = items.value.count { it.status == "done" }
                showCounts(fs, fp, ff, fd, showFilterMenu.value) { showFilterMenu.value = !showFilterMenu.value }

                // Sync controls are only offered when enabled or to the parent role
                if (AppSettings.familyLocalSync.value || AppSettings.getPrimaryPersona() == "parent") {
                    // Toggling stores the new value (AppSettings, "app_settings"), then reloads the queue and
                    // the status text.
                    showActions(AppSettings.familyLocalSync.value, fp, ff, fd) { enabled ->
                        NavGraphLambda(context, isReading as MutableState<Any?>, localGraph as MutableState<Any?>, items as MutableState<Any?>, statusText as MutableState<Any?>, 5).invoke(enabled)
                    }
                }

                if (grouped.isNotEmpty()) {
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        grouped.keys.forEach { key -> showSectionTitle(key) }
                    }
                }

                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each switch stores its flag before reloading because updateStatusText reads
                    // the flags from the state objects, not from the callback value.
                    Switch(checked = isReading.value, onCheckedChange = {
                        isReading.value = it
                        updateStatusText(context, isReading, localGraph, items, statusText)
                    })
                    Switch(checked = localGraph.value, onCheckedChange = {
                        localGraph.value = it
                        updateStatusText(context, isReading, localGraph, items, statusText)
                    })
                }
                // Failed operations go back to pending and a sync pass is queued.
                TextButton(onClick = RetryAction(context, isReading, localGraph, items, statusText, 4)) {
                    Text(localizedText("重试失败项", "Retry failed"))
                }

                // The empty-state card is shown above the list, which stays in the layout with no
                // rows.
                if (items.value.isEmpty()) {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        color = ComposeComponents.cardColor()
                    ) {
                        EmptyStateIcon()
                    }
                }

                LazyColumn(
                    modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each group emits a header item keyed by its type, which is unique because
                    // the map's keys are distinct, followed by its rows only while the group is
                    // expanded.
                    grouped.forEach { (type, ops) ->
                        item(key = type) {
                            // The time shown is when the header was composed, formatted with sdf
                            // in the zone captured when sdf was built, not a time taken from the
                            // ops.
                            Text(
                                "$type: ${ops.size} (${sdf.format(Instant.now())})",
                                modifier = Modifier.clickable { groupedKeys[type] = groupedKeys[type] != true }
                            )
                        }
                        if (groupedKeys[type] == true) {
                            // Rows carry no key, so the LazyColumn tracks them by position within
                            // the group.
                            items(ops) { op -> Text(op.status) }
                        }
                    }
                }
            }
        }

        /**
         * Reads OfflineStore synchronously on the calling thread and writes both states. With
         * failedOnly on, pending and done in the text are always 0, so five failed ops give "5
         * records · pending 0 · failed 5 · done 0".
         */
        @JvmStatic
        fun updateStatusText(
            context: Context,
            showAll: MutableState<Boolean>,
            failedOnly: MutableState<Boolean>,
            items: MutableState<List<SyncOpDto>>,
            statusText: MutableState<String>
        ) {
            var ops: List<SyncOpDto> = if (showAll.value) OfflineStore.getRecentSyncOps() else OfflineStore.getPendingSyncOps()
            if (failedOnly.value) {
                ops = ops.filter { it.status == "failed" }
            }
            items.value = ops
            val failed = items.value.count { it.status == "failed" }
            val pending = items.value.count { it.status == "pending" }
            val done = items.value.count { it.status == "done" }
            // The same message covers an empty store and a filter that removed every op.
            statusText.value = if (items.value.isEmpty()) {
                localizedString(context, "当前没有待同步操作", "No pending sync operations")
            } else {
                localizedString(
                    context,
                    "共有 ${items.value.size} 条记录 · 待同步 $pending · 失败 $failed · 已完成 $done",
                    "${items.value.size} records · pending $pending · failed $failed · done $done"
                )
            }
        }

        @JvmStatic
        @Composable
        fun showSectionTitle(s: String) {
            // A 999.dp corner radius is larger than half the chip's height, so the chip has fully
            // rounded ends.
            Surface(shape = RoundedCornerShape(999.dp), color = ComposeComponents.chipColor()) {
                Text(s, modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp))
            }
        }

        /**
         * Returns the context class loader of the "GmsDynamite" thread, creating the
         * "dynamiteLoader" thread group and thread when they do not exist yet.
         */
        @JvmStatic
        @Synchronized
        fun getDynamiteClassLoader(): ClassLoader? {
            // The lookup runs only while the cached loader is null, and once a non-null loader is
            // found it is returned with no thread work.
            if (dynamiteClassLoader == null) {
                var thread = dynamiteLoaderThread
                var loader: ClassLoader? = null
                var lookUp = true
                if (thread == null) {
                    // The search starts from the main looper thread's group; getThreadGroup gives
                    // null for a terminated thread, and then nothing is found and lookUp is
                    // cleared.
                    val threadGroup = Looper.getMainLooper().thread.threadGroup
                    if (threadGroup == null) {
                        thread = null
                    } else {
                        // Locking the Void class object serializes this find-or-create with any
                        // other code that locks the same object, so two such callers cannot both
                        // create a group or thread.
                        synchronized(Void::class.java) {
                            try {
                                // The array is sized from activeGroupCount's estimate, enumerate
                                // fills it with subgroups at every depth, and the first group
                                // named "dynamiteLoader" wins.
                                val activeGroupCount = threadGroup.activeGroupCount()
                                val groups = arrayOfNulls<ThreadGroup>(activeGroupCount)
                                threadGroup.enumerate(groups)
                                var group: ThreadGroup? = null
                                for (i in 0 until activeGroupCount) {
                                    val candidate = groups[i]!!
                                    if ("dynamiteLoader" == candidate.name) {
                                        group = candidate
                                        break
                                    }
                                }
                                if (group == null) {
                                    // When no group has that name, a new one is created as a child
                                    // of the main thread's group, so a later enumeration finds it.
                                    group = ThreadGroup(threadGroup, "dynamiteLoader")
                                }
                                // The thread search works like the group search, taking the first
                                // "GmsDynamite" thread in the group or its subgroups.
                                val activeCount = group.activeCount()
                                val threads = arrayOfNulls<Thread>(activeCount)
                                group.enumerate(threads)
                                for (i in 0 until activeCount) {
                                    val candidate = threads[i]!!
                                    if ("GmsDynamite" == candidate.name) {
                                        thread = candidate
                                        break
                                    }
                                }
                                if (thread == null) {
                                    // The library's own GmsDynamite thread class is package-private. This
                                    // one waits on itself for good, so it stays alive to be found again.
                                    val created = Thread(group, {
                                        val self = Thread.currentThread() as Object
                                        synchronized(self) { while (true) self.wait() }
                                    }, "GmsDynamite")
                                    thread = created
                                    // The context class loader is cleared before start, so a
                                    // lookup right after creation reads null and the cached loader
                                    // stays null.
                                    created.contextClassLoader = null
                                    created.start()
                                }
                            } catch (e: SecurityException) {
                                // After this exception, thread keeps whatever was found so far,
                                // possibly null, even though a new group may already exist.
                                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.message)
                            }
                        }
                    }
                    // A null thread is cached as null, so the next call enumerates again, while a
                    // found thread is reused from then on.
                    dynamiteLoaderThread = thread
                    if (thread == null) {
                        lookUp = false
                    }
                }
                val current = thread
                if (lookUp && current != null) {
                    // The created thread holds its own monitor only outside wait(), which releases
                    // it, so taking this lock does not block for long.
                    synchronized(current) {
                        try {
                            loader = current.contextClassLoader
                        } catch (e: SecurityException) {
                            Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.message)
                        }
                    }
                }
                // A null loader is stored as null, so the check at the top runs the lookup again
                // on the next call.
                dynamiteClassLoader = loader
            }
            return dynamiteClassLoader
        }
    }

    // AbstractResolvableFuture's waiter and listener node classes are package-private, hence Any.
    abstract fun canMergeRanges(owner: AbstractResolvableFuture<*>?, expected: Any?, update: Any?): Boolean

    /**
     * Takes the same arguments as canMergeRanges and leaves the Boolean result to the subclass.
     */
    abstract fun canMergeValues(owner: AbstractResolvableFuture<*>?, expected: Any?, update: Any?): Boolean

    abstract fun canMergeNodes(owner: AbstractResolvableFuture<*>?, expected: Any?, update: Any?): Boolean

    /**
     * The node parameter is typed Any for the package-private reason given above, and either
     * argument may be null by signature.
     */
    abstract fun attachThread(node: Any?, thread: Thread?)

    abstract fun linkNodes(node: Any?, next: Any?)
}
