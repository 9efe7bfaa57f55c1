/*
 * Holds one shared INSTANCE implementing o7.d_2; loading the class then evaluates a nested R.V_2
 * call chain, after INSTANCE exists.
 */
package app.util;

public final class QuintupleChainRegistrar implements o7.d_2 {
	public static final QuintupleChainRegistrar INSTANCE = new QuintupleChainRegistrar();

	@Override
	public void a(Object value, Object context) {
		com.google.android.gms.internal.play_billing.y1_2.t(value);
		o7.e_2 encoderContext = (o7.e_2) context;
		throw null;
	}

	static {
		// Innermost first: l, then h with 2, 3, 4, 5 and 6 in turn, each followed by l, and w
		// last. All six l calls receive EventRecord.class.
		Class<EventRecord> recordClass = EventRecord.class;
		Class<EventRecord> recordClass2 = EventRecord.class;
		Class<EventRecord> recordClass3 = EventRecord.class;
		Class<EventRecord> recordClass4 = EventRecord.class;
		Class<EventRecord> recordClass5 = EventRecord.class;
		// The built chain is not kept.
		R.V_2.w(R.V_2.l(EventRecord.class,
				R.V_2.h(R.V_2.l(recordClass5,
				R.V_2.h(R.V_2.l(recordClass4, R.V_2.h(R.V_2.l(recordClass3, R.V_2.h(R.V_2.l(recordClass2, R.V_2.h(R.V_2.l(recordClass, new ThemeConstants(1)), 2)), 3)), 4)),
				5)), 6)));
	}
}
