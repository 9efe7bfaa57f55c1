/*
 * Publishes eleven composable lambda singletons for a menu and an image dialog. The first four
 * wrap button contents returned by DialogButtons getters, and the other seven wrap the
 * ComposableLambdas constants. Each is paired with a fixed numeric key and a false flag. Field
 * names do not always match what they wrap: menuLabel, for example, wraps the close button
 * content, so check the right-hand side before reusing one.
 */
package app.ai.result;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletonsMenu {
    public static final ComposableLambdaImpl menuIcon = new ComposableLambdaImpl(75226295, false, DialogButtons.getAddImageButtonContent());
    public static final ComposableLambdaImpl menuLabel = new ComposableLambdaImpl(-1204050322, false, DialogButtons.getCloseButtonContent());
    public static final ComposableLambdaImpl menuAction = new ComposableLambdaImpl(-792997573, false, DialogButtons.getDeleteButtonContent());
    public static final ComposableLambdaImpl menuItem = new ComposableLambdaImpl(-1266233223, false, DialogButtons.getPlainCancelButtonContent());
    /**
     * Each of the seven ComposableLambdas constants is wrapped exactly once in this group.
     */
    public static final ComposableLambdaImpl deleteImageStyle = new ComposableLambdaImpl(77738516, false, ComposableLambdas.deleteImage);
    public static final ComposableLambdaImpl confirmDeleteStyle = new ComposableLambdaImpl(-158879309, false, ComposableLambdas.confirmDelete);
    public static final ComposableLambdaImpl moreStyle = new ComposableLambdaImpl(831872717, false, ComposableLambdas.more);
    public static final ComposableLambdaImpl previewStyle = new ComposableLambdaImpl(1612152789, false, ComposableLambdas.preview);
    public static final ComposableLambdaImpl moveForwardStyle = new ComposableLambdaImpl(1332786288, false, ComposableLambdas.moveForward);
    public static final ComposableLambdaImpl moveBackwardStyle = new ComposableLambdaImpl(-1787053273, false, ComposableLambdas.moveBackward);
    public static final ComposableLambdaImpl deleteStyle = new ComposableLambdaImpl(396181836, false, ComposableLambdas.delete);
}
