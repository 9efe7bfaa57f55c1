package app.ui.note;

import android.net.Uri;

import app.util2.DocumentScanScreen;
import com.altalio.app.data.model.AiActionResultDto;

/**
 * kind comes straight from the caller, so any value other than 0 renders ScanContent.
 */
public final class AiResultLambda implements f8.e_2 {
    // 0 renders the AI result card, otherwise the scan content.
    public final int kind;
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;
    public final Object fourthValue;
    public final S7.f_2 callback;
    public final int changed;
    public final int defaultMask;

    /**
     * Arguments must match kind. Kind 0 expects an AiActionResultDto, three f8.a values and an
     * f8.a callback. Any other kind expects String, Uri, String, String and an f8.c_2 callback.
     */
    public AiResultLambda(Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, S7.f_2 callback, int changed, int defaultMask, int kind) {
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
                s0.q_2 composer = (s0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags = s0.e_2.h0(this.changed | 1);
                // defaultMask is passed unchanged. Only changed gets its lowest bit forced on.
                NoteDetailScreenKt.AiResultCard((AiActionResultDto) this.firstValue, (f8.a) this.secondValue, (f8.a) this.thirdValue, (f8.a) this.fourthValue, (f8.a) this.callback, composer, flags, this.defaultMask);
                return S7.E_2.a;
            default:
                s0.q_2 composer2 = (s0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags2 = s0.e_2.h0(this.changed | 1);
                DocumentScanScreen.ScanContent((String) this.firstValue, (Uri) this.secondValue, (String) this.thirdValue, (String) this.fourthValue, (f8.c_2) this.callback, composer2, flags2, this.defaultMask);
                return S7.E_2.a;
        }
    }
}
