/*
 * Renders a camera icon from the assistant icon set in the muted text color, with a modifier built
 * from 18. When the low two bits of the changed flags equal 2 and the composer is skipping, it
 * skips its group instead.
 */
package app.scan;

import app.legal.AssistantIcon;

import app.util.ComposeComponents;

import ui.ModifierCompanion;

import runtime.Composer;

import functions.Function2;

import core.Unit;

public final class CameraIconContent implements Function2 {
    public static final CameraIconContent INSTANCE = new CameraIconContent();

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        if ((((Number) changed).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipCurrentGroup();
        } else {
            ComposeComponents.IconLabel(AssistantIcon.Camera, androidx.compose.foundation.layout.d_2.n(ModifierCompanion.INSTANCE, 18), ComposeComponents.mutedTextColor(composer, 0), null, composer, 3126, 0);
        }
        return Unit.INSTANCE;
    }
}
