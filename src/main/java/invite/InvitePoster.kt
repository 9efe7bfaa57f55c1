package invite

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** The invite link that the poster's QR code holds and the share sheet sends; parseDeepLink reads it back. */
fun inviteShareText(inviteCode: String, english: Boolean): String =
    "altalio://invite?code=" + java.net.URLEncoder.encode(inviteCode.trim(), "UTF-8")

/** A square black-on-white QR code of [text], [size] pixels wide; null when it can't be encoded. */
fun generateQrBitmap(size: Int, text: String): Bitmap? = runCatching {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
    val pixels = IntArray(size * size) { i -> if (matrix.get(i % size, i / size)) Color.BLACK else Color.WHITE }
    Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
}.getOrNull()

/** An anti-aliased, centre-aligned paint for the poster's text. */
fun posterPaint(textSize: Float, color: Int, bold: Boolean): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    this.textSize = textSize
    this.color = color
    textAlign = Paint.Align.CENTER
    typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
}

/** Draws [text] centred on [centerX] with its baseline at [y]; returns the bottom of the line, where the next row starts. */
fun drawCenteredText(canvas: Canvas, text: String, centerX: Float, y: Float, paint: Paint): Float {
    paint.textAlign = Paint.Align.CENTER
    canvas.drawText(text, centerX, y, paint)
    return y + paint.fontMetrics.descent
}

/** Reloads the invite code, the invited count and the credits earned: the invite screen's [app.util2.loadInviteStats]. */
suspend fun loadInviteStats(
    inviteCodeState: MutableState<String>,
    inviteApi: NoteRepository,
    isLoading: MutableState<Boolean>,
    inviteStats: MutableIntState,
    secondaryCountState: MutableIntState,
    context: Context,
    errorMessage: MutableState<String?>,
) = app.util2.loadInviteStats(isLoading, inviteApi, inviteCodeState, inviteStats, secondaryCountState, context, errorMessage)
