/*
 * Compose helpers: withAlpha calls the graphics helper only when alpha is not exactly 1.0f, and
 * createCapabilityHolder builds a FontResolver from a context-backed loader and a weight
 * interceptor.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import font.FontResolver;
import font.FontWeightAdjustment;
import font.FontWeightInterceptor;
import fontload.ContextFontLoader;
import ui.UiModifier;

public abstract class ComposeViewUtils {
    public static final UiModifier withAlpha(UiModifier modifier, float alpha) {
        return (alpha == 1.0f) ? modifier : androidx.compose.ui.graphics.a.b(modifier, 0.0f, 0.0f, alpha, 0.0f, 0.0f, null, true, 126971);
    }

    public static final FontResolver createCapabilityHolder(Context context) {
        // The weight adjustment is read from the context only on SDK 31 or later; older devices
        // get 0.
        return new FontResolver(new ContextFontLoader(context), new FontWeightInterceptor(Build.VERSION.SDK_INT >= 31 ? FontWeightAdjustment.INSTANCE.get(context) : 0));
    }
}
