/*
 * Under a lock on a, clears its own slot in a.h when b is at least a.q(). The slot index masks b
 * with size minus one, and the slot is cleared only if it still holds this instance.
 */
package t8

class E_2(
    @JvmField val a: G_2,
    @JvmField val b: Long,
    @JvmField val c: Any?,
    d: q8.k_2
) : q8.P_2 {
    @JvmField
    val d: W7.d_2 = d

    override fun a() {
        synchronized(a) {
            if (b >= a.q()) {
                val newBuffer = a.h!!
                if (newBuffer[newBuffer.size - 1 and b.toInt()] === this) {
                    H_2.e(newBuffer, b, H_2.a_3)
                    a.l()
                }
            }
        }
    }
}
