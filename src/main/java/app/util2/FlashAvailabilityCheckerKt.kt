/*
 * Reads whether a camera has a flash from its characteristics, returning false and logging why
 * when the read throws or the key is missing.
 */
package app.util2

import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import app.camera.CameraCharacteristicsWrapper
import app.quirk.DeviceQuirks
import app.quirk.FlashExceptionDevice
import java.nio.BufferUnderflowException

fun isFlashAvailable(
  characteristics: CameraCharacteristicsWrapper,
): Boolean {
  // Some devices throw when reading FLASH_INFO_AVAILABLE; flash is then treated as unavailable.
  val flashAvailable: Boolean? = try {
    // Only BufferUnderflowException is caught; other exceptions from the read propagate to the
    // caller.
    characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) as Boolean?
  } catch (e: BufferUnderflowException) {
    // Devices registered as FlashExceptionDevice quirks only get a warning; on any other device
    // the exception is logged as an error with manufacturer, model and API level.
    if (DeviceQuirks.get(FlashExceptionDevice::class.java) != null) {
      CameraLogger.warn(
        "FlashAvailability",
        String.format(
          "Device is known to throw an exception while checking flash availability. Flash is not " +
            "available. [Manufacturer: %s, Model: %s, API Level: %d].",
          Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT,
        ),
      )
    } else {
      CameraLogger.error(
        "FlashAvailability",
        String.format(
          "Exception thrown while checking for flash availability on device not known to throw " +
            "exceptions during this check. Please file an issue at https://issuetracker.google.com/" +
            "issues/new?component=618491&template=1257717 with this error message [Manufacturer: " +
            "%s, Model: %s, API Level: %d].\nFlash is not available.",
          Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT,
        ),
        e,
      )
    }

    // Return early.
    return false
  }

  // A missing key is logged as a message rather than a warning, and then counts as no flash.
  if (flashAvailable == null) {
    CameraLogger.message(
      "FlashAvailability",
      "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.",
    )
  }

  return flashAvailable ?: false
}
