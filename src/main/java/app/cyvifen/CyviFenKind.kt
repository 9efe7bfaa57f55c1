package app.cyvifen

/**
 * The grouping that the library's smart tab shows (app.util2.ClassifyScreen keeps it by its name
 * in saved state). SMART takes every note that the list holds, each shown as grouped by content.
 */
enum class CyviFenKind {
    SMART,
}
