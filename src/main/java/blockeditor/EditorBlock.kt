package blockeditor

/**
 * 编辑器行块模型。
 */
data class EditorBlock(
    val id: String,
    val type: BlockType,
    val text: String = "",
    val checked: Boolean = false,
)
