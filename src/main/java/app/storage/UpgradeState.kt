package app.storage

/** How the stored legal acceptance stands against the server's current document version. */
enum class UpgradeState {
    NO_CONSENT,
    UP_TO_DATE,
    SILENT_UPGRADE,
    RE_CONSENT,
}
