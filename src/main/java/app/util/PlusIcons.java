package app.util;

import java.util.ArrayList;

import androidx.compose.foundation.BorderModifierNodeElement;

public abstract class PlusIcons {

	public static Q0.e_2 plusIcon;

	public static E0.q_2 withBorder(
			E0.q_2 modifier,
			float width,
			long color,
			L0.O_2 brush) {
		// Each call wraps color in a new L0.Q_2.
		return modifier.k(new BorderModifierNodeElement(width, new L0.Q_2(color), brush));
	}

	/**
	 * Built on the first call and cached in plusIcon. Concurrent first calls may each build one.
	 */
	public static final Q0.e_2 getPlusIcon() {
		Q0.e_2 value = plusIcon;
		if (value != null) {
			return value;
		}
		Q0.d_2 imageVectorBuilder = new Q0.d_2("plus", 24, 24, 24.0f, 24.0f, 0L, 0, false, 224);
		L0.Q_2 solidColor = new L0.Q_2(L0.s_2.g);
		L0.Q_2 solidColor2 = new L0.Q_2(L0.J_2.d(4278190080L));
		int defaultFillType = Q0.G_2.a;
		ArrayList arrayList = new ArrayList(32);
		R.V_2.o(5.0f, 12.0f, arrayList, 14.0f);
		Q0.d_2.a(imageVectorBuilder, arrayList, solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
		L0.Q_2 solidColor3 = new L0.Q_2(L0.s_2.g);
		L0.Q_2 solidColor4 = new L0.Q_2(L0.J_2.d(4278190080L));
		ArrayList arrayList2 = new ArrayList(32);
		R.V_2.y(12.0f, 5.0f, arrayList2, 14.0f);
		Q0.d_2.a(imageVectorBuilder, arrayList2, solidColor3, solidColor4, 2.0f, 1, 1, 4.0f);
		Q0.e_2 build = imageVectorBuilder.b();
		plusIcon = build;
		return build;
	}

	// Shrinks both dimensions of the packed size by the given amount, not below zero.
	public static final long shrinkSize(float amount, long size) {
		// Example: size 10 by 4 with amount 6 gives 4 by 0, the second value clamped from -2. A
		// negative amount enlarges both.
		return FlowRetry.packFloats(Math.max(0.0f, K0.a.b(size) - amount), Math.max(0.0f, K0.a.c(size) - amount));
	}
}
