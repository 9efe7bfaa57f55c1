package app.util;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;

import app.common.HashCombiner;
import app.graphics.ColorHelper;
import app.graphics.ColorValue;
import app.graphics.SolidColor;
import app.inputmethod.EditorInfoApi30;
import app.vector.CloseNode;
import app.vector.ImageVector;
import app.vector.ImageVectorBuilder;
import app.vector.MoveToNode;
import app.vector.RelativeArcToNode;
import app.vector.RelativeHorizontalToNode;
import app.vector.RelativeLineToNode;
import app.vector.VectorDefaults;
import app.vector.VerticalToNode;

/**
 * Helpers for a cached "scale" vector icon and for passing surrounding text to an input method
 * through EditorInfo.
 */
public abstract class EditorInfoSurroundingText {
    public static ImageVector cachedIcon;

    // Builds the "scale" icon once and caches it.
    public static final ImageVector buildIcon() {
        // Built on the first call; every later call returns that same instance.
        ImageVector cachedIcon = EditorInfoSurroundingText.cachedIcon;
        if (cachedIcon != null) {
            return cachedIcon;
        }
        float defaultSize = 24;
        ImageVectorBuilder builder = new ImageVectorBuilder("scale", defaultSize, defaultSize, 24.0f, 24.0f, 0L, 0, false, 224);
        long fillColor = ColorValue.noFill;
        SolidColor fill = new SolidColor(fillColor);
        // 4278190080 is 0xFF000000, opaque black. Every path in this icon uses it for the stroke.
        SolidColor stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
        int fillType = VectorDefaults.fillType;
        ArrayList nodes = new ArrayList<>(32);
        HashCombiner.moveThenVertical(12.0f, 3.0f, nodes, 18.0f);
        ImageVectorBuilder.addPath(builder, nodes, fill, stroke, 2.0f, 1, 1, 4.0f);
        SolidColor fill2 = new SolidColor(fillColor);
        SolidColor stroke2 = new SolidColor(ColorHelper.fromArgb(4278190080L));
        ArrayList nodes2 = new ArrayList<>(32);
        // Right pan: 19,8 to 22,16, a radius-5 arc back to 16,16, close to 19,8, then a vertical
        // line up to 19,7, where it hangs.
        nodes2.add(new MoveToNode(19.0f, 8.0f));
        nodes2.add(new RelativeLineToNode(3.0f, 8.0f));
        nodes2.add(new RelativeArcToNode(5.0f, 5.0f, 0.0f, false, true, -6.0f, 0.0f));
        CloseNode close = CloseNode.INSTANCE;
        nodes2.add(close);
        nodes2.add(new VerticalToNode(7.0f));
        ImageVectorBuilder.addPath(builder, nodes2, fill2, stroke2, 2.0f, 1, 1, 4.0f);
        SolidColor fill3 = new SolidColor(fillColor);
        SolidColor stroke3 = new SolidColor(ColorHelper.fromArgb(4278190080L));
        ArrayList nodes3 = new ArrayList<>(32);
        // Beam: 3,7 to 4,7, then two radius-17 arcs rising to 12,5 and falling to 20,7, then on to
        // 21,7.
        nodes3.add(new MoveToNode(3.0f, 7.0f));
        nodes3.add(new RelativeHorizontalToNode(1.0f));
        nodes3.add(new RelativeArcToNode(17.0f, 17.0f, 0.0f, false, false, 8.0f, -2.0f));
        nodes3.add(new RelativeArcToNode(17.0f, 17.0f, 0.0f, false, false, 8.0f, 2.0f));
        nodes3.add(new RelativeHorizontalToNode(1.0f));
        ImageVectorBuilder.addPath(builder, nodes3, fill3, stroke3, 2.0f, 1, 1, 4.0f);
        SolidColor fill4 = new SolidColor(fillColor);
        SolidColor stroke4 = new SolidColor(ColorHelper.fromArgb(4278190080L));
        ArrayList nodes4 = new ArrayList<>(32);
        // Left pan is the right pan's node list moved 14 units left.
        nodes4.add(new MoveToNode(5.0f, 8.0f));
        nodes4.add(new RelativeLineToNode(3.0f, 8.0f));
        nodes4.add(new RelativeArcToNode(5.0f, 5.0f, 0.0f, false, true, -6.0f, 0.0f));
        nodes4.add(close);
        nodes4.add(new VerticalToNode(7.0f));
        ImageVectorBuilder.addPath(builder, nodes4, fill4, stroke4, 2.0f, 1, 1, 4.0f);
        SolidColor fill5 = new SolidColor(fillColor);
        SolidColor stroke5 = new SolidColor(ColorHelper.fromArgb(4278190080L));
        ArrayList nodes5 = new ArrayList<>(32);
        HashCombiner.moveThenHorizontal(7.0f, 21.0f, nodes5, 10.0f);
        ImageVectorBuilder.addPath(builder, nodes5, fill5, stroke5, 2.0f, 1, 1, 4.0f);
        return EditorInfoSurroundingText.cachedIcon = builder.build();
    }

