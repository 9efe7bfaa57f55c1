package app.util;

import java.util.ArrayList;

public abstract class PlayIcons {

	public static Q0.e_2 playIcon;

	/**
	 * Built on the first call and cached in playIcon. Concurrent first calls may each build one,
	 * and the last assignment stays.
	 */
	public static final Q0.e_2 getPlayIcon() {
		Q0.e_2 value = playIcon;
		if (value != null) {
			return value;
		}
		Q0.d_2 imageVectorBuilder = new Q0.d_2("play", 24, 24, 24.0f, 24.0f, 0L, 0, false, 224);
		L0.Q_2 solidColor = new L0.Q_2(L0.s_2.g);
		L0.Q_2 solidColor2 = new L0.Q_2(L0.J_2.d(4278190080L));
		int defaultFillType = Q0.G_2.a;
		ArrayList arrayList = new ArrayList(32);
		arrayList.add(new Q0.m_2(5.0f, 5.0f));
		arrayList.add(new Q0.q_2(2.0f, 2.0f, 0.0f, false, true, 3.008f, -1.728f));
		arrayList.add(new Q0.t_2(11.997f, 6.998f));
		arrayList.add(new Q0.q_2(2.0f, 2.0f, 0.0f, false, true, 0.003f, 3.458f));
		arrayList.add(new Q0.t_2(-12.0f, 7.0f));
		arrayList.add(new Q0.h_2(2.0f, 2.0f, 0.0f, false, true, 5.0f, 19.0f));
		arrayList.add(Q0.i.c);
		Q0.d_2.a(imageVectorBuilder, arrayList, solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
		Q0.e_2 build = imageVectorBuilder.b();
		playIcon = build;
		return build;
	}

	/**
	 * Keeps first and second in that order; nothing here checks either for null.
	 */
	public static final S7.k_2 pairOf(Object first, Object second) {
		return new S7.k_2(first, second);
	}
}
