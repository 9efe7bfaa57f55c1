/*
 * Zero-argument click action whose three untyped fields are cast differently per kind. Kinds 0 and
 * 2 copy a bubble's text to the clipboard as an AnnotatedString and then fire haptic feedback.
 * Kind 1 stores a MemoDto in one MutableState and sets a second MutableState to true. If a field
 * does not hold the type its kind expects, invoke throws ClassCastException.
 */
package app.assistant;

import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.text.AnnotatedString;
import app.chat2.SearchChatBubble;

import com.altalio.app.data.model.MemoDto;

import static java.util.Collections.emptyList;

public final class DataLoadFunction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * ClipboardManager for kinds 0 and 2; the MemoDto for kind 1.
     */
    public final Object payload;
    /**
     * Text source (AssistantBubble for kind 0, SearchChatBubble otherwise) or, for kind 1, the
     * state that receives the memo.
     */
    public final Object holder;
    /**
     * HapticFeedback for the copy kinds; a Boolean MutableState for kind 1.
     */
    public final Object callback;

    public DataLoadFunction(Object payload, Object holder, Object callback, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Empty span-style and paragraph-style lists make the clipboard content plain
                // text.
                AnnotatedString task = new AnnotatedString(((AssistantBubble) this.holder).getText(), emptyList(), emptyList());
                ((ClipboardManager) this.payload).setText(task);
                // Feedback runs after setText; the 0 is passed to Haptics.perform unchanged.
                Haptics.perform((HapticFeedback) this.callback, 0);
                return kotlin.Unit.INSTANCE;
            }
            // The memo is stored first and the flag is set to true afterwards.
            case 1: {
                ((androidx.compose.runtime.MutableState) this.holder).setValue((MemoDto) this.payload);
                ((androidx.compose.runtime.MutableState) this.callback).setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                AnnotatedString task = new AnnotatedString(((SearchChatBubble) this.holder).getText(), emptyList(), emptyList());
                ((ClipboardManager) this.payload).setText(task);
                Haptics.perform((HapticFeedback) this.callback, 0);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
