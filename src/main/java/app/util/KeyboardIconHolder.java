package app.util;

import android.os.Trace;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class KeyboardIconHolder {
    public static Method isTagEnabledMethod;
    public static Q0.e_2 keyboardIcon;
    public static long traceTagApp;

    /**
     * Built on first call and cached in keyboardIcon. Concurrent first calls may each build one.
     */
    public static final Q0.e_2 getKeyboardIcon() {
        Q0.e_2 cached = keyboardIcon;
        if (cached != null) return cached;

        Q0.d_2 imageVectorBuilder = new Q0.d_2("keyboard",
                24.0f,
                24.0f,
                24.0f,
                24.0f,
                0,
                0,
                false,
                224);

        L0.Q_2 fill = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke = new L0.Q_2(L0.J_2.d(0xFF000000L));
        int pathFillType = Q0.G_2.a;
        ArrayList path = new ArrayList<>(32);
        // The short 0.01 calls start on two rows, at y 8 (x 6, 10, 14, 18) and at y 12 (x 8, 12,
        // 16).
        R.V_2.o(10.0f, 8.0f, path, 0.01f);

        Q0.d_2.a(imageVectorBuilder, path, fill, stroke, 2.0f, 1, 1, 4.0f);

        L0.Q_2 fill4 = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke4 = new L0.Q_2(L0.J_2.d(0xFF000000L));
        ArrayList path4 = new ArrayList<>(32);
        R.V_2.o(12.0f, 12.0f, path4, 0.01f);

        Q0.d_2.a(imageVectorBuilder, path4, fill4, stroke4, 2.0f, 1, 1, 4.0f);

        L0.Q_2 fill5 = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke5 = new L0.Q_2(L0.J_2.d(0xFF000000L));
        ArrayList path5 = new ArrayList<>(32);
        R.V_2.o(14.0f, 8.0f, path5, 0.01f);

        Q0.d_2.a(imageVectorBuilder, path5, fill5, stroke5, 2.0f, 1, 1, 4.0f);

        L0.Q_2 fill6 = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke6 = new L0.Q_2(L0.J_2.d(0xFF000000L));
        ArrayList path6 = new ArrayList<>(32);
        R.V_2.o(16.0f, 12.0f, path6, 0.01f);

        Q0.d_2.a(imageVectorBuilder, path6, fill6, stroke6, 2.0f, 1, 1, 4.0f);

        L0.Q_2 fill7 = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke7 = new L0.Q_2(L0.J_2.d(0xFF000000L));
        ArrayList path7 = new ArrayList<>(32);
        path7.add(new Q0.m_2(18.0f, 8.0f));
        path7.add(new Q0.s_2(0.01f));

        Q0.d_2.a(imageVectorBuilder, path7, fill7, stroke7, 2.0f, 1, 1, 4.0f);

        L0.Q_2 fill8 = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke8 = new L0.Q_2(L0.J_2.d(0xFF000000L));
        ArrayList path8 = new ArrayList<>(32);
        R.V_2.o(6.0f, 8.0f, path8, 0.01f);

        Q0.d_2.a(imageVectorBuilder, path8, fill8, stroke8, 2.0f, 1, 1, 4.0f);

        L0.Q_2 fill9 = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke9 = new L0.Q_2(L0.J_2.d(0xFF000000L));
        ArrayList path9 = new ArrayList<>(32);
        // This is the only call here with 10.0 instead of 0.01. It starts at (7,16), below both
        // rows.
        R.V_2.o(7.0f, 16.0f, path9, 10.0f);

        Q0.d_2.a(imageVectorBuilder, path9, fill9, stroke9, 2.0f, 1, 1, 4.0f);

        L0.Q_2 fill10 = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke10 = new L0.Q_2(L0.J_2.d(0xFF000000L));
        ArrayList path10 = new ArrayList<>(32);
        R.V_2.o(8.0f, 12.0f, path10, 0.01f);

        Q0.d_2.a(imageVectorBuilder, path10, fill10, stroke10, 2.0f, 1, 1, 4.0f);

        L0.Q_2 fill11 = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke11 = new L0.Q_2(L0.J_2.d(0xFF000000L));
        // The corner points (22,6), (20,20), (2,18) and (4,4) each differ by 2 in x and y from the
        // neighbouring straight edge, matching the 2.0 radii.
        A.i0_2 path11 = R.V_2.f(4.0f, 4.0f, 20.0f);
        path11.i(2.0f, 2.0f, 22.0f, 6.0f, true);
        path11.w(18.0f);
        path11.i(2.0f, 2.0f, 20.0f, 20.0f, true);
        path11.q(4.0f);
        path11.i(2.0f, 2.0f, 2.0f, 18.0f, true);
        path11.w(6.0f);
        path11.i(2.0f, 2.0f, 4.0f, 4.0f, true);
        path11.l();

        Q0.d_2.a(imageVectorBuilder, path11.a_3, fill11, stroke11, 2.0f, 1, 1, 4.0f);

        return keyboardIcon = imageVectorBuilder.b();
    }

    /**
     * Trace.isEnabled is tried only while no reflected method is cached. Once reflection succeeds,
     * every later call goes straight to isTagEnabled.
     */
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null)
                return Trace.isEnabled();
        } catch (NoSuchMethodError | NoClassDefFoundError ignored) {}

        try {
            if (isTagEnabledMethod == null) {
                // TRACE_TAG_APP and isTagEnabled are looked up once and kept in statics. If
                // getField fails, nothing is cached and the next call retries.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                Class[] paramTypes = new Class[]{long.class};
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", paramTypes);
            }
            return (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            // An exception thrown inside isTagEnabled is unwrapped. A RuntimeException cause is
            // rethrown as is, and any other cause is wrapped in RuntimeException.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            // A failed lookup or access is logged at verbose level and reported as disabled rather
            // than thrown.
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }
}
