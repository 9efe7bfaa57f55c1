package app.audio

import com.altalio.app.data.model.MemoDto

/** A memo of the note, as the export screen lists it under the note's text (NoteLoader reads them). */
typealias AudioItem = MemoDto
