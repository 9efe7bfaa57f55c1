package app.testing

import android.content.Context
import app.api.service.ApiService
import app.storage.MediaHelper
import app.storage.ApiBaseUrl
import app.storage.authToken
import app.util2.ApiServiceFactory
import kotlinx.coroutines.runBlocking
import androidx.work.testing.WorkManagerTestInitHelper
import com.altalio.app.AltaLioApplication
import stubs.server.StubBackend

/** Points the app at [backend] and signs [email] in by its e-mailed code, the way the login screen leaves it. */
fun signIn(backend: StubBackend, email: String = "ann@example.org"): ApiService = runBlocking {
    ApiBaseUrl.baseUrl = backend.baseUrl()
    val api = ApiServiceFactory.create()
    val code = api.registerSendCode(mapOf("email" to email)).data!!.devCode!!
    authToken = api.verifyEmail(mapOf("email" to email, "code" to code)).data!!.token
    api
}

/** The app past its first start: a test WorkManager, the privacy policy accepted and the onboarding pages done. */
fun pastFirstStart(app: AltaLioApplication) {
    WorkManagerTestInitHelper.initializeTestWorkManager(app)
    MediaHelper.saveLegalAcceptance(app, "privacy", "1")
    app.getSharedPreferences("first_launch_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
}
