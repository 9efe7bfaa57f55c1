/*
 * Wraps a strictly positive pixel size as a Dimension value whose equality, hash and text form all
 * come from the single px field.
 */
package app.layout;

import app.util2.Dimension;

public final class PixelDimension extends Dimension {
    public final int px;

    public PixelDimension(int px) {
        this.px = px;
        // Zero and negative sizes throw, so any instance that finishes construction holds px of at
        // least 1.
        if (!(px > 0)) {
            throw new IllegalArgumentException("px must be > 0.".toString());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (this == obj) || ((obj instanceof PixelDimension) && px == ((PixelDimension) obj).px);
    }

    @Override
    public final int hashCode() {
        // Equal instances share px, so px itself is a hash consistent with equals.
        return px;
    }

    @Override
    public final String toString() {
        return String.valueOf(px);
    }
}
