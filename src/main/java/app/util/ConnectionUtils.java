/*
 * Reports the active network as a one-character code and offers two small string helpers. One
 * tests for blank text or a prefix; the other turns key-value pairs into a map of trimmed,
 * non-empty values.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public abstract class ConnectionUtils {

	// "0": no network, "1": mobile, "2": wifi, "3": wifi with a SIM, the permission and mobile data enabled.
	public static String getConnectionType(Context context) {
		String value = "0";
		// A null context, no active network, or a network type other than mobile or Wi-Fi all give
		// "0".
		if (context == null) {
			return value;
		}

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		if (activeNetwork == null) {
			return value;
		}
		switch (activeNetwork.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				return "1";
			case ConnectivityManager.TYPE_WIFI:
				// On Wi-Fi the result becomes "3" only when all three checks pass. The mobile data
				// state is read by calling ConnectivityManager's non-public getMobileDataEnabled
				// through reflection.
				try {
					TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					boolean simPresent = TelephonyManager.SIM_STATE_ABSENT != telephonyManager.getSimState();
					boolean canChangeNetwork = PackageManager.PERMISSION_GRANTED == androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_NETWORK_STATE);
					Method getMobileDataEnabled = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
					getMobileDataEnabled.setAccessible(true);
					Boolean mobileDataEnabled = (Boolean) getMobileDataEnabled.invoke(cm);
					// If the reflected call returns null, unboxing it here throws; like any
					// failure in this block, the catch then leads to "2".
					if (simPresent && canChangeNetwork && mobileDataEnabled) {
						return "3";
					}
				} catch (Throwable th) {
					android.util.Log.getStackTraceString(th);
				}
				return "2";
			default:
				return value;
		}
	}

	/**
	 * True for null, empty or whitespace-only text, and for text starting with "local_", matched
	 * case-sensitively: "local_a" gives true, "Local_a" gives false.
	 */
	public static final boolean isBlankOrLocal(String str) {
		if (str == null || kotlin.text.StringsKt.isBlank(str)) {
			return true;
		}
		return kotlin.text.StringsKt.startsWith(str, "local_", false);
	}

	/**
	 * Keeps only pairs whose second element is non-empty after trimming, and stores the trimmed
	 * value. For example, ("a", " x "), ("b", "  ") and ("c", null) give {a=x}. Both elements are
	 * cast to String.
	 */
	public static final Map toNonBlankMap(kotlin.Pair... pairArr) {
		ArrayList arrayList = new ArrayList();
		for (final kotlin.Pair pair : pairArr) {
			String str = (String) pair.getFirst();
			String str2 = (String) pair.getSecond();

			kotlin.Pair pair2 = null;

			if (str2 != null) {
				String trimmed = kotlin.text.StringsKt.trim(str2).toString();
				if (trimmed != null) {
					if (trimmed.length() <= 0) {
						trimmed = null;
					}
					if (trimmed != null) {
						pair2 = new kotlin.Pair(str, trimmed);
					}
				}
			}
			if (pair2 != null) {
				arrayList.add(pair2);
			}
		}
		return kotlin.collections.MapsKt.toMap(arrayList);
	}
}
