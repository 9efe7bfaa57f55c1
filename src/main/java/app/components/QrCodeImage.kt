package app.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import invite.generateQrBitmap

/** A QR code of [content], [size] dp square; [contentDescription] for accessibility. Nothing shows if it can't be encoded. */
@Composable
fun QrCodeImage(content: String, contentDescription: String?, size: Int, modifier: Modifier = Modifier) {
    val bitmap = remember(content) { generateQrBitmap(512, content) } ?: return
    Image(bitmap.asImageBitmap(), contentDescription, modifier.size(size.dp))
}