    /**
     * On API 30 and above the platform setter takes the text. Below that, the text and selection
     * go into extras instead.
     */
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence text) {
        if (Build.VERSION.SDK_INT >= 30) {
            EditorInfoApi30.setSurroundingText(editorInfo, text);
            return;
        }
        // Throws NullPointerException when text is null on this pre-30 path.
        text.getClass();
        if (Build.VERSION.SDK_INT >= 30) {
            EditorInfoApi30.setSurroundingText(editorInfo, text);
            return;
        }
        int initialSelStart = editorInfo.initialSelStart;
        int initialSelEnd = editorInfo.initialSelEnd;
        // initialSelStart may exceed initialSelEnd, so the smaller value becomes cursorPos and the
        // larger becomes selEnd.
        int cursorPos = initialSelStart > initialSelEnd ? initialSelEnd : initialSelStart;
        int selEnd = initialSelStart <= initialSelEnd ? initialSelEnd : initialSelStart;
        int length = text.length();
        // A negative or out-of-range selection stores null text with selection 0..0.
        if (cursorPos < 0 || selEnd > length) {
            putSurroundingText(editorInfo, null, 0, 0);
            return;
        }
        // Masking with 0xFFF keeps the input class and variation bits. 129, 225 and 18 are text
        // password, web password and number password, whose content is not stored.
        int inputType = editorInfo.inputType & 4095;
        if (inputType == 129 || inputType == 225 || inputType == 18) {
            putSurroundingText(editorInfo, null, 0, 0);
            return;
        }
        if (length <= 2048) {
            putSurroundingText(editorInfo, text, cursorPos, selEnd);
            return;
        }
        // Long text: keep at most 2048 chars around the selection, dropping a selection longer than 1024.
        int selLength = selEnd - cursorPos;
        int keptSelLength = selLength > 1024 ? 0 : selLength;
        int numCodePointsAfterCursor = text.length() - selEnd;
        int availableChars = 2048 - keptSelLength;
        // Text before the cursor may take at most 80% of the budget, and whatever it leaves unused
        // goes to the text after. Example: length 10000 with selection 5000..5010 gives a budget
        // of 2038. Before is capped at 1630 and after gets 408. The window starts at 3370 and the
        // new selection is 1630..1640.
        numCodePointsAfterCursor = Math.min(numCodePointsAfterCursor, availableChars - Math.min(cursorPos, (int) (availableChars * 0.8d)));
        int numCodePointsBeforeCursor = Math.min(cursorPos, availableChars - numCodePointsAfterCursor);

        int subTextStart = cursorPos - numCodePointsBeforeCursor;
        // The window never starts on the second half of a surrogate pair or ends on the first
        // half; each case trims one char.
        if (Character.isLowSurrogate(text.charAt(subTextStart))) {
            subTextStart++;
            numCodePointsBeforeCursor--;
        }
        if (Character.isHighSurrogate(text.charAt(selEnd + numCodePointsAfterCursor - 1))) {
            numCodePointsAfterCursor--;
        }
        int newSelEnd = numCodePointsBeforeCursor + keptSelLength;
        int subTextLength = newSelEnd + numCodePointsAfterCursor;
        // A dropped selection is cut out and the text on either side is joined. The selection then
        // collapses to a cursor at numCodePointsBeforeCursor.
        if (keptSelLength != selLength) {
            CharSequence concatenatedText = TextUtils.concat(text.subSequence(subTextStart, subTextStart + numCodePointsBeforeCursor), text.subSequence(selEnd, numCodePointsAfterCursor + selEnd));
            putSurroundingText(editorInfo, concatenatedText, numCodePointsBeforeCursor, newSelEnd);
            return;
        }
        putSurroundingText(editorInfo, text.subSequence(subTextStart, subTextLength + subTextStart), numCodePointsBeforeCursor, newSelEnd);
    }

    /**
     * Stores text and selection under the androidx EditorInfoCompat extras keys. Null text is
     * stored too, replacing any earlier value.
     */
    public static void putSurroundingText(EditorInfo editorInfo, CharSequence text, int selSTart, int selEnd) {
        if (editorInfo.extras == null) editorInfo.extras = new Bundle();
        if (text != null) {
            // The copy keeps the spans and does not follow later edits to the caller's text.
            text = new SpannableStringBuilder(text);
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", text);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selSTart);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd);
    }

}
