package app.density

import app.util2.T4_2
import app.density.b_2
import app.density.m_2

data class DensityWithConverter(
    val density: Float,
    val fontScale: Float,
    private val converter: y1.a
) : b_2 {
    // 4294967296L is the packed unit type for Sp
    override fun I(sp: Long): Float = when (m_2.b(sp)) {
        4294967296L -> converter.b(m_2.c(sp))
        else -> error("Only Sp can convert to Px")
    }
    override fun a(): Float = density
    override fun q(): Float = fontScale
    override fun v(px: Float): Long = T4_2.e(converter.a(px), 4294967296L)
}
