/*
 * Manages consent for the two legal documents. markBundledBaseline records an acceptance marker
 * for each document. revokeConsent logs the withdrawal and deletes all acceptance preferences. It
 * then cancels four unique background jobs, clears the auth token and user profile, empties the
 * offline store and removes both sync cursors.
 */
package app.storage

import android.content.Context
import androidx.work.WorkManager
import app.data.local.OfflineStore
import com.altalio.app.AltaLioApplication

object LegalConsentReset {
    val legalDocumentKeys = listOf("terms", "privacy")

    fun markBundledBaseline(context: Context) {
        legalDocumentKeys.forEach { key ->
            MediaHelper.saveLegalAcceptance(context, key, "bundled-baseline")
        }
    }

    fun revokeConsent(context: Context) {
        // Logged first, before any of the clearing steps below run.
        AccountHistoryStore.addEntry(
            context = context,
            type = "revoke_consent",
            message = context.pickLocalizedText(
                zh = "用户撤回隐私授权",
                en = "User withdrew privacy consent"
            )
        )

        // Clears every key in this preferences file, not only the terms and privacy entries.
        context.getSharedPreferences("legal_acceptance_prefs", Context.MODE_PRIVATE).edit().clear().apply()

        (context.applicationContext as? AltaLioApplication)?.let { application ->
            application.workersScheduled = false
            // Skipped when the application object is not AltaLioApplication. The
            // workersScheduled reset above sits in the same branch.
            WorkManager.getInstance(application.applicationContext).let { workManager ->
                workManager.cancelUniqueWork("sync_pending_ops_periodic")
                workManager.cancelUniqueWork("sync_pending_ops_kick")
            }
            WorkManager.getInstance(application.applicationContext).let { workManager ->
                workManager.cancelUniqueWork("audio_retention_periodic")
                workManager.cancelUniqueWork("audio_retention_kick")
            }
        }

        // 清除登录令牌
        val appContext = context.applicationContext
        app.storage.appContext = appContext
        authToken = null
        // When the application context is null, the token stays in auth_prefs, though the
        // in-memory token is still cleared.
        appContext?.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)
            ?.edit()
            ?.remove("token")
            ?.apply()

        UserProfileStore.appContext = context.applicationContext
        UserProfileStore.clear()
        OfflineStore.clearAll()
        // Depends on AppContextHolder already holding a context. When it is null, both cursors
        // stay in place.
        AppContextHolder.appContext?.getSharedPreferences("sync_cursor", Context.MODE_PRIVATE)
            ?.edit()
            ?.remove("notes_cursor")
            ?.remove("file_sync_cursor")
            ?.apply()
    }
}
