/*
 * A single shared o7.d_2 encoder. Its class initialiser passes one FieldAnnotation descriptor,
 * FieldTag(1), through R.V_2.l and then R.V_2.w.
 */
package app.util;

public final class ThreadEncoder implements o7.d_2 {
    public static final ThreadEncoder INSTANCE = new ThreadEncoder();

    static {
        R.V_2.w(R.V_2.l(FieldAnnotation.class, new FieldTag(1)));
    }

    @Override
    public final void a(Object value, Object config) {
        com.google.android.gms.internal.play_billing.y1_2.t(value);
        o7.e_2 encoderContext = (o7.e_2) config;
        throw null;
    }
}
