package app.notion.ui

import android.content.Context
import android.text.TextUtils
import app.common.LogUtils
import app.config.DynamicConfig
import app.request.StatisticRequest
import app.statistic.StatisticRecord
import app.storage.PrefUtils
import java.util.UUID

// Moved out of AccountHistoryKt.kt and ThemeSettingsKt.kt: a copy of the Alipay SDK's cashier
// statistics store and sender (PrefUtils, StatisticRecord, StatisticRequest, DynamicConfig). The app
// does not call it and the SDK is not on the class path, so the file stays out of the build.

@Synchronized
fun recordStatistic(context: Context?, events: StatisticEvents?, tag: String?, key: String?) {
    // Nothing happens unless context, events and tag are all non-null.
    if (context != null && events != null && tag != null) {
        val record = events.format(tag)
        // Only non-empty records are kept locally, but the send runs on a new thread either way.
        // This function locks this file's class, which is a separate lock from the one the
        // record-store functions take.
        if (!TextUtils.isEmpty(record)) {
            appendRecord(context, record, key)
        }
        Thread { submitRecord(context, record) }.start()
    }
}

fun submitRecord(context: Context?, record: String?): Boolean {
    LogUtils.info("mspl", "stat sub $record")
    val request = if (DynamicConfig.getInstance().useAlternateChannel) StatisticRequest(3) else StatisticRequest(4)
    var submitted = false
    try {
        // Success means send returned non-null, and then every stored copy of the record is
        // removed. A null reply or an exception leaves the stored copy in place and returns false.
        if (request.send(null, context, record) != null) {
            removeRecordsByValue(context, record)
            submitted = true
        }
    } catch (e: Throwable) {
        LogUtils.error(e)
    }
    return submitted
}

@Synchronized
fun loadRecords(context: Context?): StatisticRecord {
    try {
        val stored = PrefUtils.getString(context, "alipay_cashier_statistic_record", null, null)
        if (TextUtils.isEmpty(stored)) {
            return StatisticRecord(2)
        }
        return StatisticRecord(stored)
    } catch (e: Throwable) {
        LogUtils.error(e)
        return StatisticRecord(2)
    }
}

@Synchronized
fun saveRecords(context: Context?, record: StatisticRecord) {
    try {
        PrefUtils.putString(context, "alipay_cashier_statistic_record", record.serialize(), null)
    } catch (e: Throwable) {
        LogUtils.error(e)
    }
}

@Synchronized
fun removeRecordsByValue(context: Context?, value: String?) {
    LogUtils.info("RecordPref", "stat remove $value")
    // A null context or empty value does nothing. An empty stored record is left as it is and not
    // rewritten.
    if (context != null && !TextUtils.isEmpty(value)) {
        val record = loadRecords(context)
        if (record.entries.isEmpty()) {
            return
        }
        try {
            // Keys are gathered first and removed afterwards, so the map is not changed while it
            // is being iterated. Every key holding the value is dropped, so all duplicate copies
            // of one record go.
            val keys = ArrayList<String>()
            for ((key, entryValue) in record.entries) {
                if (value == entryValue) {
                    keys.add(key)
                }
            }
            for (key in keys) {
                record.entries.remove(key)
            }
            saveRecords(context, record)
        } catch (e: Throwable) {
            LogUtils.error(e)
            // Reset to an empty record when the stored one can't be updated.
            saveRecords(context, StatisticRecord(2))
        }
    }
}

@Synchronized
fun appendRecord(context: Context?, value: String?, key: String?) {
    LogUtils.info("RecordPref", "stat append $key , $value")
    if (context != null && !TextUtils.isEmpty(value)) {
        var recordKey = key
        // An empty key gets a random UUID, so keyless appends never overwrite each other. A
        // repeated key replaces its earlier value.
        if (TextUtils.isEmpty(recordKey)) {
            recordKey = UUID.randomUUID().toString()
        }
        // The size check runs before the insert, so up to 21 entries are kept. With 21 stored, the
        // next append clears them and leaves only the new one.
        val record = loadRecords(context)
        // Keep the stored record small: start over once it grows past 20 entries.
        if (record.entries.size > 20) {
            record.entries.clear()
        }
        record.entries[recordKey] = value
        saveRecords(context, record)
    }
}
