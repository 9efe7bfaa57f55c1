/*
 * No-argument callback that writes its stored attachment into a Compose state. Every kind value
 * leads to the same write, so the switch does not change the effect.
 */
package app.ai.result;

import com.altalio.app.data.model.AttachmentDto;

import androidx.compose.runtime.MutableState;

public final class SetValueAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final AttachmentDto attachment;
    public final MutableState state;

    /**
     * The kind is the last constructor argument, and the shown invoke() never makes the result
     * depend on it.
     */
    public SetValueAction(AttachmentDto attachment, MutableState state, int kind) {
        this.kind = kind;
        this.attachment = attachment;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(this.attachment);
                return kotlin.Unit.INSTANCE;
            default:
                this.state.setValue(this.attachment);
                return kotlin.Unit.INSTANCE;
        }
    }
}
