package app.ui.note

/** Load state of a document screen. */
enum class LoadStatus { Loading, Ready, Error }
