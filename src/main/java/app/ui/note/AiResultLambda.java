/*
 * Replays one of two composable calls with stored arguments when invoked with a Composer and an
 * Integer. Kind 0 calls NoteDetailScreenKt.AiResultCard with a result DTO and four Function0
 * callbacks. Any other kind calls DocumentScanScreen.ScanContent with three Strings, a Uri and a
 * Function1 callback. Both branches pass the changed mask, with bit 0 set, through
 * updateChangedFlags, and hand defaultMask over unchanged.
 */
package app.ui.note;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import android.net.Uri;

import app.util2.DocumentScanScreen;
import com.altalio.app.data.model.AiActionResultDto;

public final class AiResultLambda implements Function2 {
    // 0 renders the AI result card, otherwise the scan content.
    public final int kind;
    /**
     * These untyped slots take their types from kind. Nothing checks them at construction, so a
     * mismatch shows up as ClassCastException only when invoke casts them.
     */
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;
    public final Object fourthValue;
    public final Function callback;
    public final int changed;
    /**
     * Passed as the callee's last argument without conversion, unlike changed.
     */
    public final int defaultMask;

    /**
     * Arguments must match kind. Kind 0 expects an AiActionResultDto, three Function0 values and an
     * Function0 callback. Any other kind expects String, Uri, String, String and an Function1 callback.
     */
    public AiResultLambda(Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, Function callback, int changed, int defaultMask, int kind) {
        // Kind is not validated; any value other than 0, such as 1 or -1, selects the ScanContent
        // branch.
        this.kind = kind;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.callback = callback;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The Integer argument is unboxed only, so null or a non-Integer throws before the
                // composable runs; its value is discarded.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteDetailScreenKt.AiResultCard((AiActionResultDto) this.firstValue, (Function0) this.secondValue, (Function0) this.thirdValue, (Function0) this.fourthValue, (Function0) this.callback, composer, flags, this.defaultMask);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DocumentScanScreen.ScanContent((String) this.firstValue, (Uri) this.secondValue, (String) this.thirdValue, (String) this.fourthValue, (Function1) this.callback, composer2, flags2, this.defaultMask);
                return Unit.INSTANCE;
        }
    }
}
