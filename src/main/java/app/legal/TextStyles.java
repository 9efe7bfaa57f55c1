/*
 * Creates four shared ComposableLambda instances once when the class loads, each under a distinct
 * fixed key with tracking off. In field order they wrap the undo, clear, cancel and save-sketch
 * entries of DialogButtonContent.
 */
package app.legal;

// 持有可组合 lambda 单例。
public abstract class TextStyles {
    /**
     * Each field is assigned exactly once in the static block, so readers always get the same
     * instance. Reading any one field first creates all four.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda primarySpec;
    public static final androidx.compose.runtime.internal.ComposableLambda secondarySpec;
    public static final androidx.compose.runtime.internal.ComposableLambda tertiarySpec;
    public static final androidx.compose.runtime.internal.ComposableLambda quaternarySpec;

    static {
        DialogButtonContent dialogButtonContent = DialogButtonContent.undoButton;
        primarySpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-289386580, false, dialogButtonContent);
        DialogButtonContent dialogButtonContent2 = DialogButtonContent.clearButton;
        secondarySpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1094392533, false, dialogButtonContent2);
        DialogButtonContent dialogButtonContent3 = DialogButtonContent.cancelButton;
        tertiarySpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-600031884, false, dialogButtonContent3);
        DialogButtonContent dialogButtonContent4 = DialogButtonContent.saveSketchButton;
        quaternarySpec = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1734562783, false, dialogButtonContent4);
    }
}
