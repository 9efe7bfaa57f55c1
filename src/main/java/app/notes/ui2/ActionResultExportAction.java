/*
 * Passes an action result's markdown and title, together with the captured context, to
 * NoteDetailScreenKt.shareNote. The two kind branches run identical steps.
 */
package app.notes.ui2;

import androidx.compose.runtime.MutableState;
import android.content.Context;

import com.altalio.app.data.model.AiActionResultDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionResultExportAction implements Function0 {
    public final int kind;
    public final AiActionResultDto $actionResult;
    public final Context $audioPlayer;

    public ActionResultExportAction(AiActionResultDto dto, Context context, MutableState state, int i) {
        this.kind = i;
        this.$actionResult = dto;
        this.$audioPlayer = context;
    }

    @Override
    public final Object invoke() {
        // kind is not checked, so 0 and every other value reach the same shareNote call.
        switch (kind) {
            case 0:
                {
                    AiActionResultDto actionResult = this.$actionResult;
                    String resultMarkdown = actionResult.getResultMarkdown();
                    // A null markdown becomes an empty string, while the title is passed exactly
                    // as getActionTitle returns it.
                    String content = resultMarkdown == null ? "" : resultMarkdown;
                    String actionTitle = actionResult.getActionTitle();
                    app.util2.ExportShareUtils.shareNote(this.$audioPlayer, content, actionTitle);
                    return Unit.INSTANCE;
                }
            default:
                {
                    AiActionResultDto actionResult = this.$actionResult;
                    String resultMarkdown = actionResult.getResultMarkdown();
                    // Same null handling as the first branch: only the markdown is defaulted, not
                    // the title.
                    String content = resultMarkdown == null ? "" : resultMarkdown;
                    String actionTitle = actionResult.getActionTitle();
                    app.util2.ExportShareUtils.shareNote(this.$audioPlayer, content, actionTitle);
                    return Unit.INSTANCE;
                }
        }
    }
}
