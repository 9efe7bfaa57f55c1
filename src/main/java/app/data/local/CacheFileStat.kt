package app.data.local

/** # 基础设施
 * # Data类
 */
data class CacheFileStat(
    val name: String,
    val sizeBytes: Long,
)
