package M0

/**
 * Applies a transfer function of [c]; kind 0 clamps the input to the range of [c],
 * any other kind clamps the output.
 */
class p_2(@JvmField val c: q_2, @JvmField val b: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (b) {
            0 -> {
                // The argument must be a Number; anything else throws ClassCastException.
                val value = (p1 as Number).toDouble()

                val result = c.n.f(C.k_2.e(value, c.e, c.f))
                return result
            }
            else -> {
                val value = (p1 as Number).toDouble()

                val result = C.k_2.e(c.k.f(value), c.e, c.f)
                return result
            }
        }
    }
}
