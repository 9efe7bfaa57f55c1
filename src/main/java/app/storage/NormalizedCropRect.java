/*
 * Describes a crop as four float edges, left, top, right and bottom, with FULL_RECT spanning 0 to
 * 1 on both axes. copy builds a variant with some edges replaced, and equals and hashCode treat
 * the four edges together as one value. The constructor neither checks nor clamps the ranges it is
 * given.
 */
package app.storage;

public final class NormalizedCropRect {
    public static final NormalizedCropRect FULL_RECT = new NormalizedCropRect(0.0f, 0.0f, 1.0f, 1.0f);
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;

    public NormalizedCropRect(float f, float f2, float f3, float f4) {
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
    }

    /**
     * Each set bit in the mask keeps the source edge instead of the passed value: 1 left, 2 top, 4
     * right, 8 bottom. For example, mask 13 (1+4+8) keeps left, right and bottom and takes only
     * the new top f2.
     */
    public static NormalizedCropRect copy(NormalizedCropRect normalizedCropRect, float f, float f2, float f3, float f4, int i) {
        if ((i & 1) != 0) {
            f = normalizedCropRect.left;
        }
        if ((i & 2) != 0) {
            f2 = normalizedCropRect.top;
        }
        if ((i & 4) != 0) {
            f3 = normalizedCropRect.right;
        }
        if ((i & 8) != 0) {
            f4 = normalizedCropRect.bottom;
        }
        return new NormalizedCropRect(f, f2, f3, f4);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NormalizedCropRect)) {
            return false;
        }
        NormalizedCropRect normalizedCropRect = (NormalizedCropRect) obj;
        // Float.compare is used rather than ==, so NaN edges equal each other and 0.0f differs
        // from -0.0f, matching Float.hashCode.
        if (Float.compare(this.left, normalizedCropRect.left) != 0 || Float.compare(this.top, normalizedCropRect.top) != 0 || Float.compare(this.right, normalizedCropRect.right) != 0 || Float.compare(this.bottom, normalizedCropRect.bottom) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the edges left, top, right, bottom with multiplier 31, consistent with equals
        // since both work on the float bit patterns.
        return Float.hashCode(this.bottom) + (Float.hashCode(this.right) + (Float.hashCode(this.top) + Float.hashCode(this.left) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "NormalizedCropRect(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
