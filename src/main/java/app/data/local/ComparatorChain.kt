/*
 * Wraps a primary comparator and breaks its ties with a secondary key chosen by orderType. Every
 * branch asks the delegate first and reads the elements' fields only when it returns 0. The casts
 * assume both elements are the type that branch expects. Any other type throws ClassCastException,
 * but only once a tie reaches the cast.
 */
package app.data.local

import app.storage.FusedSearchHit
import app.storage.SmartCardAction
import c1.E_2
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.TemplateDto
import j1.m_2
import java.util.Locale

/** # 基础设施
 * # 次级比较器：主比较器判定相等时再按类型补充排序
 */
class ComparatorChain(
    private val delegate: Comparator<Any?>,
    private val orderType: Int = 1,
) : Comparator<Any?> {
    /**
     * Branches that pass b before a sort their key in descending order, and the others sort
     * ascending. Timestamp keys are strings, so they compare lexicographically. An element with
     * neither updatedAt nor createdAt gets "" and lands after all dated ones in the descending
     * branches.
     */
    override fun compare(a: Any?, b: Any?): Int = when (orderType) {
        0 -> {
            val base = delegate.compare(a, b)
            if (base != 0) {
                base
            } else {
                compareValues(
                    (b as TemplateDto).let { it.updatedAt ?: it.createdAt ?: "" },
                    (a as TemplateDto).let { it.updatedAt ?: it.createdAt ?: "" },
                )
            }
        }
        1 -> {
            val base = delegate.compare(a, b)
            if (base != 0) {
                base
            } else {
                // Ties here are resolved by E_2.G0 applied to the c values rather than by natural
                // order.
                E_2.G0.compare(
                    (a as m_2).c,
                    (b as m_2).c,
                )
            }
        }
        2 -> {
            val base = delegate.compare(a, b)
            if (base != 0) {
                base
            } else {
                compareValues(
                    (a as m_2).g,
                    (b as m_2).g,
                )
            }
        }
        3 -> {
            val base = delegate.compare(a, b)
            if (base != 0) {
                base
            } else {
                compareValues(
                    (b as AiActionResultDto).let { it.updatedAt ?: it.createdAt ?: "" },
                    (a as AiActionResultDto).let { it.updatedAt ?: it.createdAt ?: "" },
                )
            }
        }
        // Example: updatedAt 0 with createdAt 500 yields key 500, while updatedAt 300 yields 300,
        // so descending order puts the first element ahead.
        4 -> {
            val base = delegate.compare(a, b)
            if (base != 0) {
                base
            } else {
                // 更新时间无效（<= 0）时退回创建时间
                compareValues(
                    (b as BaselineJson).let { it.updatedAt.takeIf { time -> time > 0L } ?: it.createdAt },
                    (a as BaselineJson).let { it.updatedAt.takeIf { time -> time > 0L } ?: it.createdAt },
                )
            }
        }
        // Titles are lowercased with Locale.ROOT, so "apple" sorts before "Banana" whatever the
        // device locale is. A null title becomes "" and sorts first.
        5 -> {
            val base = delegate.compare(a, b)
            if (base != 0) {
                base
            } else {
                compareValues(
                    ((a as NoteDto).title ?: "").lowercase(Locale.ROOT),
                    ((b as NoteDto).title ?: "").lowercase(Locale.ROOT),
                )
            }
        }
        6 -> {
            val base = delegate.compare(a, b)
            if (base != 0) {
                base
            } else {
                compareValues(
                    (b as NoteDto).createdAt ?: "",
                    (a as NoteDto).createdAt ?: "",
                )
            }
        }
        7 -> {
            val base = delegate.compare(a, b)
            if (base != 0) {
                base
            } else {
                compareValues(
                    (b as NoteDto).let { it.updatedAt ?: it.createdAt ?: "" },
                    (a as NoteDto).let { it.updatedAt ?: it.createdAt ?: "" },
                )
            }
        }
        // Both this branch and the next order ties by ascending sortKey.
        8 -> {
            val base = delegate.compare(a, b)
            if (base != 0) {
                base
            } else {
                compareValues(
                    (a as FusedSearchHit).sortKey,
                    (b as FusedSearchHit).sortKey,
                )
            }
        }
        9 -> {
            val base = delegate.compare(a, b)
            if (base != 0) {
                base
            } else {
                compareValues(
                    (a as FusedSearchHit).sortKey,
                    (b as FusedSearchHit).sortKey,
                )
            }
        }
        else -> {
            // Any orderType outside 0..9 lands here and orders ties by resultKey descending.
            val base = delegate.compare(a, b)
            if (base != 0) {
                base
            } else {
                compareValues(
                    (b as SmartCardAction).resultKey,
                    (a as SmartCardAction).resultKey,
                )
            }
        }
    }
}
