/*
 * OkHttp interceptor whose behaviour is fixed by the constructor used. The token form adds a
 * bearer header from a token read per request. On 401 or 403 it wipes stored session data and
 * signals the event channel, and on 402 it throws PaymentRequiredException. The no-argument form
 * moves each request onto the current ApiBaseUrl base, keeping the path after any api/v1 prefix
 * plus the query and fragment.
 */
package app.api.service

import app.data.local.OfflineStore
import app.network.PaymentRequiredException
import app.storage.ApiBaseUrl
import app.storage.EventChannels
import app.storage.UserProfileStore
import app.storage.appContext
import app.storage.authToken
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import android.content.Context
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ApiInterceptor : Interceptor {

    // 0: adds the bearer token, 1: rewrites requests onto the provided base URL
    private val mode: Int
    /**
     * Typed Any? so one field serves both modes; mode 1 casts it to String, so a null base URL
     * makes that cast throw.
     */
    private val valueProvider: () -> Any?

    constructor(tokenProvider: () -> String?) {
        mode = 0
        valueProvider = tokenProvider
    }

    constructor() {
        mode = 1
        // The no-argument form always reads the base URL that ApiBaseUrl holds at request time.
        valueProvider = { ApiBaseUrl.baseUrl }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        when (mode) {
            0 -> {
                val token = valueProvider() as String?
                val originalRequest = chain.request()
                val newRequest = originalRequest.newBuilder()
                // A null or blank token sends no header, and header() replaces any Authorization
                // header already set.
                if (token != null && !token.isBlank()) {
                    newRequest.header("Authorization", "Bearer " + token)
                }
                val response = chain.proceed(newRequest.build())
                // The 401 or 403 response is still returned to the caller after the cleanup, and
                // nothing is retried.
                if (response.code == 401 || response.code == 403) {
                    // Session rejected: drop stored credentials and cached user data
                    authToken = null
                    appContext?.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)?.edit()?.remove("token")?.apply()
                    UserProfileStore.clear()
                    OfflineStore.clearAll()
                    appContext?.getSharedPreferences("sync_cursor", Context.MODE_PRIVATE)?.edit()
                        ?.remove("notes_cursor")?.remove("file_sync_cursor")?.apply()
                    // The event bus sends the user to the login screen.
                    EventChannels.eventChannel.trySend(Unit)
                }
                // Want of credit reaches the caller as PaymentRequiredException with the server's
                // message.
                if (response.code == 402) {
                    // peekBody copies up to 64 KiB without consuming the body; a failure gives an
                    // empty string, which then fails to parse.
                    val body = runCatching { response.peekBody(64 * 1024).string() }.getOrDefault("")
                    // A body {"message":"No credit"} yields No credit; non-JSON, or a missing or
                    // null message, falls back to the HTTP reason phrase.
                    val message = runCatching {
                        Json.parseToJsonElement(body).jsonObject["message"]?.jsonPrimitive?.contentOrNull
                    }.getOrNull()
                    // Closed here because the caller receives the exception, not the response.
                    response.close()
                    throw PaymentRequiredException(message ?: response.message)
                }
                return response
            }
            else -> {
                var request = chain.request()
                var original = request.url
                val rawBaseUrl = valueProvider() as String
                // An unparseable base URL leaves the request unchanged.
                val base = rawBaseUrl.toHttpUrlOrNull()
                if (base != null) {
                    val segments = original.pathSegments.filter { it.isNotEmpty() }
                    // Keep only the path after an "api/v1" prefix, if there is one
                    val apiIndex = segments.windowed(2, 1, false).indexOf(listOf("api", "v1"))
                    val remaining = if (apiIndex >= 0) segments.drop(apiIndex + 2) else segments
                    val newUrl = base.newBuilder()
                    if (remaining.isNotEmpty()) {
                        newUrl.addPathSegments(remaining.joinToString("/"))
                    }
                    // Scheme, host and port come from the base; query and fragment are copied in
                    // encoded form, so nothing is encoded twice.
                    newUrl.encodedQuery(original.encodedQuery)
                    newUrl.encodedFragment(original.encodedFragment)
                    original = newUrl.build()
                }
                // The request is rebuilt only when the URL changed, keeping its method, headers
                // and body.
                if (original != request.url) {
                    request = request.newBuilder().url(original).build()
                }
                return chain.proceed(request)
            }
        }
    }
}
