/*
 * Holds one static int constant, set to zero when the class loads.
 */
package app.util;

import java.util.HashMap;

public abstract class DefaultConstants {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        new HashMap();
    }
}
