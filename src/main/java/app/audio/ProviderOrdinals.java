/*
 * Maps each ExportProvider constant's ordinal to a fixed case number from 1 to 5 for use in switch
 * statements.
 */
package app.audio;

public abstract class ProviderOrdinals {
  public static final int[] $SwitchMap$app$audio$ExportProvider;

  static {
    // Sized from the enum at run time. A constant not listed, or one that no longer exists (caught
    // NoSuchFieldError), leaves its slot at 0.
    int[] cases = new int[ExportProvider.values().length];
    try {
      cases[ExportProvider.TickTick.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      cases[ExportProvider.Notion.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      cases[ExportProvider.Obsidian.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      cases[ExportProvider.DayOne.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      cases[ExportProvider.Markdown.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$app$audio$ExportProvider = cases;
  }
}
