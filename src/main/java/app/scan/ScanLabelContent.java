/*
 * Renders a single label string as composable text, choosing the look by the variant number fixed
 * at construction. Each call first checks the changed flags and the composer's skipping state, and
 * if it may skip, it leaves the previous output in place; otherwise it emits one Text.render call.
 * Variants 0, 3, 4 and 5 read a style from the current typography and add a modifier and a color.
 * Variant 8 passes a spacing value. Every other number, including any outside 0 to 10, renders the
 * plain label with default arguments. Every branch returns Unit.
 */
package app.scan;

import app.util.ComposeComponents;

import material.Text;
import material.Typography;
import material.LocalTypography;

import runtime.Composer;

import ui.Modifier;
import ui.ModifierCompanion;

import text.TextStyleHolder;

import font.FontWeight;

import graphics.ColorValue;

import app.theme.SpacingDefaults;

import functions.Function2;

import core.Unit;

public final class ScanLabelContent implements Function2 {
    /**
     * Selects the branch in invoke; values other than 0 to 10 fall to the default branch.
     */
    public final int variant;
    public final String label;

    /**
     * Arguments come label first and variant second, the reverse of the field order.
     */
    public ScanLabelContent(String str, int i) {
        this.variant = i;
        this.label = str;
    }

    // Each variant renders the label with its own padding, color and text style
    @Override
    public final Object invoke(Object obj, Object changed) {
        switch (this.variant) {
            case 0:
                // The composer arrives as the first argument and the change flags as the second,
                // boxed as a Number.
                Composer composer = (Composer) obj;
                // The low two bits of changed decide skipping. For changed 6, 6 & 3 is 2, so a
                // skipping composer skips the group; for changed 5 the result is 1, and the text
                // is always emitted.
                if ((((Number) changed).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipCurrentGroup();
                } else {
                    String str = this.label;
                    ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                    // The modifier is built from the companion with 14 and 8.
                    Modifier modifierPadding = androidx.compose.foundation.layout.a.k(modifierCompanion, 14, 8);
                    // The color comes from the shared ColorValue constant rather than through the
                    // composer, unlike variants 3 to 5.
                    long color = ColorValue.color;
                    // The title style is read from the typography that the composer currently
                    // provides.
                    TextStyleHolder titleStyle = ((Typography) composer.consume(LocalTypography.INSTANCE)).titleStyle;
                    // Only this variant passes FontWeight.DEFAULT explicitly; the title style goes
                    // in as the style argument.
                    Text.render(str, modifierPadding, color, 0L, null, FontWeight.DEFAULT, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 197040, 0, 65496);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.isSkipping()) {
                    composer2.skipCurrentGroup();
                } else {
                    // Renders the label only, with every optional argument left at its null or
                    // zero default; variants 2, 6, 7, 9, 10 and the default branch make the same
                    // call.
                    Text.render(this.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer3.isSkipping()) {
                    composer3.skipCurrentGroup();
                } else {
                    Text.render(this.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer4.isSkipping()) {
                    composer4.skipCurrentGroup();
                } else {
                    String str2 = this.label;
                    Modifier modifierPadding2 = androidx.compose.foundation.layout.a.k(ModifierCompanion.INSTANCE, 10, 6);
                    // Variants 3 and 4 produce the same call: muted color, body style and a
                    // modifier built from 10 and 6. They differ only in whether the color or the
                    // style is read first.
                    long jMutedTextColor = ComposeComponents.mutedTextColor(composer4, 0);
                    TextStyleHolder bodyStyle = ((Typography) composer4.consume(LocalTypography.INSTANCE)).bodyStyle;
                    Text.render(str2, modifierPadding2, jMutedTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer4, 48, 0, 65528);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer5.isSkipping()) {
                    composer5.skipCurrentGroup();
                } else {
                    String str3 = this.label;
                    Modifier modifierPadding3 = androidx.compose.foundation.layout.a.k(ModifierCompanion.INSTANCE, 10, 6);
                    // Despite the variable name, this is the same body style that variant 3 uses.
                    TextStyleHolder secondaryBodyStyle = ((Typography) composer5.consume(LocalTypography.INSTANCE)).bodyStyle;
                    long jMutedTextColor2 = ComposeComponents.mutedTextColor(composer5, 0);
                    Text.render(str3, modifierPadding3, jMutedTextColor2, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, secondaryBodyStyle, composer5, 48, 0, 65528);
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer6.isSkipping()) {
                    composer6.skipCurrentGroup();
                } else {
                    String str4 = this.label;
                    // Variant 5 uses smaller numbers, 9 and 5, with the tertiary color and the
                    // label style.
                    Modifier modifierPadding4 = androidx.compose.foundation.layout.a.k(ModifierCompanion.INSTANCE, 9, 5);
                    long jTertiaryTextColor = ComposeComponents.tertiaryTextColor(composer6, 0);
                    TextStyleHolder labelStyle = ((Typography) composer6.consume(LocalTypography.INSTANCE)).labelStyle;
                    Text.render(str4, modifierPadding4, jTertiaryTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer6, 48, 0, 65528);
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer7.isSkipping()) {
                    composer7.skipCurrentGroup();
                } else {
                    Text.render(this.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer8.isSkipping()) {
                    composer8.skipCurrentGroup();
                } else {
                    Text.render(this.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer9.isSkipping()) {
                    composer9.skipCurrentGroup();
                } else {
                    String str5 = this.label;
                    // Variant 8 passes the shared spacing value as the fourth argument and
                    // otherwise keeps the defaults.
                    long spacing = SpacingDefaults.spacing;
                    Text.render(str5, null, 0L, spacing, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 3072, 0, 131062);
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer10.isSkipping()) {
                    composer10.skipCurrentGroup();
                } else {
                    Text.render(this.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer11.isSkipping()) {
                    composer11.skipCurrentGroup();
                } else {
                    Text.render(this.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Catches every variant number not listed above, such as 11 or -1, and renders the
            // plain label.
            default:
                Composer composer12 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer12.isSkipping()) {
                    composer12.skipCurrentGroup();
                } else {
                    Text.render(this.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
