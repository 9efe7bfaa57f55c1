/*
 * Process-wide startup. onCreate restores settings, the server base URL and the local stores. It
 * runs initializeOnce only if a privacy consent entry is stored, and initializeOnce starts
 * bootstrap, periodic and kick sync, pending audio uploads, audio retention work and device
 * registration. initializeOnce is synchronized and guarded by a volatile flag, so this work is
 * scheduled at most once per process. The locale comes from the saved language preference: it is
 * applied through the wrapped base context, and again at the end of onCreate and on each
 * configuration change.
 */
package com.altalio.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.data.local.OfflineStore
import app.data.local.PendingUploadStore
import app.storage.AccountHistoryStore
import app.storage.ApiBaseUrl
import app.storage.AppBootstrap
import app.storage.AppContextHolder
import app.storage.AppSettings
import app.storage.DeviceRegistrar
import app.storage.UserProfileStore
import app.sync.PendingAudioSaver
import app.util.SyncScheduler
import app.util2.applyLanguageContext
import app.util2.toLocale
import com.altalio.app.worker.AudioRetentionWorker
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale
import java.util.concurrent.TimeUnit

@HiltAndroidApp
class AltaLioApplication : Application() {

  /**
   * Set inside initializeOnce before any scheduling; volatile so that reads on other threads see
   * the latest value.
   */
  @Volatile
  internal var workersScheduled = false

  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base.applyLanguageContext())
  }

  override fun onCreate() {
    super.onCreate()
    // 1. 加载应用设置
    AppSettings.loadSettings(this)
    // 2. 恢复保存的 Base URL
    val savedUrl = getSharedPreferences("server_config_prefs", MODE_PRIVATE).getString("base_url", null)
    // Falls back to the built-in default when no URL was saved; both paths go through
    // normalizeBaseUrl.
    ApiBaseUrl.baseUrl = ApiBaseUrl.normalizeBaseUrl(savedUrl ?: "https://api.memo-cloud.example/api/v1/")
    // 3. 初始化本地存储
    AccountHistoryStore.ensureCacheDir(this)
    UserProfileStore.load(this)
    OfflineStore.attachContext(this)
    PendingUploadStore.initialize(this)
    // 4. 设置全局 AppContext
    AppContextHolder.appContext = applicationContext
    // 5. 隐私政策检查
    val isPrivacyAccepted = getSharedPreferences("legal_acceptance_prefs", MODE_PRIVATE)
      .getString("version_" + "privacy", null) != null
    // Consent counts as given when any version string is stored under the privacy key; without
    // one, none of the background work below is started here.
    if (isPrivacyAccepted) initializeOnce()
    // 6. 应用语言设置
    applyLocale()
  }

  @Synchronized
  fun initializeOnce() {
    // The flag is set before the work runs, so a later call does not repeat steps even if an
    // earlier run stopped partway.
    if (workersScheduled) return
    workersScheduled = true
    // 1. 启动全局 Bootstrap
    AppBootstrap.initialize(this)
    // 2. 周期同步
    SyncScheduler.enqueuePeriodicSync(this)
    SyncScheduler.enqueueKickSync(this)
    // 3. 待上传音频批次处理
    PendingUploadStore.initialize(this)
    PendingAudioSaver.enqueueUploadWork(this)
    // 4. 音频保留策略
    val workManager = WorkManager.getInstance(applicationContext)
    val periodicRequest = PeriodicWorkRequestBuilder<AudioRetentionWorker>(
      repeatInterval = 24,
      repeatIntervalTimeUnit = TimeUnit.HOURS
    ).build()
    // KEEP leaves an existing periodic job with this name in place, so starting the process again
    // does not reset its 24-hour schedule.
    workManager.enqueueUniquePeriodicWork(
      "audio_retention_periodic",
      ExistingPeriodicWorkPolicy.KEEP,
      periodicRequest
    )
    val oneTimeRequest = OneTimeWorkRequestBuilder<AudioRetentionWorker>().build()
    // One-off run; with KEEP this request is ignored while an earlier kick with the same name is
    // still pending or running.
    workManager.enqueueUniqueWork(
      "audio_retention_kick",
      ExistingWorkPolicy.KEEP,
      oneTimeRequest
    )
    // 5. 设备注册
    DeviceRegistrar.registerDeviceIfNeeded(this, false)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    applyLocale()
  }

  fun applyLocale() {
    val prefs = getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    val code = prefs.getString("language", "system") ?: "system"
    // A value of "system", or no stored value, leaves the current locale alone; any other code is
    // converted and set both as the JVM default and in the resources configuration.
    if (code != "system") {
      val locale = code.toLocale()
      Locale.setDefault(locale)
      val config = Configuration(resources.configuration)
      config.setLocale(locale)
      @Suppress("DEPRECATION")
      resources.updateConfiguration(config, resources.displayMetrics)
    }
  }
}
