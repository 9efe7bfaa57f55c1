package app.assistant;

import app.chat2.SearchChatBubble;

import com.altalio.app.data.model.MemoDto;

/**
 * The fields are untyped and each kind casts them differently, so the constructor arguments must
 * match the kind.
 */
public final class DataLoadFunction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object payload;
    public final Object holder;
    public final Object callback;

    public DataLoadFunction(Object payload, Object holder, Object callback, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Kind 0 and the default build the same task; only the source of the text differs.
                l1.f_2 task = new l1.f_2(6, ((AssistantMessage) this.holder).text, null);
                ((d1.g_2) this.payload).a(task);
                ((S0.b_2) this.callback).a(0);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ((androidx.compose.runtime.MutableState) this.holder).setValue((MemoDto) this.payload);
                ((androidx.compose.runtime.MutableState) this.callback).setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                l1.f_2 task = new l1.f_2(6, ((SearchChatBubble) this.holder).text, null);
                ((d1.g_2) this.payload).a(task);
                ((S0.b_2) this.callback).a(0);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
