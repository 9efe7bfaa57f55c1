package fontscale

import interpolation.Interpolator

/** Converts dps to sps and the reverse. */
class FontScaleConverter(fromSpValues: FloatArray, toDpValues: FloatArray) : FontScaler {
	/** The sp values for conversion from sp to dp, by [Interpolator]. */
	val fromSpValues: FloatArray

	/** The dp values for conversion from sp to dp, by [Interpolator]. */
	val toDpValues: FloatArray

	/**
	 * @param fromSpValues  The values to match with [toDpValues]
	 * @param toDpValues    The values to match with [fromSpValues]
	 * @throws IllegalArgumentException if parameters have different sizes, or are empty
	 */
	init {
		// Both arrays are read pairwise by index during interpolation, so tables of different
		// sizes or empty tables are rejected at construction instead of failing at lookup.
		require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
			"Array lengths must match and be nonzero"
		}
		// The arrays are stored by reference. Changing them afterwards changes conversions, equals
		// and hashCode.
		this.fromSpValues = fromSpValues
		this.toDpValues = toDpValues
	}

	/** Converts the `sp` value to a corresponding `dp` value. */
	override fun convertSpToDp(sp: Float): Float {
		return Interpolator.interpolate(sp, fromSpValues, toDpValues)
	}

	/** Converts the [dp] value to a corresponding `sp` value. */
	override fun convertDpToSp(dp: Float): Float {
		// This is the reverse of convertSpToDp: the same pairs, looked up from the dp side.
		return Interpolator.interpolate(dp, toDpValues, fromSpValues)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other == null) {
			return false
		}
		if (other !is FontScaleConverter) {
			return false
		}
		val that = other
		// Equality is by array contents, so two converters built from equal tables are equal.
		// hashCode below hashes the same contents to stay consistent.
		return fromSpValues.contentEquals(that.fromSpValues) && toDpValues.contentEquals(that.toDpValues)
	}

	override fun hashCode(): Int {
		var result = fromSpValues.contentHashCode()
		result = 31 * result + toDpValues.contentHashCode()
		return result
	}

	override fun toString(): String {
		return ("FontScaleConverter" + "{"
			+ "fromSpValues=" + fromSpValues.contentToString()
			+ ", toDpValues=" + toDpValues.contentToString()
			+ '}'
			)
	}
}
