/*
 * Helpers for org.json objects, plus a builder that runs a caller's function on a new E3.M_2 and
 * copies that object's fields into its a object.
 */
package app.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {

	/**
	 * Copies keys from obj1 and then from obj2 into a new object, so obj2 wins on shared keys:
	 * {a:1, b:2} and {b:3} give {a:1, b:3}. Null inputs are skipped, and a JSONException returns
	 * the keys copied so far.
	 */
	public static final JSONObject mergeJson(JSONObject obj1, JSONObject obj2) {
		JSONObject json = new JSONObject();
		try {
			JSONObject[] jsonObjects = new JSONObject[]{
					obj1,
					obj2,
			};
			for (JSONObject jsonObject : jsonObjects) {
				if (jsonObject != null) {
					Iterator iterator = jsonObject.keys();

					while (iterator.hasNext()) {
						String str = (String) iterator.next();
						json.put(str, jsonObject.get(str));
					}
				}
			}
		} catch (JSONException th) {
			NavigatorUtils.formatStackTrace(th);
		}
		return json;
	}

	public static void putNullableBoolean(JSONObject jSONObject, String str, Boolean bool) throws JSONException {
		// A null value removes the key instead of storing it, so the key is absent afterward.
		if (bool == null) {
			jSONObject.remove(str);
		} else {
			jSONObject.put(str, bool);
		}
	}

	public static final E3.L_2 buildOptions(f8.c_2 function1) {
		E3.M_2 optionsBuilder = new E3.M_2();
		function1.invoke(optionsBuilder);
		E3.K_2 optionsData = optionsBuilder.a;
		optionsData.a = optionsBuilder.b;
		optionsData.b = optionsBuilder.c;
		// When e is set, c becomes -1 and d takes e; otherwise c takes d and d is cleared.
		if (optionsBuilder.e != null) {
			String text = optionsBuilder.e;
			boolean firstFlag = optionsBuilder.f;
			boolean secondFlag = optionsBuilder.g;
			optionsData.c = -1;
			optionsData.d = text;
			optionsData.e = firstFlag;
			optionsData.f = secondFlag;
		} else {
			int id = optionsBuilder.d;
			boolean firstFlag = optionsBuilder.f;
			boolean secondFlag = optionsBuilder.g;
			optionsData.c = id;
			optionsData.d = null;
			optionsData.e = firstFlag;
			optionsData.f = secondFlag;
		}
		return optionsData.a();
	}
}
