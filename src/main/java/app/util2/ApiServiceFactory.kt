package app.util2

import app.api.service.ApiInterceptor
import app.api.service.ApiService
import app.storage.ApiBaseUrl
import app.storage.authToken
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Builds the Retrofit [ApiService]: JSON through kotlinx-serialization, requests sent to the base
 * URL that ApiBaseUrl holds when they go out, with the bearer token added by ApiInterceptor.
 */
object ApiServiceFactory {
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    /** Each request carries the signed-in token as it is when the request goes out. */
    fun create(): ApiService {
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiInterceptor())
            .addInterceptor(ApiInterceptor { authToken })
            .build()
        return Retrofit.Builder()
            .baseUrl(ApiBaseUrl.baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ApiService::class.java)
    }
}
