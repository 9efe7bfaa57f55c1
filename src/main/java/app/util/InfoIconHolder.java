package app.util;

import java.util.ArrayList;

public abstract class InfoIconHolder {
    public static Q0.e_2 infoIcon;

    /**
     * Built on first call and cached in infoIcon. Concurrent first calls may each build one.
     */
    public static final Q0.e_2 getInfoIcon() {
        Q0.e_2 cached = infoIcon;
        if (cached != null) return cached;

        Q0.d_2 imageVectorBuilder = new Q0.d_2(
                "info",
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
        path.add(new Q0.m_2(22.0f, 12.0f));
        // The endpoints (12,22), (2,12) and (22,12) all lie 10 from (12,12), matching the 10.0
        // radii. This leaves a 2-unit margin inside the 24-unit box.
        path.add(new Q0.h_2(10.0f, 10.0f, 0.0f, false, true, 12.0f, 22.0f));
        path.add(new Q0.h_2(10.0f, 10.0f, 0.0f, false, true, 2.0f, 12.0f));
        path.add(new Q0.h_2(10.0f, 10.0f, 0.0f, false, true, 22.0f, 12.0f));
        path.add(Q0.i.c);

        Q0.d_2.a(imageVectorBuilder, path, fill, stroke, 2.0f, 1, 1, 4.0f);

        L0.Q_2 fill4 = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke4 = new L0.Q_2(L0.J_2.d(0xFF000000L));
        ArrayList path4 = new ArrayList<>(32);
        // This call and the one at (12,8) share x 12, so both strokes sit in one vertical column.
        R.V_2.y(12.0f, 16.0f, path4, -4.0f);

        Q0.d_2.a(imageVectorBuilder, path4, fill4, stroke4, 2.0f, 1, 1, 4.0f);

        L0.Q_2 fill5 = new L0.Q_2(L0.s_2.g);
        L0.Q_2 stroke5 = new L0.Q_2(L0.J_2.d(0xFF000000L));
        ArrayList path5 = new ArrayList<>(32);
        R.V_2.o(12.0f, 8.0f, path5, 0.01f);

        Q0.d_2.a(imageVectorBuilder, path5, fill5, stroke5, 2.0f, 1, 1, 4.0f);

        return infoIcon = imageVectorBuilder.b();
    }
}
