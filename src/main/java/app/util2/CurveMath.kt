/*
 * Holds two independent routines. updateTrackCache feeds one change into a tracker's two sample
 * buffers, clearing them first when needed. It then records the change time in tracker.a so the
 * next call can measure the gap since this one. fitPolynomial makes a least-squares fit of degree
 * at most 2: it orthonormalizes the basis rows with Gram-Schmidt into a QR factorization and then
 * back-substitutes. dot is its inner-product helper.
 */
package app.util2

object CurveMath {
    /**
     * Both buffers are always cleared together: their sample arrays are set to null, the count c
     * to 0 and tracker.a to 0.
     */
    fun updateTrackCache(tracker: U1.k_2, change: W0.p_2) {
        val flatten = W0.n_2.a(change)
        val tracksFront = tracker.b as X0.b_2
        val tracksBack = tracker.c as X0.b_2
        if (flatten) {
            val backSamples = tracksBack.e as Array<X0.a?>
            backSamples.fill(null)
            tracksBack.c = 0
            val frontSamples = tracksFront.e as Array<X0.a?>
            frontSamples.fill(null)
            tracksFront.c = 0
            tracker.a = 0L
        }
        val includeInactiveTracks = W0.n_2.c(change)
        val currentTime = change.b
        // Samples are added only when W0.n_2.c(change) is false. Each entry of change.k adds one
        // pair at that entry's own a, then change.l is added at change.b, so the newest sample in
        // each buffer carries the current time. A null list adds only the final pair.
        if (!includeInactiveTracks) {
            val trackDistances = change.k ?: emptyList()
            val size = trackDistances.size
            var i = 0
            while (i < size) {
                val trackDistance = trackDistances[i] as W0.c_2

                tracksBack.a(K0.c_2.d(trackDistance.c), trackDistance.a)
                tracksFront.a(K0.c_2.e(trackDistance.c), trackDistance.a)
                i++
            }
            val clip = change.l
            tracksBack.a(K0.c_2.d(clip), currentTime)
            tracksFront.a(K0.c_2.e(clip), currentTime)
        }
        // Drop stale samples when the pointer goes up long after the last move
        if (W0.n_2.c(change) && currentTime - tracker.a > 40L) {
            // At this point tracker.a still holds the previous call's time. A previous time of 100
            // and a current time of 150 give a gap of 50, which clears both buffers, while 130
            // keeps them. This branch needs the same condition that skipped adding above, so it
            // never discards samples from this call.
            val backSamples = tracksBack.e as Array<X0.a?>
            backSamples.fill(null)
            tracksBack.c = 0
            val frontSamples = tracksFront.e as Array<X0.a?>
            frontSamples.fill(null)
            tracksFront.c = 0
            tracker.a = 0L
        }
        // This is updated only after the gap check; doing it earlier would make the gap always 0.
        tracker.a = currentTime
    }

    fun dot(v1: FloatArray, v2: FloatArray): Float {
        // The loop runs over v1's length, so v2 must be at least as long. Every call here passes a
        // length-sized row first, which lets x and y be longer arrays whose extra entries are
        // ignored.
        val length = v1.size
        var sum = 0.0f
        for (i in 0 until length) {
            sum += v1[i] * v2[i]
        }
        return sum
    }
    
    fun intEquals(a: Int, b: Int): Boolean = a == b

    fun fitPolynomial(x: FloatArray, y: FloatArray, length: Int, coeffs: FloatArray) {
        if (length == 0) {
            Checks.fail("At least one point must be provided")
        }
        // The degree is capped at 2 and at one less than the point count, so one point gives a
        // constant and two give a line. coeffs must hold degree + 1 entries, lowest order first.
        val degree = if (2 < length) 2 else length - 1
        val k = degree + 1

        // Basis: [1, x, x^2, ...] evaluated at x
        val basis = Array(k) { FloatArray(length) }
        for (j in 0 until length) {
            basis[0][j] = 1.0f
            for (order in 1 until k) {
                basis[order][j] = basis[order - 1][j] * x[j]
            }
        }

        // GS vectors
        val gsVectors = Array(k) { FloatArray(length) }
        // GS buffer
        val gsBuffer = Array(k) { FloatArray(k) }
        // When all x are equal, the higher basis rows are zeroed below. Their coefficients then
        // come out as 0, and coeffs[0] comes out as the mean of y.
        val sameX = (1 until length).all { x[it] == x[0] }

        for (i in 0 until k) {
            val vec = gsVectors[i]
            System.arraycopy(basis[i], 0, vec, 0, length)

            // Each earlier vector's projection is taken from the partly reduced vec rather than
            // from the original row (modified Gram-Schmidt), which keeps rounding loss lower.
            for (j in 0 until i) {
                val otherVec = gsVectors[j]
                val dot = dot(vec, otherVec)
                for (a in 0 until length) {
                    vec[a] -= otherVec[a] * dot
                }
            }

            var len = kotlin.math.sqrt(dot(vec, vec))
            // The floor avoids dividing by zero when a basis row is almost a combination of
            // earlier rows; when all x are equal, every row after the first is set to zero.
            if (len < 1e-6f) {
                len = 1e-6f
            }
            val div = if (i > 0 && sameX) 0.0f else 1.0f / len
            for (idx in 0 until length) {
                vec[idx] *= div
            }

            val projections = gsBuffer[i]
            for (j in 0 until k) {
                // Row i stores dot(q_i, basis_j) for j ≥ i, which is the upper-triangular R of
                // basis = QR; entries left of the diagonal are zero.
                projections[j] = if (j < i) 0.0f else dot(vec, basis[j])
            }
        }

        for (i in degree downTo 0) {
            // Back-substitution runs from the highest order down, solving R·c = Qᵀy with the
            // coefficients already found, and a zero diagonal yields 0 instead of a division. With
            // one point, q0 = [1] and R = [1], so coeffs[0] = y[0].
            var sum = dot(gsVectors[i], y)
            val projections = gsBuffer[i]
            if (i + 1 <= degree) {
                for (j in degree downTo i + 1) {
                    sum -= projections[j] * coeffs[j]
                }
            }
            coeffs[i] = if (projections[i] == 0.0f) 0.0f else sum / projections[i]
        }
    }
}
