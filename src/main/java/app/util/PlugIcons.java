package app.util;

import java.util.ArrayList;

public abstract class PlugIcons {

	public static Q0.e_2 plugIcon;

	/**
	 * Built on the first call and cached in plugIcon. Concurrent first calls may each build one.
	 */
	public static final Q0.e_2 getPlugIcon() {
		Q0.e_2 value = plugIcon;
		if (value != null) {
			return value;
		}
		Q0.d_2 imageVectorBuilder = new Q0.d_2("plug", 24, 24, 24.0f, 24.0f, 0L, 0, false, 224);
		L0.Q_2 solidColor = new L0.Q_2(L0.s_2.g);
		L0.Q_2 solidColor2 = new L0.Q_2(L0.J_2.d(4278190080L));
		int defaultFillType = Q0.G_2.a;
		ArrayList arrayList = new ArrayList(32);
		R.V_2.y(12.0f, 22.0f, arrayList, -5.0f);
		Q0.d_2.a(imageVectorBuilder, arrayList, solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
		L0.Q_2 solidColor3 = new L0.Q_2(L0.s_2.g);
		L0.Q_2 solidColor4 = new L0.Q_2(L0.J_2.d(4278190080L));
		ArrayList arrayList2 = new ArrayList(32);
		arrayList2.add(new Q0.m_2(15.0f, 8.0f));
		arrayList2.add(new Q0.z_2(2.0f));
		Q0.d_2.a(imageVectorBuilder, arrayList2, solidColor3, solidColor4, 2.0f, 1, 1, 4.0f);
		L0.Q_2 solidColor5 = new L0.Q_2(L0.s_2.g);
		L0.Q_2 solidColor6 = new L0.Q_2(L0.J_2.d(4278190080L));
		A.i0_2 pathBuilder = R.V_2.e(17.0f, 8.0f);
		pathBuilder.j(1.0f, 1.0f, false, true, 1.0f, 1.0f);
		pathBuilder.x(4.0f);
		pathBuilder.j(4.0f, 4.0f, false, true, -4.0f, 4.0f);
		pathBuilder.r(-4.0f);
		pathBuilder.j(4.0f, 4.0f, false, true, -4.0f, -4.0f);
		pathBuilder.w(9.0f);
		pathBuilder.j(1.0f, 1.0f, false, true, 1.0f, -1.0f);
		pathBuilder.l();
		// Unlike the other paths, this one's elements come from pathBuilder.a_3, which is read
		// after l().
		Q0.d_2.a(imageVectorBuilder, pathBuilder.a_3, solidColor5, solidColor6, 2.0f, 1, 1, 4.0f);
		L0.Q_2 solidColor7 = new L0.Q_2(L0.s_2.g);
		L0.Q_2 solidColor8 = new L0.Q_2(L0.J_2.d(4278190080L));
		ArrayList arrayList3 = new ArrayList(32);
		arrayList3.add(new Q0.m_2(9.0f, 8.0f));
		arrayList3.add(new Q0.z_2(2.0f));
		Q0.d_2.a(imageVectorBuilder, arrayList3, solidColor7, solidColor8, 2.0f, 1, 1, 4.0f);
		Q0.e_2 build = imageVectorBuilder.b();
		plugIcon = build;
		return build;
	}

	// Converts the long, read as unsigned, to a double.
	public static final double longToUnitDouble(long j) {
		// Shifting right by 11 leaves 53 bits, which a double holds exactly. For -1L: (2^53 - 1) *
		// 2048 + 2047 = 2^64 - 1, which rounds to 2^64. A plain cast would give -1.0.
		return (double) (j >>> 11) * 2048 + (j & 2047);
	}
}
