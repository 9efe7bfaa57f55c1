package app.notes.ui2;

import app.legal.AssistantIcon;
import app.util2.RecordingScreenKt;

/**
 * Captures every LabeledIconButton argument and forwards them unchanged, in the same order, on
 * each invocation.
 */
public final class ComposeStateFunction implements f8.e_2 {
    public final AssistantIcon noteRef;
    public final String text;
    public final long timestamp;
    public final long duration;
    public final boolean enabled;
    public final E0.q_2 style;
    public final f8.a onClick;
    public final int flags;
    public ComposeStateFunction(AssistantIcon assistantIcon, String str, long j, long j2, boolean z, E0.q_2 modifier, f8.a function0, int i) {
        this.noteRef = assistantIcon;
        this.text = str;
        this.timestamp = j;
        this.duration = j2;
        this.enabled = z;
        this.style = modifier;
        this.onClick = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.q_2 composer = (s0.q_2) obj;
        ((Integer) obj2).intValue();
        // The low bit is set on a copy passed to h0, and the captured flags field itself is never
        // changed.
        int changedFlags = s0.e_2.h0(flags | 1);
        RecordingScreenKt.LabeledIconButton(noteRef, text, timestamp, duration, enabled, style, onClick, composer, changedFlags);
        return S7.E_2.a;
    }

}
