package app.ask

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import app.data.repository.NoteRepository
import app.storage.authToken
import org.robolectric.Robolectric
import stubs.server.StubBackend

/** Points the app at [backend], signs [email] in by its emailed code and returns the user's repository. */
internal fun signIn(backend: StubBackend, email: String): NoteRepository {
    authToken = null
    return NoteRepository(app.testing.signIn(backend, email))
}

/** Shows [content] in a plain activity, as a route of the app would host it. */
internal fun show(content: @Composable () -> Unit) {
    Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
}
