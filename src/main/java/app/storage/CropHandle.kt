package app.storage

/** The part of a crop rectangle that a drag moves: one corner, the whole rectangle, or nothing. */
enum class CropHandle { TopLeft, TopRight, BottomLeft, BottomRight, Center, None }

/** The rectangle kept inside the image with at least 5% on each axis (clampRect). */
internal fun NormalizedCropRect.clampRect(): NormalizedCropRect = clampRect(this)

val PixelCrop.x: Int get() = left
val PixelCrop.y: Int get() = top
