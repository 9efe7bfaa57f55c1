/*
 * Drives InviteStatsLoader directly, passing it Compose state holders that it writes its results
 * into. The first load runs after a friend has redeemed the inviter's code. It must fill in the
 * code, a count of one and a poster bitmap, and clear the loading flag. The same loader then loads
 * again with the backend stopped. It must keep the earlier code, set a non-blank error and clear
 * the loading flag again.
 */
package app.invite

import android.graphics.Bitmap
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.account.signIn
import app.data.repository.NoteRepository
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.InviteRedeemRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubBackend

/** invite: the code and the friends who used it load with the poster; a backend that can't be reached leaves them and says so. */
@RunWith(RobolectricTestRunner::class)
class InviteStatsLoaderTest {
    @Test
    fun statsAndPosterLoadAndAnUnreachableBackendIsReported() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val backend = StubBackend.start()
        val inviter = signIn(backend, "host@example.org")
        val code = runBlocking { inviter.inviteStats().data!!.code }
        val friend = signIn(backend, "friend@example.org")
        runBlocking { friend.redeemInvite(InviteRedeemRequest(code)) }
        // Signing the inviter in again after the friend's redemption makes the current session the
        // inviter's, so the stats loaded below are the inviter's.
        signIn(backend, "host@example.org")

        val loading = mutableStateOf(false)
        val codeState = mutableStateOf("")
        val count = mutableIntStateOf(0)
        val poster = mutableStateOf<Bitmap?>(null)
        val error = mutableStateOf<String?>(null)
        val loader = InviteStatsLoader(loading, NoteRepository(ApiServiceFactory.create()), codeState, count, true, poster, context, error)
        runBlocking { loader.load() }
        assertEquals(code, codeState.value)
        // Exactly one friend redeemed the code above, so the count is 1.
        assertEquals(1, count.intValue)
        assertEquals(1700, poster.value!!.height)
        assertEquals(false, loading.value)

        backend.stop()
        // The same loader and state holders are reused, so the assertions below show that a failed
        // load leaves the earlier code in place.
        runBlocking { loader.load() }
        assertEquals(code, codeState.value)
        assertTrue(error.value!!.isNotBlank())
        // The loading flag ends false after a failed load as well as after a successful one.
        assertEquals(false, loading.value)
    }
}
