package app.storage

/** The part of a crop rectangle that a drag grabbed: a corner, the whole rectangle ([Center]) or nothing ([None]). */
enum class CropHandle { TopLeft, TopRight, BottomLeft, BottomRight, Center, None }
