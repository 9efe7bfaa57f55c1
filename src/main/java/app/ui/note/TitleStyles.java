/*
 * Holds three composable lambdas created once at class initialization, two from ToolbarSection and
 * one from ActionButtonContent, each under a fixed key.
 */
package app.ui.note;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class TitleStyles {
    public static final ComposableLambdaImpl emptyItemStyle = new ComposableLambdaImpl(-1224696693, false, ToolbarSection.emptyItem);
    public static final ComposableLambdaImpl checkButtonStyle = new ComposableLambdaImpl(1981088712, false, ActionButtonContent.checkButton);
    public static final ComposableLambdaImpl spacerItemStyle = new ComposableLambdaImpl(-1220002211, false, ToolbarSection.spacerItem);
}
