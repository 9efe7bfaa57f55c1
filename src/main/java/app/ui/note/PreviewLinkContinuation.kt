package app.ui.note

/** The panel that the note screen's tools open: chat, smart cards, saved cards, templates or OCR. */
enum class PreviewLinkContinuation { Chat, SmartCards, Likes, Templates, Ocr }
