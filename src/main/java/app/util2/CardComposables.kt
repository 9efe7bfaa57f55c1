/*
 * Supplies small Compose pieces for note cards: a fixed two-column action grid, a dismissible info
 * sheet, a per-source accent color and an alpha fade. The grid and the sheet only set up layout
 * and pass callbacks on, leaving their items and content to actionGridItems and InfoSheetContent.
 * sourceColor and fadeColor are plain lookups that callers can combine, for example by fading the
 * color picked for a source.
 */
package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.actions.actionGridItems
import app.home.NoteSource
import app.sheet.InfoSection
import app.sheet.InfoSheetContent
import app.theme.AppColors
import app.theme.Dimens as AppDimens
import app.util.ComposeComponents

object CardComposables {
    @Composable
    fun ActionBar(onAction: (String?) -> Unit) {
        // Two equal columns. Because userScrollEnabled is false below, items that do not fit
        // inside the padded area can never be scrolled into view.
        val columns = GridCells.Fixed(2)
        val modifier = Modifier.fillMaxSize().background(ComposeComponents.backgroundColor(), RectangleShape)
        val contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp)
        val horizontalArrangement = Arrangement.spacedBy(11.dp)
        val verticalArrangement = Arrangement.spacedBy(11.dp)

        LazyVerticalGrid(
            columns = columns,
            modifier = modifier,
            contentPadding = contentPadding,
            reverseLayout = false,
            verticalArrangement = verticalArrangement,
            horizontalArrangement = horizontalArrangement,
            userScrollEnabled = false
        ) {
            // All grid items come from actionGridItems, which receives onAction unchanged.
            actionGridItems(onAction)
        }
    }

    @Composable
    fun InfoSheet(
        sections: InfoSection,
        normalPadding: Long,
        containerColor: Color,
        accentColor: String,
        infoText: String,
        onDismiss: () -> Unit
    ) {
        // Giving the Surface an onClick turns the whole sheet into one click target, so any tap
        // that its content does not consume calls onDismiss.
        Surface(
            onClick = onDismiss,
            shape = RoundedCornerShape(AppDimens.cornerRadius),
            color = containerColor
        ) {
            InfoSheetContent(sections, normalPadding, accentColor, infoText)
        }
    }

    @Composable
    fun sourceColor(source: NoteSource): Color {
        // The when has no else branch, so adding a NoteSource case stops this from compiling until
        // that case gets a color. Only Capture follows the current theme, through a composable
        // call.
        return when (source) {
            NoteSource.Capture -> ComposeComponents.accentColor()
            NoteSource.Import -> AppColors.importAccent
            NoteSource.Ai -> AppColors.aiAccent
            NoteSource.Tools -> AppColors.toolsAccent
        }
    }

    fun fadeColor(alpha: Float, color: Color): Color {
        // NaN and values of 1 or more return the color untouched. Otherwise the existing alpha is
        // scaled rather than replaced, so a fade of 0.5 on a color at alpha 0.8 gives 0.4.
        if (alpha.isNaN() || alpha >= 1.0f) {
            return color
        }
        return color.copy(alpha = color.alpha * alpha)
    }
}
