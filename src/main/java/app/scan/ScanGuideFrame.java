/*
 * Holds an immutable guide frame as a left and top position plus one size value, with value
 * equality, hashing and a readable string form.
 */
package app.scan;

public final class ScanGuideFrame {
    public final float left;
    /**
     * A single size is stored instead of separate width and height.
     */
    public final float size;
    public final float top;

    public ScanGuideFrame(float left, float top, float size) {
        this.left = left;
        this.top = top;
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanGuideFrame)) {
            return false;
        }
        ScanGuideFrame scanGuideFrame = (ScanGuideFrame) obj;
        // Compares each field with Float.compare, so NaN equals NaN.
        return Float.compare(this.left, scanGuideFrame.left) == 0 && Float.compare(this.top, scanGuideFrame.top) == 0 && Float.compare(this.size, scanGuideFrame.size) == 0;
    }

    @Override
    public final int hashCode() {
        return (Float.hashCode(this.left) * 31 + Float.hashCode(this.top)) * 31 + Float.hashCode(this.size);
    }

    @Override
    public final String toString() {
        return "ScanGuideFrame(left=" + this.left + ", top=" + this.top + ", size=" + this.size + ")";
    }
}
