package app.home.home

/** A shortcut on the home screen; its kind names the screen it opens. */
object HomeShortcut {
    enum class Kind {
        RECORD,
        CHILD_CLASSROOM,
        COMPANION_AUDIO,
        QUICK_TEXT,
        IMPORT_AUDIO,
        GALLERY_OCR,
        CAMERA_OCR,
        CAMERA_SCAN,
        WEB_IMPORT,
        SEMANTIC,
        AI_HUB,
        TEMPLATES,
        AUTOTAG_INBOX,
        LIBRARY,
        SEARCH,
        MEMO,
        RECOVER_RECORDINGS,
        SYNC_STATUS,
        BILLING,
        SUBSCRIBE_MANAGEMENT,
    }
}
