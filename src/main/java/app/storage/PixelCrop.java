/*
 * Holds an integer crop rectangle as its left and top corner plus a width and height, compared,
 * hashed and printed as one value over those four fields.
 */
package app.storage;

public final class PixelCrop {
    public final int height;
    public final int left;
    public final int top;
    public final int width;

    /**
     * Arguments run left, top, width, height; the constructor accepts any ints, including zero or
     * negative sizes.
     */
    public PixelCrop(int i, int i2, int i3, int i4) {
        this.left = i;
        this.top = i2;
        this.width = i3;
        this.height = i4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PixelCrop)) {
            return false;
        }
        PixelCrop pixelCrop = (PixelCrop) obj;
        if (this.left != pixelCrop.left || this.top != pixelCrop.top || this.width != pixelCrop.width || this.height != pixelCrop.height) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds left, top, width, height with multiplier 31; e.g. PixelCrop(1, 2, 3, 4) hashes to
        // ((1*31+2)*31+3)*31+4 = 31810.
        return ((Integer.hashCode(this.left) * 31 + Integer.hashCode(this.top)) * 31 + Integer.hashCode(this.width)) * 31 + Integer.hashCode(this.height);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PixelCrop(left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(")");
        return sb.toString();
    }
}
