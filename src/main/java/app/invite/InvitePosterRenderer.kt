/*
 * Draws the invite poster onto a 1080×1700 bitmap, working from the top down: title and subtitle,
 * then a rounded card with a label, the invite code and a QR image, then a wrapped instruction
 * paragraph, and last an invited-friends line. A running y coordinate carries each block's lower
 * edge to the next block. The two header lines take it from what drawCenteredText returns. The
 * card rows are placed in advance from font metrics, so the card height follows the text sizes.
 */
package app.invite

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import invite.drawCenteredText
import invite.generateQrBitmap
import invite.inviteShareText
import invite.posterPaint

private const val backgroundColor = -526863
private const val titleColor = -14606824
private const val secondaryText = -9739432
private const val brandColor = -14006590
private const val cardColor = -261
/**
 * This inset is used on both sides, so the card and the instruction text each span 1080 - 2×96 =
 * 888 pixels.
 */
private const val padding = 96f

/** Drawing side of invite poster creation. */
class InvitePosterRenderer(
    val inviteCode: String,
    val english: Boolean,
    val invitedCount: Int,
) {
    fun render(): Bitmap {
        val shareUrl = inviteShareText(inviteCode, english)
        // The QR is generated at 480 px and later scaled into a 520 px square. A null bitmap
        // leaves that area of the card empty.
        val qrBitmap = generateQrBitmap(480, shareUrl)
        val width = 1080
        val height = 1700
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(backgroundColor)

        val centerX = width / 2f
        var y = 196f

        y = drawCenteredText(canvas, if (english) "AI Voice Note" else "AI 语记", centerX, y, posterPaint(80f, titleColor, true))
        y += 28f
        y = drawCenteredText(
            canvas,
            if (english) "Capture ideas by voice" else "用声音记录灵感",
            centerX,
            y,
            posterPaint(40f, secondaryText, false),
        )
        y += 84f

        // Card with the invite code and QR code; rows are placed from the font metrics.
        val cardTop = y
        val cardRight = width - padding
        val labelPaint = posterPaint(38f, secondaryText, false)
        val codePaint = posterPaint(112f, brandColor, true)
        val labelY = cardTop + 76f
        val labelMetrics = labelPaint.fontMetrics
        // Font ascent is negative, so subtracting it adds the label's height. The code row
        // therefore starts one full label line (ascent plus descent) and 20 px below the label.
        val codeY = labelY - labelMetrics.ascent + labelMetrics.descent + 20f
        val codeMetrics = codePaint.fontMetrics
        val qrSize = 520f
        // This uses the same stacking for the code row, with a 52 px gap above the QR square.
        val qrTop = codeY - codeMetrics.ascent + codeMetrics.descent + 52f
        val qrBottom = qrTop + qrSize
        // The card ends 76 px below the QR, matching the 76 px above the label, so its height
        // depends only on the two fonts plus fixed gaps.
        val cardBottom = qrBottom + 76f
        val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = cardColor
        }
        canvas.drawRoundRect(padding, cardTop, cardRight, cardBottom, 56f, 56f, cardPaint)
        // Return values are ignored here because the row positions were fixed before drawing.
        drawCenteredText(canvas, if (english) "Invite code" else "邀请码", centerX, labelY, labelPaint)
        // A blank code is drawn as a dash placeholder instead of an empty row.
        drawCenteredText(
            canvas,
            if (inviteCode.isBlank()) "——" else inviteCode,
            centerX,
            codeY,
            codePaint,
        )

        if (qrBitmap != null) {
            val qrRect = RectF(centerX - qrSize / 2, qrTop, centerX + qrSize / 2, qrBottom)
            canvas.drawBitmap(qrBitmap, null, qrRect, null)
        }

        val instruction = if (english) {
            "Scan the QR code or enter the invite code to sign up — you both get credits."
        } else {
            "扫描二维码或输入邀请码注册，双方各得积分。"
        }
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = secondaryText
            textSize = 36f
        }
        // StaticLayout wraps the instruction to 888 px and centres each line within that width. It
        // draws from its own origin, which is why the canvas is translated to the inset and y
        // first.
        val layout = StaticLayout.Builder.obtain(
            instruction, 0, instruction.length, paint, (width - padding * 2).toInt(),
        ).setAlignment(Layout.Alignment.ALIGN_CENTER).build()
        y = cardBottom + 72f
        // The save/restore pair confines the translate to the layout drawing, so later text uses
        // unshifted coordinates.
        canvas.save()
        canvas.translate(padding, y)
        layout.draw(canvas)
        canvas.restore()
        // This adds the wrapped paragraph's full height plus a 40 px gap, so the friends line sits
        // below however many lines the instruction took.
        y += layout.height + 40f

        // A zero or negative count leaves the friends line out entirely.
        if (invitedCount > 0) {
            val friendsPaint = posterPaint(34f, brandColor, true)
            val text = if (english) "$invitedCount friends joined" else "已有 $invitedCount 位好友加入"
            drawCenteredText(canvas, text, centerX, y, friendsPaint)
        }

        return bitmap
    }
}
