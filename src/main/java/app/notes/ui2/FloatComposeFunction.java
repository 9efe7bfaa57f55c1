package app.notes.ui2;

import app.util2.RecordingScreenKt;

public final class FloatComposeFunction implements f8.e_2 {
    public final float x;
    public final float y;
    public final float width;
    public final E0.q_2 style;
    public final int flags;
    /**
     * The constructor takes flags before the modifier, but LevelMeter receives the modifier first.
     * Keep that swap when adding arguments.
     */
    public FloatComposeFunction(float f, float f2, float f3, int i, E0.q_2 modifier) {
        this.x = f;
        this.y = f2;
        this.width = f3;
        this.style = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.q_2 composer = (s0.q_2) obj;
        ((Integer) obj2).intValue();
        int changedFlags = s0.e_2.h0(flags | 1);
        RecordingScreenKt.LevelMeter(x, y, width, style, composer, changedFlags);
        return S7.E_2.a;
    }

}
