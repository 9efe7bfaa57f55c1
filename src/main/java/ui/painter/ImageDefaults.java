/*
 * Holds one static shared Q0_2 value, created from h4.e_2(3) when the class loads.
 */
package ui.painter;

import s0.Q0_2;

public abstract class ImageDefaults {
   public static final Q0_2 defaultTransform = new Q0_2(new h4.e_2(3));
}
