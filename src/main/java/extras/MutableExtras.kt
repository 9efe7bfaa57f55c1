/*
 * Creates a SessionInput that copies the map entries of another input, or of ExtrasDefaults.EMPTY
 * when none is given.
 */
package extras

import session.SessionInput

class MutableExtras : SessionInput {
	constructor(initialExtras: SessionInput) : super(5) {
		map.putAll(initialExtras.map)
	}

	constructor() : this(ExtrasDefaults.EMPTY)
}
