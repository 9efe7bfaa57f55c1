/*
 * Builds one nine-entry matrix g in the constructor from the source space e, the destination space
 * f and the int i, then reuses it for every packed color passed to a. The a method splits the
 * color into four parts. It runs the first three through e.p, multiplies them by g, runs the
 * products through f.m and repacks them with f. The fourth part goes through unchanged.
 */
package M0

import L0.J_2

/** Converts colors between two [q_2] color spaces through one combined 3x3 matrix. */
class f_2(@JvmField val e: q_2, @JvmField val f: q_2, i: Int) : g_2(f, e, f, null) {

    @JvmField
    val g: FloatArray

    init {
        val destinationWhitePoint = f.d
        val sourceWhitePoint = e.d
        val sameWhitePoint = j_2.d(sourceWhitePoint, destinationWhitePoint)
        var sourceTransform = e.i
        var destinationInverse = f.j

        // With different white points both sides are first adapted to the reference white point.
        g = if (sameWhitePoint) {
            // When the white points are equal, no adaptation is needed, and the result comes from
            // f.j and e.i alone.
            j_2.h(destinationInverse, sourceTransform)
        } else {
            val sourceXyz = sourceWhitePoint.a()
            val destinationWhite = f.d
            val destinationXyz = destinationWhite.a()
            val referenceWhitePoint = j_2.b
            val sourceIsReference = j_2.d(sourceWhitePoint, referenceWhitePoint)
            val referenceXyz = j_2.e
            val adaptation = M0.a.b.a
            // Each side is rebuilt only if its own white point differs from j_2.b, so a side
            // already on the reference keeps its original matrix.
            if (!sourceIsReference) {
                // copyOf(3) hands j_2.c a fresh three-entry array instead of the shared j_2.e.
                sourceTransform = j_2.h(j_2.c(adaptation, sourceXyz, referenceXyz.copyOf(3)), sourceTransform)
            }
            if (!j_2.d(destinationWhite, referenceWhitePoint)) {
                // The destination side is rebuilt from f.i, not f.j, and then passed through
                // j_2.g.
                destinationInverse = j_2.g(j_2.h(j_2.c(adaptation, destinationXyz, referenceXyz.copyOf(3)), f.i))
            }
            j_2.h(
                destinationInverse,
                if (i == 3) {
                    // Only i == 3 scales by the per-channel white ratio. For example, source white
                    // (0.9, 1.0, 1.2) over destination white (1.0, 1.0, 0.8) gives (0.9, 1.0,
                    // 1.5).
                    val c =
                        floatArrayOf(
                            sourceXyz[0] / destinationXyz[0],
                            sourceXyz[1] / destinationXyz[1],
                            sourceXyz[2] / destinationXyz[2]
                        )
                    j_2.i(c, sourceTransform)
                } else {
                    sourceTransform
                }
            )
        }
    }

    override fun a(rgb: Long): Long {
        val r = L0.s_2.h(rgb)
        val g = L0.s_2.g(rgb)
        val b = L0.s_2.e(rgb)
        val a = L0.s_2.d(rgb)

        // 1. Source transfer function
        val pA0 = e.p.f(r.toDouble()).toFloat()
        val pA1 = e.p.f(g.toDouble()).toFloat()
        val pA2 = e.p.f(b.toDouble()).toFloat()

        // 2. Combined matrix, column-major: M[0] is [0,0], M[3] is [1,0], M[6] is [2,0]
        val matrix = this.g
        // With g as the identity [1,0,0,0,1,0,0,0,1], pB0..pB2 equal pA0..pA2.
        val pB0 = matrix[0] * pA0 + matrix[3] * pA1 + matrix[6] * pA2
        val pB1 = matrix[1] * pA0 + matrix[4] * pA1 + matrix[7] * pA2
        val pB2 = matrix[2] * pA0 + matrix[5] * pA1 + matrix[8] * pA2

        // 3. Destination transfer function
        val rOut = f.m.f(pB0.toDouble()).toFloat()
        val gOut = f.m.f(pB1.toDouble()).toFloat()
        val bOut = f.m.f(pB2.toDouble()).toFloat()

        // The fourth component a is never transformed and goes to J_2.b as read.
        return J_2.b(rOut, gOut, bOut, a, f)
    }
}
