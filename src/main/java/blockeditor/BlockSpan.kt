/*
 * Records a start and an end offset tied to one block's id.
 */
package blockeditor

data class BlockSpan(
    val blockId: String,
    val start: Int,
    val end: Int,
)
