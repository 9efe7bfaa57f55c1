package app.ui.common

/** What the crop dialog knows of its image; nothing until one loads. */
enum class ImageInfoState { None }
