/*
 * Builds NoteDetailViewModel directly, with a repository signed into a stub backend and a
 * SavedStateHandle carrying the note id, then calls saveCalendarEvents. For a note the backend
 * holds, the first event message, the view model state and the backend's stored events all reflect
 * the save. For an id the backend does not know, the message differs and the state keeps an empty
 * list. The tests run in runBlocking, so eventFlow.first() suspends until the view model emits.
 */
package app.ui.note

import androidx.lifecycle.SavedStateHandle
import app.data.repository.NoteRepository
import app.testing.signIn
import com.altalio.app.data.model.CalendarEventDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubBackend

/** "todo_calendar": a note's calendar events are saved to the backend; a note the backend lacks keeps none. */
@RunWith(RobolectricTestRunner::class)
class NoteCalendarEventsTest {
    private val backend = StubBackend.start()

    @After
    fun stop() = backend.stop()

    private fun model(repository: NoteRepository, noteId: String) =
        NoteDetailViewModel(repository, RuntimeEnvironment.getApplication(), SavedStateHandle(mapOf("noteId" to noteId)))

    @Test
    fun savesEventsFromNote() = runBlocking {
        val repository = NoteRepository(signIn(backend))
        val noteId = repository.createNote("Trip", "Flight on Friday", "Flight on Friday").data!!.id
        val model = model(repository, noteId)
        model.saveCalendarEvents(listOf(CalendarEventDto("Flight", "2026-12-18 07:00", null, "Airport")))
        // first() suspends until the view model emits its first event.
        assertEquals("Calendar events saved", model.eventFlow.first().text)
        assertEquals(listOf("Flight"), model.uiState.value.calendarEvents.map { it.title })
        // single() requires exactly one stored event, and its location must come through.
        assertEquals("Airport", repository.listCalendarEvents(noteId).data!!.items.single().location)
    }

    @Test
    fun unknownNoteKeepsNoEvents() = runBlocking {
        val model = model(NoteRepository(signIn(backend)), "missing")
        model.saveCalendarEvents(listOf(CalendarEventDto("Flight")))
        // Only the absence of the success text is checked; the error wording is not pinned.
        assertTrue(model.eventFlow.first().text != "Calendar events saved")
        // A failed save leaves the events in the state empty, with nothing added in advance.
        assertEquals(emptyList<CalendarEventDto>(), model.uiState.value.calendarEvents)
    }
}
