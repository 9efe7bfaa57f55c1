/*
 * Click handler that refreshes formatted values through FormatHelper.update, using the captured
 * context, formatter and two states. kind selects the variant: 0 only refreshes, while any other
 * value clears CacheManager first.
 */
package app.account;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.cache.CacheManager;
import app.notion.ui.FormatHelper;

import android.content.Context;

import java.text.DecimalFormat;

public final class ExportFormatAction implements Function0 {
    public final int kind;
    public final Context context;
    public final DecimalFormat format;
    public final MutableState firstState;
    public final MutableState secondState;

    public ExportFormatAction(Context context, DecimalFormat format, MutableState firstState, MutableState secondState, int kind) {
        this.kind = kind;
        this.context = context;
        this.format = format;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        DecimalFormat format = this.format;
        Context context = this.context;
        MutableState secondState = this.secondState;
        MutableState firstState = this.firstState;
        switch (kind) {
            case 0:
                FormatHelper.update(context, format, firstState, secondState);
                return unit;
            default: {
                CacheManager instance = CacheManager.INSTANCE;
                // Clearing runs before update, so the refresh that follows sees an emptied cache.
                CacheManager.clear();
                FormatHelper.update(context, format, firstState, secondState);
                return unit;
            }
        }
    }
}
