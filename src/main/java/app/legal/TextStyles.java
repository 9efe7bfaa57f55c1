package app.legal;

// 持有可组合 lambda 单例。
public abstract class TextStyles {
    public static final A0.d_2 primarySpec;
    public static final A0.d_2 secondarySpec;
    public static final A0.d_2 tertiarySpec;
    public static final A0.d_2 quaternarySpec;

    static {
        // Built once when the class loads. Each field wraps a different DialogButtonContent
        // instance and its own int key.
        DialogButtonContent dialogButtonContent = DialogButtonContent.undoButton;
        primarySpec = new A0.d_2(dialogButtonContent, false, -289386580);
        DialogButtonContent dialogButtonContent2 = DialogButtonContent.clearButton;
        secondarySpec = new A0.d_2(dialogButtonContent2, false, 1094392533);
        DialogButtonContent dialogButtonContent3 = DialogButtonContent.cancelButton;
        tertiarySpec = new A0.d_2(dialogButtonContent3, false, -600031884);
        DialogButtonContent dialogButtonContent4 = DialogButtonContent.saveSketchButton;
        quaternarySpec = new A0.d_2(dialogButtonContent4, false, -1734562783);
    }
}
