/*
 * Writes each entry of a map as a string into a named private SharedPreferences file, then commits
 * synchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Set;

public abstract class TextSelectionUtil {
    public static void saveStringMap(Context context, String prefName, HashMap dataMap) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        if (prefs != null) {
            // A value that is not a String makes the cast throw ClassCastException before commit,
            // so none of the entries are saved.
            for (String key : (Set<String>) dataMap.keySet())
                prefs.putString(key, (String) dataMap.get(key));
            prefs.commit();
        }
    }
}
