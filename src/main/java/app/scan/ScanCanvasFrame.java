/*
 * Holds an immutable rectangle on the scan canvas as left, top, width and height, with value
 * equality, hashing and a readable string form.
 */
package app.scan;

public final class ScanCanvasFrame {
    public final float height;
    public final float left;
    public final float top;
    public final float width;

    public ScanCanvasFrame(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * The right edge is left plus width, so for left 10 and width 40 it returns 50.
     */
    public final float getRight() {
        return this.width + this.left;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanCanvasFrame)) {
            return false;
        }
        ScanCanvasFrame scanCanvasFrame = (ScanCanvasFrame) obj;
        // Float.compare treats two NaN values as equal and tells 0.0 from -0.0, unlike ==.
        return Float.compare(this.left, scanCanvasFrame.left) == 0 && Float.compare(this.top, scanCanvasFrame.top) == 0 && Float.compare(this.width, scanCanvasFrame.width) == 0 && Float.compare(this.height, scanCanvasFrame.height) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the four field hashes with the usual multiply-by-31 chain, in the same order
        // that equals checks them.
        return ((Float.hashCode(this.left) * 31 + Float.hashCode(this.top)) * 31 + Float.hashCode(this.width)) * 31 + Float.hashCode(this.height);
    }

    @Override
    public final String toString() {
        return "ScanCanvasFrame(left=" + this.left + ", top=" + this.top + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
