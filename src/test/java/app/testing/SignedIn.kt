package app.testing

import app.api.service.ApiService
import app.storage.ApiBaseUrl
import app.storage.authToken
import app.util2.ApiServiceFactory
import kotlinx.coroutines.runBlocking
import stubs.server.StubBackend

/** Points the app at [backend] and signs [email] in by its e-mailed code, the way the login screen leaves it. */
fun signIn(backend: StubBackend, email: String = "ann@example.org"): ApiService = runBlocking {
    ApiBaseUrl.baseUrl = backend.baseUrl()
    val api = ApiServiceFactory.create()
    val code = api.registerSendCode(mapOf("email" to email)).data!!.devCode!!
    authToken = api.verifyEmail(mapOf("email" to email, "code" to code)).data!!.token
    api
}
