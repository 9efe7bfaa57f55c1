/*
 * Builds Segment(id, prev, 0), the same result SegmentFactory gives.
 */
package kotlinx.sync.internal

object SegmentFactoryAlt : (Long, Segment?) -> Segment {

    override operator fun invoke(id: Long, prev: Segment?): Segment {
        return Segment(id, prev, 0)
    }
}
