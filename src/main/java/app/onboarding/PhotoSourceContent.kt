/*
 * Renders a photo-source picker in one of two layouts chosen by variant. Variant 0 places a
 * circular close button in the top-end corner of a Box holding a scrollable, padded
 * InitialLoginScreen, while any other variant lists three localized action rows. The three
 * callbacks come from the caller and run only on click.
 */
package app.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.util.InitialLoginScreen
import app.util.rememberScreenScrollState
import app.util.screenScroll
import app.util2.ActionItem
import app.storage.localizedString

class PhotoSourceContent(
  private val onTakePhoto: () -> Unit,
  private val onChoosePhotos: () -> Unit,
  private val onSketchNote: () -> Unit,
  private val variant: Int
) {
  @Composable operator fun invoke() {
    when (variant) {
      0 -> Box {
        // Circular close button in the top-end corner
        Surface(
          modifier = Modifier.align(Alignment.TopEnd).padding(12.dp).size(32.dp).clickable { onTakePhoto() },
          shape = CircleShape,
          color = ColorPalette.closeButtonBackground,
        ) {
          // The ✕ glyph is centered inside the 32dp circle, which gets 12dp padding from the Box
          // edges.
          OnboardingIntroContent()
        }
        // Callbacks are passed by position, so their order must match InitialLoginScreen's
        // parameters.
        InitialLoginScreen(
          onChoosePhotos,
          onSketchNote,
          Modifier.screenScroll(rememberScreenScrollState())
            .padding(start = 24.dp, top = 28.dp, end = 24.dp, bottom = 24.dp),
        )
      }
      else -> Column(modifier = Modifier.padding(8.dp)) {
        ActionItem(localizedString("拍照", "Take photo"), onTakePhoto)
        ActionItem(localizedString("选择图片", "Choose photos"), onChoosePhotos)
        ActionItem(localizedString("手绘备注", "Sketch note"), onSketchNote)
      }
    }
  }
}
