/*
 * Holds one shared INSTANCE implementing o7.d_2; loading the class then evaluates a nested R.V_2
 * call chain.
 */
package app.util;

public final class SingleChainRegistrarB implements o7.d_2 {
	public static final SingleChainRegistrarB INSTANCE = new SingleChainRegistrarB();

	@Override
	public void a(Object value, Object context) {
		com.google.android.gms.internal.play_billing.y1_2.t(value);
		o7.e_2 encoderContext = (o7.e_2) context;
		throw null;
	}

	static {
		// Innermost first: l, then h with 2, then l, then w.
		Class<EventRecord> recordClass = EventRecord.class;
		// The built chain is not kept.
		R.V_2.w(R.V_2.l(EventRecord.class, R.V_2.h(R.V_2.l(recordClass, new ThemeConstants(1)), 2)));
	}
}
