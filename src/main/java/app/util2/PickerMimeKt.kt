/*
 * Maps picker inputs to a MIME filter, and non-image inputs get null.
 */
package app.util2

import app.picker.ImageInput
import app.picker.OtherInput
import app.picker.PickerInput

fun toMimeType(input: PickerInput): String? = when (input) {
    is OtherInput -> null
    is ImageInput -> "image/*"
}
