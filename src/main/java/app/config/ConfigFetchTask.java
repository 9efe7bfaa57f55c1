/*
 * A Runnable that fetches configuration for a target, merges the fetched content into the section,
 * and persists the section's JSON under a fixed storage key. It then records an event tagged with
 * the flag and version. A null fetch result changes nothing.
 */
package app.config;

import configstore.ConfigHolder;

import app.util.NavigatorUtils;

import android.content.Context;

import app.widget.glance.AudioInputInfo;

import org.json.JSONObject;

import app.notion.ui.NotionSettingsKt;

import session.ConfigTarget;

import response.ConfigResult;

import fetcher.ConfigFetcher;

public final class ConfigFetchTask implements Runnable {
  public final AdvancedSection source;
  public final ConfigTarget target;
  public final int version;
  public final Context context;
  public final boolean flag;

  public ConfigFetchTask(AdvancedSection advancedSection, ConfigTarget configTarget, Context context, boolean flag, int version) {
    this.source = advancedSection;
    this.target = configTarget;
    this.context = context;
    this.flag = flag;
    this.version = version;
  }

  @Override
  public final void run() {
    AdvancedSection section = this.source;
    ConfigTarget configTarget = this.target;
    try {
      ConfigFetcher fetcher = new ConfigFetcher(1);
      ConfigResult fetched = fetcher.fetch(configTarget, this.context, "");
      if (fetched != null) {
        AdvancedSection.update(section, configTarget, fetched.content);
        try {
          JSONObject persistJson = section.toJson();
          // A failure while persisting is only reported, so the event below is still recorded.
          AudioInputInfo.save(ConfigHolder.getInstance().context, "alipay_cashier_dynamic_config", persistJson.toString(), null);
        } catch (Exception e) {
          NavigatorUtils.report(e);
        }
        NotionSettingsKt.recordEvent(configTarget, "offcfg|" + this.flag + "|" + this.version);
      }
    } catch (Throwable th) {
      NavigatorUtils.report(th);
    }
  }
}
