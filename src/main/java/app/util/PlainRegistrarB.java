/*
 * Holds one shared INSTANCE implementing o7.d_2. Loading the class then evaluates R.V_2.l on
 * EventRecord.class and ThemeConstants(1), passing the result to w.
 */
package app.util;

public final class PlainRegistrarB implements o7.d_2 {
	public static final PlainRegistrarB INSTANCE = new PlainRegistrarB();

	@Override
	public void a(Object value, Object context) {
		com.google.android.gms.internal.play_billing.y1_2.t(value);
		o7.e_2 encoderContext = (o7.e_2) context;
		throw null;
	}

	static {
		// The built chain is not kept.
		R.V_2.w(R.V_2.l(EventRecord.class, new ThemeConstants(1)));
	}
}
