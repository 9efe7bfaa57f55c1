package app.common

/**
 * 동등 비교 가능한 문자열 래퍼입니다.
 *
 * @property value 처리할 값입니다.
 */
internal class StringHolder(val value: String) {

    /**
     * Two holders are equal only when they wrap equal string content.
     */
    override fun equals(other: Any?): Boolean {
        return other is StringHolder && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toString()
    }
}
