/*
 * Puts the text around an editor's selection into an EditorInfo for input methods. From API 30 the
 * work goes to EditorInfoApi30. Below that, the selection is checked against the text, and no text
 * is stored for three masked inputType values. Text over 2048 chars is cut to a window around the
 * selection. putSurroundingText then writes the text and offsets relative to it into the extras
 * Bundle under the EditorInfoCompat keys.
 */
package app.util;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import app.inputmethod.EditorInfoApi30;

/** EditorInfoSurroundingText's surrounding-text members, moved out of it. */
public abstract class EditorInfoSurroundingTextCopy {
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence text) {
        if (Build.VERSION.SDK_INT >= 30) {
            EditorInfoApi30.setSurroundingText(editorInfo, text);
            return;
        }
        // A null text throws NullPointerException here, before any index work.
        text.getClass();
        if (Build.VERSION.SDK_INT >= 30) {
            EditorInfoApi30.setSurroundingText(editorInfo, text);
            return;
        }
        int initialSelStart = editorInfo.initialSelStart;
        int initialSelEnd = editorInfo.initialSelEnd;
        // The selection is put in order, so a reversed selection 7..3 becomes cursorPos 3, selEnd
        // 7.
        int cursorPos = initialSelStart > initialSelEnd ? initialSelEnd : initialSelStart;
        int selEnd = initialSelStart <= initialSelEnd ? initialSelEnd : initialSelStart;
        int length = text.length();
        // A selection outside the text stores null text with both offsets 0 instead of indexing
        // out of range.
        if (cursorPos < 0 || selEnd > length) {
            putSurroundingText(editorInfo, null, 0, 0);
            return;
        }
        // Only the low 12 bits of inputType are compared, through the 4095 mask.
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
        // The part before the selection gets up to 80% of the budget, the part after gets what is
        // left, and the part before then takes any slack. Example: length 5000, selection
        // 3000..3100 gives availableChars 1948 and int(1948 × 0.8) = 1558, so 390 chars are kept
        // after and 1558 before; 1558 + 100 + 390 = 2048.
        numCodePointsAfterCursor = Math.min(numCodePointsAfterCursor, availableChars - Math.min(cursorPos, (int) (availableChars * 0.8d)));
        int numCodePointsBeforeCursor = Math.min(cursorPos, availableChars - numCodePointsAfterCursor);

        int subTextStart = cursorPos - numCodePointsBeforeCursor;
        // A start on the low half of a surrogate pair moves forward one char, and an end on a high
        // half drops one, so no pair is split.
        if (Character.isLowSurrogate(text.charAt(subTextStart))) {
            subTextStart++;
            numCodePointsBeforeCursor--;
        }
        if (Character.isHighSurrogate(text.charAt(selEnd + numCodePointsAfterCursor - 1))) {
            numCodePointsAfterCursor--;
        }
        int newSelEnd = numCodePointsBeforeCursor + keptSelLength;
        int subTextLength = newSelEnd + numCodePointsAfterCursor;
        // When the selection was dropped, the before and after parts are joined directly, and both
        // offsets equal numCodePointsBeforeCursor, leaving a bare cursor.
        if (keptSelLength != selLength) {
            CharSequence concatenatedText = TextUtils.concat(text.subSequence(subTextStart, subTextStart + numCodePointsBeforeCursor), text.subSequence(selEnd, numCodePointsAfterCursor + selEnd));
            putSurroundingText(editorInfo, concatenatedText, numCodePointsBeforeCursor, newSelEnd);
            return;
        }
        // Offsets are shifted so they count from subTextStart.
        putSurroundingText(editorInfo, text.subSequence(subTextStart, subTextLength + subTextStart), numCodePointsBeforeCursor, newSelEnd);
    }

    public static void putSurroundingText(EditorInfo editorInfo, CharSequence text, int selSTart, int selEnd) {
        // The extras Bundle is created on demand. A non-null text is stored as a
        // SpannableStringBuilder copy, and null is stored as is.
        if (editorInfo.extras == null) editorInfo.extras = new Bundle();
        if (text != null) {
            text = new SpannableStringBuilder(text);
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", text);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selSTart);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd);
    }

}
