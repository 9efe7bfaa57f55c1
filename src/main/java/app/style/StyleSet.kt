package app.style

/** A set of named style attributes; combineStyles (app.util2) merges the sets that a list of style ids names into one. */
class StyleSet {
    private val attributes = linkedMapOf<String, Any?>()

    /** Takes over each attribute that [other] sets, a later set's value standing over an earlier one's. */
    fun mergeFrom(other: StyleSet?) {
        if (other != null) attributes.putAll(other.attributes)
    }
}
