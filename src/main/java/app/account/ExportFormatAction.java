package app.account;

import app.cache.CacheManager;
import app.notion.ui.FormatHelper;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * Kind 0 only calls FormatHelper.update. Any other kind first clears CacheManager and then does
 * the same update.
 */
public final class ExportFormatAction implements f8.a {
    public final int kind;
    public final Context context;
    public final DecimalFormat format;
    public final s0.W_2 firstState;
    public final s0.W_2 secondState;

    public ExportFormatAction(Context context, DecimalFormat format, s0.W_2 firstState, s0.W_2 secondState, int kind) {
        this.kind = kind;
        this.context = context;
        this.format = format;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        S7.E_2 unit = S7.E_2.a;
        DecimalFormat format = this.format;
        Context context = this.context;
        s0.W_2 secondState = this.secondState;
        s0.W_2 firstState = this.firstState;
        switch (kind) {
            case 0:
                FormatHelper.update(context, format, firstState, secondState);
                return unit;
            default: {
                CacheManager instance = CacheManager.INSTANCE;
                // The clear comes first, so FormatHelper.update runs after the cache has been
                // emptied.
                CacheManager.clear();
                FormatHelper.update(context, format, firstState, secondState);
                return unit;
            }
        }
    }
}
