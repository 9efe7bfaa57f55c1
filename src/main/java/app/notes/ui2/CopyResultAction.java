/*
 * Copies an action result's markdown through NoteDetailScreenKt.copyToGlobalClipboard, passing
 * along the clipboard manager, context and state it captured. The kind given to the constructor
 * selects between two branches that run the same steps, so every kind produces the same result.
 */
package app.notes.ui2;

import androidx.compose.runtime.MutableState;
import android.content.ClipboardManager;
import android.content.Context;

import com.altalio.app.data.model.AiActionResultDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CopyResultAction implements Function0 {
    public final int kind;
    public final AiActionResultDto $actionResult;
    public final ClipboardManager $_clipboard;
    public final Context $audioPlayer;
    public final MutableState $shareError;

    /**
     * The final int is stored as kind without checks, so any value other than 0 takes the default
     * branch.
     */
    public CopyResultAction(AiActionResultDto dto, ClipboardManager manager, Context context, MutableState state, int i) {
        this.kind = i;
        this.$actionResult = dto;
        this.$_clipboard = manager;
        this.$audioPlayer = context;
        this.$shareError = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    String resultMarkdown = this.$actionResult.getResultMarkdown();
                    // A null markdown is sent as an empty string, so the copy call never receives
                    // null text.
                    String text = resultMarkdown == null ? "" : resultMarkdown;
                    NoteDetailScreenKt.copyToGlobalClipboard(this.$_clipboard, this.$audioPlayer, this.$shareError, text);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String resultMarkdown = this.$actionResult.getResultMarkdown();
                    // Same conversion as the first branch: null becomes an empty string.
                    String text = resultMarkdown == null ? "" : resultMarkdown;
                    NoteDetailScreenKt.copyToGlobalClipboard(this.$_clipboard, this.$audioPlayer, this.$shareError, text);
                    return Unit.INSTANCE;
                }
        }
    }
}
