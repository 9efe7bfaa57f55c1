/*
 * A single provider builds one of several networking and data objects, chosen by index, and pulls
 * its dependencies from other providers on AppModule. The indices depend on each other: the OkHttp
 * client (1) uses the logging interceptor (2). The API service (4) uses the client and the Json
 * instance (5), and the repositories (0, 3, 6) use the client or the API service. Every get call
 * constructs a new object.
 */
package app.launch

import app.api.service.ApiService
import app.data.local.ConfigLambda
import app.data.repository.ApiRepository
import app.data.repository.ChildClassroomConnection
import app.util.LightbulbIcon

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType

class ServiceFactory(
        private val module: AppModule,
        private val index: Int
    ) : javax.inject.Provider<Any> {
        override fun get(): Any {
            // Any index outside 0 to 6 throws AssertionError carrying that index.
            return when (index) {
                0 -> ChildClassroomConnection((module.okHttpClientProvider.get() as okhttp3.OkHttpClient))
                // Reads may take 180 s and writes 240 s, but callTimeout caps the whole call at
                // 180 s, so a long upload can fail before its write timeout.
                1 -> okhttp3.OkHttpClient.Builder()
                    .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                    .readTimeout(180, java.util.concurrent.TimeUnit.SECONDS)
                    .callTimeout(180, java.util.concurrent.TimeUnit.SECONDS)
                    .writeTimeout(240, java.util.concurrent.TimeUnit.SECONDS)
                    .apply {
                        // Interceptors run in the order added: ApiInterceptor, then LoggingOut,
                        // then the module's logging interceptor.
                        interceptors().add(
                                app.api.service.ApiInterceptor())
                        interceptors().add(
                                app.api.interceptor.LoggingOut()
                        )
                        interceptors().add((module.loggingInterceptorProvider.get() as
                                app.api.interceptor.LoggingInterceptor))
                    }
                    .build()
                2 -> app.api.interceptor.LoggingInterceptor().apply {
                    level = app.api.interceptor.LoggingInterceptor.Level.BASIC
                }
                3 -> app.data.repository.NoteRepository((module.apiServiceProvider.get() as ApiService))
                // The base URL is read once, at build time, so later changes to ApiBaseUrl do not
                // affect an already created service.
                4 -> retrofit2.Retrofit.Builder()
                    .baseUrl(app.storage.ApiBaseUrl.normalizeBaseUrl(
                        app.storage.ApiBaseUrl.baseUrl))
                    .client((module.okHttpClientProvider.get() as okhttp3.OkHttpClient))
                    .addConverterFactory(app.util.createJsonConverter(
                        (module.jsonProvider.get() as kotlinx.serialization.json.Json),
                        "application/json".toMediaType()
                        ))
                    .build()
                    .create(ApiService::class.java)
                5 -> Json(builderAction = ConfigLambda(4)).apply {
                    LightbulbIcon.checkNotNull(this)
                }
                6 -> ApiRepository((module.apiServiceProvider.get() as ApiService))
                else -> throw AssertionError(index)
            }
        }
    }
