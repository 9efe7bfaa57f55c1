/*
 * Builds each Segment from the given id and predecessor, with 0 as the third argument.
 */
package kotlinx.sync.internal

object SegmentFactory : (Long, Segment?) -> Segment {

    override operator fun invoke(id: Long, prev: Segment?): Segment {
        return Segment(id, prev, 0)
    }
}
