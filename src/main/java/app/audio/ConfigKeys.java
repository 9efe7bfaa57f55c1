/*
 * Holds five shared ComposableLambda instances, each wrapping one ActionButtonContent lambda with
 * a fixed integer key and a false flag. They are created once at class load, so every caller
 * reuses the same objects.
 */
package app.audio;

import compose.ComposableLambda;

public abstract class ConfigKeys {
  public static final ComposableLambda ALT_KEY = new ComposableLambda(ActionButtonContent.filledIconButtonAlt, false, 682907801);
  public static final ComposableLambda EXTRA_KEY = new ComposableLambda(ActionButtonContent.outlinedCopyMarkdownButton, false, -1609102174);
  public static final ComposableLambda LONG_KEY = new ComposableLambda(ActionButtonContent.outlinedSaveButton, false, -1103878569);
  public static final ComposableLambda MEDIUM_KEY = new ComposableLambda(ActionButtonContent.filledIconButton, false, 709117367);
  public static final ComposableLambda SHORT_KEY = new ComposableLambda(ActionButtonContent.outlinedIconButton, false, -511282247);
}
