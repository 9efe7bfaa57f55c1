/*
 * Groups a status title and detail, each in Chinese and English.
 */
package app.ui.notes

data class AudioStatusCopy(
    val titleZh: String,
    val titleEn: String,
    val detailZh: String,
    val detailEn: String
)
