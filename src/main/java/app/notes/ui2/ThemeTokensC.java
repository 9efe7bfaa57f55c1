package app.notes.ui2;

/**
 * As in ThemeTokens, but ChatMessage blocks fill lambda5 and lambda6. All eight fields are built
 * once at class initialization and shared by every reader.
 */
public abstract class ThemeTokensC {
    public static final A0.d_2 lambda1 = new A0.d_2(ThemeConstants.block11, false, 1328586364);
    public static final A0.d_2 lambda2 = new A0.d_2(ThemeConstants.block12, false, -1416324435);
    public static final A0.d_2 lambda3 = new A0.d_2(ThemeConstants.block13, false, 1861384792);
    public static final A0.d_2 lambda4 = new A0.d_2(ThemeConstants.block14, false, 1984666458);
    public static final A0.d_2 lambda5 = new A0.d_2(ChatMessage.block7, false, -188736929);
    public static final A0.d_2 lambda6 = new A0.d_2(ChatMessage.block8, false, 2020387552);
    public static final A0.d_2 lambda7 = new A0.d_2(ThemeConstants.block15, false, -1411498213);
    public static final A0.d_2 lambda8 = new A0.d_2(ThemeConstants.block16, false, -1938637456);

}
