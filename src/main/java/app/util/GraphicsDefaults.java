/*
 * Modifier helpers over one Compose graphics call that differ only in the LayerShape passed (or
 * null) and the final int; getDefaultSpec returns FontWeightSpec.DEFAULT.
 */
package app.util;

import font.FontWeightSpec;
import graphics.LayerShape;
import ui.UiModifier;

public abstract class GraphicsDefaults {
    public static final UiModifier withColorFilter(UiModifier modifier, LayerShape layerShape) {
        return androidx.compose.ui.graphics.a.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, layerShape, true, 124927);
    }

    public static FontWeightSpec getDefaultSpec() {
        return FontWeightSpec.DEFAULT;
    }

    public static final UiModifier withDefaults(UiModifier modifier) {
        return androidx.compose.ui.graphics.a.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126975);
    }
}
