package app.util;

import java.util.ArrayList;

public abstract class SparklesIconHolder {
    public static Y6.s_2 sparkleState;
    public static Q0.e_2 sparklesIcon;

    /**
     * toIndex equal to size passes as an exclusive end. With size 5, toIndex 5 passes and 6
     * throws. Negative values are not checked.
     */
    public static final void checkRangeBounds(int toIndex, int size) {
        if (toIndex > size)
            throw new IndexOutOfBoundsException(A.e_2.j("toIndex (", toIndex, ") is greater than size (", size, ")."));
    }

    /**
     * Built on first call and cached in sparklesIcon. There is no locking, so threads racing on
     * the first call may each build one.
     */
    public static final Q0.e_2 getSparklesIcon() {
        Q0.e_2 cached = sparklesIcon;
        if (cached != null) return cached;

        Q0.d_2 imageVectorBuilder = new Q0.d_2(
                "sparkles",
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
        // The last two arguments of the calls below sum to (-1.051, 5.558), not zero. Editing any
        // one of them shifts where the path ends.
        A.i0_2 pathBuilder = R.V_2.e(11.017f, 2.814f);
        pathBuilder.j(1.0f, 1.0f, false, true, 1.966f, 0.0f);
        pathBuilder.t(1.051f, 5.558f);
        pathBuilder.j(2.0f, 2.0f, false, false, 1.594f, 1.594f);
        pathBuilder.t(5.558f, 1.051f);
        pathBuilder.j(1.0f, 1.0f, false, true, 0.0f, 1.966f);
        pathBuilder.t(-5.558f, 1.051f);
        pathBuilder.j(2.0f, 2.0f, false, false, -1.594f, 1.594f);
        pathBuilder.t(-1.051f, 5.558f);
        pathBuilder.j(1.0f, 1.0f, false, true, -1.966f, 0.0f);
        pathBuilder.t(-1.051f, -5.558f);
        pathBuilder.j(2.0f, 2.0f, false, false, -1.594f, -1.594f);
        pathBuilder.t(-5.558f, -1.051f);
        pathBuilder.j(1.0f, 1.0f, false, true, 0.0f, -1.966f);
        pathBuilder.t(5.558f, -1.051f);
        pathBuilder.j(2.0f, 2.0f, false, false, 1.594f, -1.594f);
        pathBuilder.l();

        // Every layer passes stroke width 2.0 and the same trailing 1, 1, 4.0. The stroke is
        // opaque black in ARGB.
        Q0.d_2.a(imageVectorBuilder, pathBuilder.a_3, fill, stroke, 2.0f, 1, 1, 4.0f);

        L0.Q_2 fill4 = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke4 = new L0.Q_2(L0.J_2.d(0xFF000000L));
        // 32 is only the initial capacity, and the list grows past it.
        ArrayList path4 = new ArrayList<>(32);
        R.V_2.y(20.0f, 2.0f, path4, 4.0f);

        Q0.d_2.a(imageVectorBuilder, path4, fill4, stroke4, 2.0f, 1, 1, 4.0f);

        L0.Q_2 fill5 = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke5 = new L0.Q_2(L0.J_2.d(0xFF000000L));
        ArrayList path5 = new ArrayList<>(32);
        R.V_2.o(22.0f, 4.0f, path5, -4.0f);

        Q0.d_2.a(imageVectorBuilder, path5, fill5, stroke5, 2.0f, 1, 1, 4.0f);

        L0.Q_2 fill6 = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke6 = new L0.Q_2(L0.J_2.d(0xFF000000L));
        ArrayList path6 = new ArrayList<>(32);
        path6.add(new Q0.m_2(6.0f, 20.0f));
        // The endpoints (6,20), (4,22), (2,20) and (6,20) all lie 2 from (4,20), matching the 2.0
        // radii.
        path6.add(new Q0.h_2(2.0f, 2.0f, 0.0f, false, true, 4.0f, 22.0f));
        path6.add(new Q0.h_2(2.0f, 2.0f, 0.0f, false, true, 2.0f, 20.0f));
        path6.add(new Q0.h_2(2.0f, 2.0f, 0.0f, false, true, 6.0f, 20.0f));
        path6.add(Q0.i.c);

        Q0.d_2.a(imageVectorBuilder, path6, fill6, stroke6, 2.0f, 1, 1, 4.0f);

        // The icon is stored before it is returned, so later calls skip the rebuild.
        return sparklesIcon = imageVectorBuilder.b();
    }
}
