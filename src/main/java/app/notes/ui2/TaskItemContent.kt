package app.notes.ui2

import app.data.local.PendingAudioUploadEntity
import app.util.ComposeComponents
import app.util2.UploadStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Renders one pending audio upload: a header row with status, duration and date, then file size,
 * any last error, and a row with two buttons.
 */
class TaskItemContent(
    @JvmField val fileExists: Boolean,
    @JvmField val fileSize: Long,
    @JvmField val chinese: Boolean,
    @JvmField val task: PendingAudioUploadEntity,
    @JvmField val onPrimaryClick: () -> Unit,
    @JvmField val onSecondaryClick: () -> Unit,
) : (s0.q_2, Int) -> Unit {
    override fun invoke(
        composer: s0.q_2,
        changed: Int,
    ) {
        // The body is skipped only when the low two bits of changed equal 2 and composer.F() is
        // true. Any other value runs the full body.
        if ((changed and 3) == 2 && composer.F()) {
            composer.U()
            return
        }
        val modifier = E0.n_2.b
        val outerModifier = androidx.compose.foundation.layout.a.j(modifier, 14f)

        // Outer column
        val columnPolicy = Y.x_2.a(Y.m_2.g(10f), E0.b_2.L, composer, 6)
        val columnKeyHash = composer.P_3
        val columnLocals = composer.n()
        val columnModifier = E0.a.d(outerModifier, composer)
        val nodeFactory = c1.j_2.b
        // This is computed once and reused by the outer column and both inner rows.
        val hasApplier = composer.a is s0.f_2
        if (!hasApplier) {
            s0.e_2.O()
        }
        composer.e0()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = c1.j_2.f
        s0.e_2.d0(setMeasurePolicy, columnPolicy, composer)
        val setLocals = c1.j_2.e
        s0.e_2.d0(setLocals, columnLocals, composer)
        val setKeyHash = c1.j_2.g
        // The key hash is written when composer.O is set or when composer.P() differs from it.
        // Otherwise the stored value is kept.
        if (composer.O || composer.P() != columnKeyHash) {
            A.e_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = c1.j_2.d
        s0.e_2.d0(setModifier, columnModifier, composer)

        // Header row: status, duration and date
        val rowAlignment = E0.b_2.C
        val headerPolicy = Y.o0_2.b(Y.m_2.g(8f), rowAlignment, composer, 54)
        val headerKeyHash = composer.P_3
        val headerLocals = composer.n()
        val headerModifier = E0.a.d(modifier, composer)
        if (!hasApplier) {
            s0.e_2.O()
        }
        composer.e0()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.n0()
        }
        s0.e_2.d0(setMeasurePolicy, headerPolicy, composer)
        s0.e_2.d0(setLocals, headerLocals, composer)
        if (composer.O || composer.P() != headerKeyHash) {
            A.e_2.v(headerKeyHash, composer, headerKeyHash, setKeyHash)
        }
        s0.e_2.d0(setModifier, headerModifier, composer)

        val status = task.status
        // Labels match case-insensitively, so "FAILED" still reads "Failed". An unrecognised
        // non-blank status is shown verbatim.
        val statusLabel =
            when (status.lowercase()) {
                "pending" -> if (chinese) "待上传" else "Pending"
                "uploading" -> if (chinese) "上传中" else "Uploading"
                "failed" -> if (chinese) "上传失败" else "Failed"
                "done" -> if (chinese) "已完成" else "Done"
                "missing" -> if (chinese) "文件缺失" else "Missing file"
                else ->
                    if (status.isBlank()) {
                        if (chinese) "未知状态" else "Unknown"
                    } else {
                        status
                    }
            }
        val statusColor: Long
        // This compares the raw status, so only lowercase "failed" and "missing" get this colour.
        if (status in setOf("failed", "missing")) {
            // Each branch opens its own key with a0 and closes it with r(false), so the two paths
            // stay balanced.
            composer.a0(-10127336)
            statusColor = (composer.l(o0.Z_2.a) as o0.X_2).w
            composer.r(false)
        } else {
            composer.a0(-10043636)
            statusColor = ComposeComponents.accentColor(composer)
            composer.r(false)
        }
        val typographyLocal = o0.w3_2.a
        o0.q3_2.b(
            statusLabel,
            null,
            statusColor,
            0L,
            null,
            q1.k_2.f,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            (composer.l(typographyLocal) as o0.v3_2).m,
            composer,
            196608,
            0,
            65498,
        )

        val durationSeconds = task.durationSeconds
        val durationText: String
        if (durationSeconds != null) {
            // Negative durations clamp to zero. For example, 125 reads "2m 05s" and 45 reads
            // "45s".
            var totalSeconds: Int = durationSeconds
            if (totalSeconds < 0) {
                totalSeconds = 0
            }
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            durationText =
                if (minutes > 0) {
                    val paddedSeconds = seconds.toString().padStart(2, '0')
                    if (chinese) "${minutes}分${paddedSeconds}秒" else "${minutes}m ${paddedSeconds}s"
                } else {
                    if (chinese) "${seconds}秒" else "${seconds}s"
                }
        } else {
            durationText = if (chinese) "时长未知" else "Unknown duration"
        }
        o0.q3_2.b(
            durationText,
            null,
            ComposeComponents.secondaryTextColor(composer),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            (composer.l(typographyLocal) as o0.v3_2).l,
            composer,
            0,
            0,
            65530,
        )

        // Prefer the last update time, fall back to the creation time
        val updatedAt = task.updatedAt
        val timestamp = if (updatedAt > 0L) updatedAt else task.createdAt
        // A zero or negative timestamp shows no date. The pattern omits the year and uses the
        // default locale.
        val dateText =
            if (timestamp <= 0L) {
                ""
            } else {
                SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(timestamp))
            }
        o0.q3_2.b(
            dateText,
            Y.q0_2.a(modifier, 1.0f),
            ComposeComponents.secondaryTextColor(composer),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            2,
            false,
            1,
            0,
            null,
            (composer.l(typographyLocal) as o0.v3_2).l,
            composer,
            0,
            3120,
            55288,
        )
        // Closes the header row opened above.
        composer.r(true)

        // The missing-file check runs before the size check, so a missing file never reports a
        // size. Zero or negative sizes read "Empty file".
        val fileText =
            if (!fileExists) {
                if (chinese) "本地文件缺失" else "Local file missing"
            } else if (fileSize <= 0L) {
                if (chinese) "文件为空" else "Empty file"
            } else {
                val sizeText =
                    if (fileSize >= 1048576L) {
                        // Sizes are rounded to one decimal and a whole value drops ".0". For
                        // example, 1572864 reads "1.5 MB", 2097152 reads "2 MB", 1536 reads "1.5
                        // KB" and 1048575 reads "1024 KB".
                        val mb = (fileSize / 1024.0f / 1024.0f * 10f).roundToInt() / 10.0f
                        (if (mb % 1.0f == 0.0f) mb.toInt().toString() else mb.toString()) + " MB"
                    } else if (fileSize >= 1024L) {
                        val kb = (fileSize / 1024.0f * 10f).roundToInt() / 10.0f
                        (if (kb % 1.0f == 0.0f) kb.toInt().toString() else kb.toString()) + " KB"
                    } else {
                        "$fileSize B"
                    }
                (if (chinese) "本地文件 " else "Local file ") + sizeText
            }
        o0.q3_2.b(
            fileText,
            null,
            ComposeComponents.hintTextColor(composer),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            (composer.l(typographyLocal) as o0.v3_2).k,
            composer,
            0,
            0,
            65530,
        )

        // A blank error counts as no error.
        var lastError = task.lastError
        if (lastError == null || lastError.isBlank()) {
            lastError = null
        }
        // The optional error text sits inside its own a0/r(false) pair, whether or not it is
        // shown.
        composer.a0(-502209571)
        if (lastError != null) {
            o0.q3_2.b(
                lastError,
                null,
                (composer.l(o0.Z_2.a) as o0.X_2).w,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                (composer.l(typographyLocal) as o0.v3_2).l,
                composer,
                0,
                0,
                65530,
            )
        }
        composer.r(false)

        // Action row
        val actionPolicy = Y.o0_2.b(Y.m_2.g(8f), rowAlignment, composer, 54)
        val actionKeyHash = composer.P_3
        val actionLocals = composer.n()
        val actionModifier = E0.a.d(modifier, composer)
        if (!hasApplier) {
            s0.e_2.O()
        }
        composer.e0()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.n0()
        }
        s0.e_2.d0(setMeasurePolicy, actionPolicy, composer)
        s0.e_2.d0(setLocals, actionLocals, composer)
        if (composer.O || composer.P() != actionKeyHash) {
            A.e_2.v(actionKeyHash, composer, actionKeyHash, setKeyHash)
        }
        s0.e_2.d0(setModifier, actionModifier, composer)
        // The primary button is enabled only when the file exists, is non-empty, and
        // UploadStatus.isInProgress accepts the status.
        val primaryEnabled = fileExists && fileSize > 0L && UploadStatus.isInProgress(status)
        o0.H0_2.h(
            onPrimaryClick,
            null,
            primaryEnabled,
            g0.e_2.a(999),
            null,
            null,
            null,
            null,
            null,
            TaskItemButtonContents.primary,
            composer,
            805306368,
            498,
        )
        o0.H0_2.j(
            onSecondaryClick,
            null,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            TaskItemButtonContents.secondary,
            composer,
            805306368,
            510,
        )
        // The first call closes the action row and the second closes the outer column.
        composer.r(true)
        composer.r(true)
    }
}
