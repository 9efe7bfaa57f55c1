package app.common

/**
 * 동등 비교 가능한 맵 래퍼입니다.
 *
 * @property value 처리할 값입니다.
 */
internal class MapHolder(value: LinkedHashMap<String, String?>) {

    val value: Map<String, String?> = value

    /**
     * Map equality ignores insertion order, so the same entries in another order compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is MapHolder && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toString()
    }
}
