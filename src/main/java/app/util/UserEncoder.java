/*
 * A single shared o7.d_2 encoder. Its class initialiser passes FieldAnnotation descriptors tagged
 * 1 through 3, nested one inside the next, through R.V_2 helpers.
 */
package app.util;

public final class UserEncoder implements o7.d_2 {
    public static final UserEncoder INSTANCE = new UserEncoder();

    static {
        // The innermost call uses FieldTag(1), and the outer h calls add 2 and then 3.
        R.V_2.w(R.V_2.l(FieldAnnotation.class,
                R.V_2.h(R.V_2.l(FieldAnnotation.class,
                R.V_2.h(R.V_2.l(FieldAnnotation.class, new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void a(Object value, Object config) {
        com.google.android.gms.internal.play_billing.y1_2.t(value);
        o7.e_2 encoderContext = (o7.e_2) config;
        throw null;
    }
}
