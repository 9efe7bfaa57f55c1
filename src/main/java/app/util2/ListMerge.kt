package app.util2

import com.altalio.app.data.model.AiActionResultDto

/** Joins two lists of AI results: one entry per id, the first list's copy winning. */
object ListMerge {
    fun merge(first: List<AiActionResultDto>, second: List<AiActionResultDto>): List<AiActionResultDto> =
        (first + second).distinctBy { it.id }
}
