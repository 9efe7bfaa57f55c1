/*
 * Supplies a shared Dimension instance, UNDEFINED, for a size with no defined value; equality
 * stays by identity.
 */
package app.layout;

import app.util2.Dimension;

public final class UndefinedDimension extends Dimension {
    public static final UndefinedDimension UNDEFINED = new UndefinedDimension();

    @Override
    public final String toString() {
        return "Dimension.Undefined";
    }
}
