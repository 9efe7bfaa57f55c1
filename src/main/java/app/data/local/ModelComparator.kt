/*
 * Provides standalone comparators selected by orderType. Each known type casts both elements to
 * one model type and compares a single key. ComparatorChain can wrap one of them to break its
 * ties. Reversed arguments (b before a) give descending order. An unknown orderType throws
 * IllegalArgumentException only when compare is first called, not at construction.
 */
package app.data.local

import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.TagDto
import com.altalio.app.data.model.TemplateDto
import com.altalio.app.data.model.TodoDto
import java.util.Locale

/** # 基础设施
 * # 模型比较器
 */
class ModelComparator(private val orderType: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (orderType) {
        // With b first, Boolean values sort true, then false, then null, because compareValues
        // treats null as smallest.
        0 -> compareValues(
            (b as Pair<*, *>).second as Boolean?,
            (a as Pair<*, *>).second as Boolean?,
        )
        // Oldest queued uploads come first, by ascending createdAt.
        1 -> compareValues(
            (a as PendingAudioUploadEntity).createdAt,
            (b as PendingAudioUploadEntity).createdAt,
        )
        // 按更新时间（缺失时用创建时间）倒序
        2 -> compareValues(
            (b as NoteDto).let { it.updatedAt ?: it.createdAt ?: "" },
            (a as NoteDto).let { it.updatedAt ?: it.createdAt ?: "" },
        )
        // Tag names compare case-insensitively through Locale.ROOT lowercasing, and branch 10 does
        // the same.
        3 -> compareValues(
            (a as TagDto).name.lowercase(Locale.ROOT),
            (b as TagDto).name.lowercase(Locale.ROOT),
        )
        4 -> compareValues(
            (b as NoteDto).let { it.updatedAt ?: it.createdAt ?: "" },
            (a as NoteDto).let { it.updatedAt ?: it.createdAt ?: "" },
        )
        // The largest cache files come first.
        5 -> compareValues(
            (b as CacheFileStat).sizeBytes,
            (a as CacheFileStat).sizeBytes,
        )
        6 -> compareValues(
            (b as NoteDto).let { it.updatedAt ?: it.createdAt ?: "" },
            (a as NoteDto).let { it.updatedAt ?: it.createdAt ?: "" },
        )
        // 没有截止日期的待办排在最后
        7 -> compareValues(
            (a as TodoDto).dueDate ?: "9999",
            (b as TodoDto).dueDate ?: "9999",
        )
        // Reversed order puts the greater isSystem value first, so for a Boolean field system
        // templates lead.
        8 -> compareValues(
            (b as TemplateDto).isSystem,
            (a as TemplateDto).isSystem,
        )
        9 -> compareValues(
            (b as NoteDto).let { it.updatedAt ?: it.createdAt ?: "" },
            (a as NoteDto).let { it.updatedAt ?: it.createdAt ?: "" },
        )
        10 -> compareValues(
            (a as TagDto).name.lowercase(Locale.ROOT),
            (b as TagDto).name.lowercase(Locale.ROOT),
        )
        11 -> compareValues(
            (b as AiActionResultDto).let { it.updatedAt ?: it.createdAt ?: "" },
            (a as AiActionResultDto).let { it.updatedAt ?: it.createdAt ?: "" },
        )
        // Entries sort ascending by Int value, and entries whose values are not Int throw
        // ClassCastException.
        12 -> ((a as Map.Entry<*, *>).value as Int)
            .compareTo((b as Map.Entry<*, *>).value as Int)
        // Other values were an okio zip-entry comparator that the shrinker merged into this class
        // (it ordered okio's internal ZipEntry by canonical path); no caller of this app uses them.
        else -> throw IllegalArgumentException("unknown orderType $orderType")
    }
}
