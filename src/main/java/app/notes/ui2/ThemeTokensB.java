package app.notes.ui2;

/**
 * This class mixes ThemeConstants and ChatMessage blocks. Each field is built once at class
 * initialization and shared, so no reader gets a fresh instance.
 */
public abstract class ThemeTokensB {
    public static final A0.d_2 lambda1 = new A0.d_2(ThemeConstants.block9, false, 1932954677);
    public static final A0.d_2 lambda2 = new A0.d_2(ThemeConstants.block10, false, -1922445705);
    public static final A0.d_2 lambda3 = new A0.d_2(ChatMessage.block1, false, -643376122);
    public static final A0.d_2 lambda4 = new A0.d_2(ChatMessage.block2, false, 1044213034);
    public static final A0.d_2 lambda5 = new A0.d_2(ChatMessage.block3, false, 550466017);
    public static final A0.d_2 lambda6 = new A0.d_2(ChatMessage.block4, false, -2079071582);
    public static final A0.d_2 lambda7 = new A0.d_2(ChatMessage.block5, false, -118120197);
    public static final A0.d_2 lambda8 = new A0.d_2(ChatMessage.block6, false, 1122475260);

}
