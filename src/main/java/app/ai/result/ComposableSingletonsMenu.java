package app.ai.result;

/**
 * Each entry is created once at class load and pairs a lambda with a fixed int. The entries here
 * do not match their lambdas by name, so check the DialogButtons member before reusing one.
 */
public abstract class ComposableSingletonsMenu {
    public static final A0.d_2 menuIcon = new A0.d_2(DialogButtons.AddImageButton, false, 75226295);
    public static final A0.d_2 menuLabel = new A0.d_2(DialogButtons.CloseButton, false, -1204050322);
    public static final A0.d_2 menuAction = new A0.d_2(DialogButtons.DeleteButton, false, -792997573);
    public static final A0.d_2 menuItem = new A0.d_2(DialogButtons.CancelFallbackButton, false, -1266233223);
    /**
     * From here on, each entry wraps the ComposableLambdas constant of the same name.
     */
    public static final A0.d_2 deleteImageStyle = new A0.d_2(ComposableLambdas.deleteImage, false, 77738516);
    public static final A0.d_2 confirmDeleteStyle = new A0.d_2(ComposableLambdas.confirmDelete, false, -158879309);
    public static final A0.d_2 moreStyle = new A0.d_2(ComposableLambdas.more, false, 831872717);
    public static final A0.d_2 previewStyle = new A0.d_2(ComposableLambdas.preview, false, 1612152789);
    public static final A0.d_2 moveForwardStyle = new A0.d_2(ComposableLambdas.moveForward, false, 1332786288);
    public static final A0.d_2 moveBackwardStyle = new A0.d_2(ComposableLambdas.moveBackward, false, -1787053273);
    public static final A0.d_2 deleteStyle = new A0.d_2(ComposableLambdas.delete, false, 396181836);
}
