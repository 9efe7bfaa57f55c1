package app.ai.result;


public final class DisplayRect {
    public final float offsetX;
    public final float offsetY;
    public final float displayWidth;
    public final float displayHeight;

    public DisplayRect(float offsetX, float offsetY, float displayWidth, float displayHeight) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DisplayRect)) return false;
        DisplayRect other = (DisplayRect)obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Float.hashCode below.
        return Float.compare(this.offsetX, other.offsetX) == 0 &&
               Float.compare(this.offsetY, other.offsetY) == 0 &&
               Float.compare(this.displayWidth, other.displayWidth) == 0 &&
               Float.compare(this.displayHeight, other.displayHeight) == 0;
    }

    @Override
    public final int hashCode() {
        // Chains the four fields in declaration order with multiplier 31.
        int result = Float.hashCode(this.offsetX) * 31;
        result = (result + Float.hashCode(this.offsetY)) * 31;
        result = (result + Float.hashCode(this.displayWidth)) * 31;
        return Float.hashCode(this.displayHeight) + result;
    }

    @Override
    public final String toString() {
        // The labels are shortened, so text parsed from this output must use offX, offY, dispW and
        // dispH.
        return "DisplayRect(offX=" + this.offsetX + ", offY=" + this.offsetY + ", dispW=" + this.displayWidth + ", dispH=" + this.displayHeight + ")";
    }
}
