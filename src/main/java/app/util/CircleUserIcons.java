package app.util;

import java.util.ArrayList;

public abstract class CircleUserIcons {

	public static Thread thread;

	public static Q0.e_2 circleUserIcon;

	/**
	 * Builds the icon on the first call and caches it in circleUserIcon. Nothing is synchronized,
	 * so concurrent first calls may each build one, and the last assignment stays.
	 */
	public static final Q0.e_2 getCircleUserIcon() {
		Q0.e_2 value = circleUserIcon;
		if (value != null) {
			return value;
		}
		Q0.d_2 imageVectorBuilder = new Q0.d_2("circle-user", 24, 24, 24.0f, 24.0f, 0L, 0, false, 224);
		L0.Q_2 solidColor = new L0.Q_2(L0.s_2.g);
		L0.Q_2 solidColor2 = new L0.Q_2(L0.J_2.d(4278190080L));
		int defaultFillType = Q0.G_2.a;
		ArrayList arrayList = new ArrayList(32);
		// Points (22,12), (12,22), (2,12) and back to (22,12) all lie 10 from (12,12), matching
		// the first two arguments below.
		arrayList.add(new Q0.m_2(22.0f, 12.0f));
		arrayList.add(new Q0.h_2(10.0f, 10.0f, 0.0f, false, true, 12.0f, 22.0f));
		arrayList.add(new Q0.h_2(10.0f, 10.0f, 0.0f, false, true, 2.0f, 12.0f));
		arrayList.add(new Q0.h_2(10.0f, 10.0f, 0.0f, false, true, 22.0f, 12.0f));
		arrayList.add(Q0.i.c);
		Q0.d_2.a(imageVectorBuilder, arrayList, solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
		L0.Q_2 solidColor3 = new L0.Q_2(L0.s_2.g);
		L0.Q_2 solidColor4 = new L0.Q_2(L0.J_2.d(4278190080L));
		ArrayList arrayList2 = new ArrayList(32);
		// Same pattern at distance 3 from (12,10): (15,10), (12,13), (9,10).
		arrayList2.add(new Q0.m_2(15.0f, 10.0f));
		arrayList2.add(new Q0.h_2(3.0f, 3.0f, 0.0f, false, true, 12.0f, 13.0f));
		arrayList2.add(new Q0.h_2(3.0f, 3.0f, 0.0f, false, true, 9.0f, 10.0f));
		arrayList2.add(new Q0.h_2(3.0f, 3.0f, 0.0f, false, true, 15.0f, 10.0f));
		arrayList2.add(Q0.i.c);
		Q0.d_2.a(imageVectorBuilder, arrayList2, solidColor3, solidColor4, 2.0f, 1, 1, 4.0f);
		L0.Q_2 solidColor5 = new L0.Q_2(L0.s_2.g);
		L0.Q_2 solidColor6 = new L0.Q_2(L0.J_2.d(4278190080L));
		ArrayList arrayList3 = new ArrayList(32);
		arrayList3.add(new Q0.m_2(7.0f, 20.662f));
		arrayList3.add(new Q0.z_2(19.0f));
		arrayList3.add(new Q0.q_2(2.0f, 2.0f, 0.0f, false, true, 2.0f, -2.0f));
		arrayList3.add(new Q0.s_2(6.0f));
		arrayList3.add(new Q0.q_2(2.0f, 2.0f, 0.0f, false, true, 2.0f, 2.0f));
		arrayList3.add(new Q0.y_2(1.662f));
		Q0.d_2.a(imageVectorBuilder, arrayList3, solidColor5, solidColor6, 2.0f, 1, 1, 4.0f);
		Q0.e_2 build = imageVectorBuilder.b();
		circleUserIcon = build;
		return build;
	}
}
