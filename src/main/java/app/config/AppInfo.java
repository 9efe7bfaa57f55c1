/*
 * Holds a package name, version and package key, and serializes them to a JSON object with keys
 * "pn", "v" and "pk".
 */
package app.config;

import app.util.NavigatorUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfo {

  public final String packageName;

  public final int version;

  public final String packageKey;

  public AppInfo(String packageName, int version, String packageKey) {
    this.packageName = packageName;
    this.version = version;
    this.packageKey = packageKey;
  }

  /**
   * Returns null for null input, and also when put fails; the JSONException is reported first.
   * toString therefore prints "null" in either case.
   */
  public static JSONObject toJson(AppInfo appInfo) {
    if (appInfo == null) {
      return null;
    }
    try {
      return new JSONObject().put("pn", appInfo.packageName).put("v", appInfo.version).put("pk", appInfo.packageKey);
    } catch (JSONException th) {
      NavigatorUtils.report(th);
      return null;
    }
  }

  @Override
  public final String toString() {
    return String.valueOf(toJson(this));
  }
}
