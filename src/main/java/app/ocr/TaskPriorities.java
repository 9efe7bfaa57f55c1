package app.ocr;

import A0.d_2;

/**
 * Shared instances, each pairing a different ActionButtonContent with its own fixed integer.
 */
public abstract class TaskPriorities {
    public static final d_2 high = new d_2(ActionButtonContent.outlinedIconButton, false, -1714815170);
    public static final d_2 medium = new d_2(ActionButtonContent.filledIconButton, false, -1280569806);
    public static final d_2 low = new d_2(ActionButtonContent.outlinedCaptionButton, false, -1046162960);
}
