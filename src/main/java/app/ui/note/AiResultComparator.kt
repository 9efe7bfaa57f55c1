/*
 * Orders items for sorting, picking the rule by sortKey; each branch casts both items to the type
 * that key expects, so items of any other type throw ClassCastException.
 */
package app.ui.note

import com.altalio.app.data.model.AiActionResultDto

class AiResultComparator(private val sortKey: Int) : Comparator<Any?> {
    /**
     * Any key outside 0 to 6 puts results whose id does not start with local_card_ first, because
     * false sorts before true.
     */
    override fun compare(o1: Any?, o2: Any?): Int = when (sortKey) {
        // Keys 0 and 1 sort BaselineEntry by sortValue ascending; key 2 swaps the operands, so
        // DeleteTemplateState sorts descending.
        0 -> compareValues((o1 as BaselineEntry).sortValue, (o2 as BaselineEntry).sortValue)
        1 -> compareValues((o1 as BaselineEntry).sortValue, (o2 as BaselineEntry).sortValue)
        2 -> compareValues((o2 as DeleteTemplateState).sortValue, (o1 as DeleteTemplateState).sortValue)
        // Newest first: last update time, falling back to creation time.
        3 -> compareValues(
            (o2 as AiActionResultDto).updatedAt ?: (o2 as AiActionResultDto).createdAt ?: "",
            (o1 as AiActionResultDto).updatedAt ?: (o1 as AiActionResultDto).createdAt ?: ""
        )
        // Keys 4 to 6 use the same rule as key 3. Timestamps compare as strings, and a result with
        // neither date gets "", so it sorts last.
        4 -> compareValues(
            (o2 as AiActionResultDto).updatedAt ?: (o2 as AiActionResultDto).createdAt ?: "",
            (o1 as AiActionResultDto).updatedAt ?: (o1 as AiActionResultDto).createdAt ?: ""
        )
        5 -> compareValues(
            (o2 as AiActionResultDto).updatedAt ?: (o2 as AiActionResultDto).createdAt ?: "",
            (o1 as AiActionResultDto).updatedAt ?: (o1 as AiActionResultDto).createdAt ?: ""
        )
        6 -> compareValues(
            (o2 as AiActionResultDto).updatedAt ?: (o2 as AiActionResultDto).createdAt ?: "",
            (o1 as AiActionResultDto).updatedAt ?: (o1 as AiActionResultDto).createdAt ?: ""
        )
        else -> compareValues(
            (o1 as AiActionResultDto).id.startsWith("local_card_"),
            (o2 as AiActionResultDto).id.startsWith("local_card_")
        )
    }
}
