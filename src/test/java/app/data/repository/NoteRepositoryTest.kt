package app.data.repository

import app.api.service.ApiService
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.server.StubBackend

/** Notes kept through NoteRepository on the stub backend: a stale save comes back as a conflict. */
class NoteRepositoryTest {
    private val backend = StubBackend.start()
    private var token: String? = null
    private val api: ApiService = Retrofit.Builder()
        .baseUrl(backend.baseUrl())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            token?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }.build())
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(ApiService::class.java)

    @After
    fun stop() = backend.stop()

    @Test
    fun notesAreCreatedEditedAndFoundWhileStaleSavesConflict() = runBlocking {
        val code = api.registerSendCode(mapOf("email" to "ann@example.org")).data!!.devCode!!
        token = api.verifyEmail(mapOf("email" to "ann@example.org", "code" to code)).data!!.token
        val repo = NoteRepository(api)

        val note = repo.createNote("Groceries", "Buy milk.", "Buy milk.").data!!
        val saved = repo.updateNote(note.id, "Groceries", "Buy milk and eggs.", note.version)
        assertEquals(0, saved.code)
        val stale = repo.updateNote(note.id, "Groceries", "Buy bread.", note.version)
        assertEquals(409, stale.code)
        assertEquals("Buy milk and eggs.", stale.data!!.cleanText)

        assertEquals(listOf(note.id), repo.searchNotes("eggs").data!!.items.map { it.id })
        repo.trashNote(note.id)
        assertTrue(repo.fetchNotesPage("active", 1).data!!.items.none { it.id == note.id })
    }
}
