/*
 * Holds an immutable rectangle as left, top, width and height together with two source dimensions.
 * Equality and hashing cover all six floats, and it has a readable string form. No conversion
 * happens here; the rectangle and the source size are stored exactly as passed.
 */
package app.scan;

public final class ScanDetectedFrame {
    public final float height;
    public final float left;
    /**
     * Source height and width are kept beside the rectangle, so two frames with equal boxes but
     * different source sizes are not equal.
     */
    public final float sourceHeight;
    public final float sourceWidth;
    public final float top;
    public final float width;

    public ScanDetectedFrame(float left, float top, float width, float height, float sourceWidth, float sourceHeight) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanDetectedFrame)) {
            return false;
        }
        ScanDetectedFrame scanDetectedFrame = (ScanDetectedFrame) obj;
        // Float.compare is used per field, so NaN fields compare equal and 0.0 differs from -0.0.
        return Float.compare(this.left, scanDetectedFrame.left) == 0 && Float.compare(this.top, scanDetectedFrame.top) == 0 && Float.compare(this.width, scanDetectedFrame.width) == 0 && Float.compare(this.height, scanDetectedFrame.height) == 0 && Float.compare(this.sourceWidth, scanDetectedFrame.sourceWidth) == 0 && Float.compare(this.sourceHeight, scanDetectedFrame.sourceHeight) == 0;
    }

    @Override
    public final int hashCode() {
        return ((((Float.hashCode(this.left) * 31 + Float.hashCode(this.top)) * 31 + Float.hashCode(this.width)) * 31 + Float.hashCode(this.height)) * 31 + Float.hashCode(this.sourceWidth)) * 31 + Float.hashCode(this.sourceHeight);
    }

    @Override
    public final String toString() {
        return "ScanDetectedFrame(left=" + this.left + ", top=" + this.top + ", width=" + this.width + ", height=" + this.height + ", sourceWidth=" + this.sourceWidth + ", sourceHeight=" + this.sourceHeight + ")";
    }
}
