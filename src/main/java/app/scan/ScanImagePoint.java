/*
 * Holds an immutable point with x and y coordinates, with value equality, hashing and a readable
 * string form.
 */
package app.scan;

public final class ScanImagePoint {
    public final float x;
    public final float y;

    public ScanImagePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanImagePoint)) {
            return false;
        }
        ScanImagePoint scanImagePoint = (ScanImagePoint) obj;
        return Float.compare(this.x, scanImagePoint.x) == 0 && Float.compare(this.y, scanImagePoint.y) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the x hash plus the y hash, so swapping x and y usually changes it.
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        return "ScanImagePoint(x=" + this.x + ", y=" + this.y + ")";
    }
}
