package app.notes.ui2;

/**
 * All eight fields are created once, when the class is first initialized, and every reader shares
 * the same instances built from ThemeConstants blocks.
 */
public abstract class ThemeTokens {
    public static final A0.d_2 lambda1 = new A0.d_2(ThemeConstants.block1, false, -170248099);
    public static final A0.d_2 lambda2 = new A0.d_2(ThemeConstants.block2, false, 2087884059);
    public static final A0.d_2 lambda3 = new A0.d_2(ThemeConstants.block3, false, 1799399968);
    public static final A0.d_2 lambda4 = new A0.d_2(ThemeConstants.block4, false, -733257481);
    public static final A0.d_2 lambda5 = new A0.d_2(ThemeConstants.block5, false, -1485639228);
    public static final A0.d_2 lambda6 = new A0.d_2(ThemeConstants.block6, false, -1220323024);
    public static final A0.d_2 lambda7 = new A0.d_2(ThemeConstants.block7, false, -1938352130);
    public static final A0.d_2 lambda8 = new A0.d_2(ThemeConstants.block8, false, 1892762855);

}
