/*
 * TextPaint subclass that applies styled-text attributes (draw style, shadow, color or brush,
 * filter quality, decoration) and remembers the last value of each, so a repeated call with the
 * same value skips the platform setters. Stroke settings, shaders and filter quality go through an
 * AndroidPaintDelegate that wraps this paint and is created on first use. A null argument to
 * setDrawStyle, setShadow or setTextDecoration is ignored and does not clear the attribute.
 */
package paint

import drawing.AndroidPaintDelegate
import geometry.PackedSize
import geometry.offsetX
import geometry.offsetY
import graphics.Brush
import graphics.ColorHelper
import graphics.ShaderBrush
import graphics.Shadow
import graphics.SolidColor
import drawscope.DrawStyle
import drawscope.Fill
import drawscope.Stroke
import app.util2.CardComposables
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import shaders.ShaderCreator
import snapshot.ShaderState
import snapshot.derivedStateOf
import textstyle.TextDecoration

class StyledTextPaint(flags: Int) : TextPaint(flags) {
    private var filterQuality: Int = 0
    private var delegate: AndroidPaintDelegate? = null
    /**
     * Cached shader for brush at shaderSize; it is cleared whenever a plain color or a null brush
     * is applied.
     */
    private var shaderState: ShaderState<Shader?>? = null
    private var shaderSize: PackedSize? = null

    private var drawStyle: DrawStyle? = null

    private var shadow: Shadow? = null
    private var textDecoration: TextDecoration? = null
    var brush: Brush? = null

    private fun getDelegate(): AndroidPaintDelegate =
        delegate ?: AndroidPaintDelegate(this).also { delegate = it }

    fun setDrawStyle(drawStyle: DrawStyle?) {
        if (drawStyle == null) return
        if (this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle
            if (drawStyle is Fill) {
                setStyle(Paint.Style.FILL)
            } else if (drawStyle is Stroke) {
                getDelegate().setStyle(1)
                getDelegate().setStrokeWidth(drawStyle.width)
                getDelegate().paint.setStrokeMiter(drawStyle.miter)
                getDelegate().setStrokeCap(drawStyle.cap)
                getDelegate().setStrokeJoin(drawStyle.join)
                getDelegate().setPathEffect(drawStyle.pathEffect)
            }
        }
    }

    fun setShadow(shadow: Shadow?) {
        if (shadow == null) return
        if (this.shadow != shadow) {
            this.shadow = shadow
            if (shadow == Shadow.None) {
                clearShadowLayer()
            } else {
                // Android's setShadowLayer removes the shadow when the radius is 0, so a zero blur
                // is raised to Float.MIN_VALUE and a sharp shadow is kept.
                setShadowLayer(
                    shadow.blurRadius.takeIf { it != 0f } ?: Float.MIN_VALUE,
                    offsetX(shadow.offset),
                    offsetY(shadow.offset),
                    ColorHelper.toArgb(shadow.color)
                )
            }
        }
    }

    fun setColor2(value: Long) {
        // 16L marks an unspecified color
        if (value != 16L) {
            // A concrete color replaces any brush, so the shader and its cache are dropped and no
            // stale shader covers the color.
            setColor(ColorHelper.toArgb(value))
            shaderState = null
            brush = null
            shaderSize = null
            setShader(null)
        }
    }

    fun applyBrush(value: Brush?, size: Long, alpha: Float) {
        if (value == null) {
            shaderState = null
            brush = null
            shaderSize = null
            setShader(null)
        } else if (value is SolidColor) {
            setColor2(CardComposables.fadeColor(alpha, value.value))
        } else if (value is ShaderBrush) {
            // The cached shader is reused when both the brush and the size are unchanged.
            // Otherwise it is rebuilt, unless the size is unspecified; in that case the shader
            // already held, if any, is applied.
            val size2 = (brush == value) && (shaderSize?.value == size)
            // 9205357640488583168L marks an unspecified size
            if (!size2 && size != 9205357640488583168L) {
                brush = value
                shaderSize = PackedSize(size)
                shaderState = derivedStateOf(ShaderCreator(1, size, value))
            }
            getDelegate().setShader(shaderState?.value as Shader?)
            applyShaderAlpha(this, alpha)
        }
    }

    fun setFilterQuality(filterQuality: Int) {
        if (ColorHelper.filterQualityEquals(filterQuality, this.filterQuality)) return
        getDelegate().setFilterQuality(filterQuality)
        this.filterQuality = filterQuality
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null) return
        if (this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            // Bit 0 of the mask selects underline and bit 1 selects strikethrough: a mask of 3
            // turns on both, and 2 turns on strikethrough only.
            setUnderlineText((textDecoration.mask or 1) == textDecoration.mask)
            setStrikeThruText((textDecoration.mask or 2) == textDecoration.mask)
        }
    }
}
