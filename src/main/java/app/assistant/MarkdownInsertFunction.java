/*
 * Zero-argument toolbar action that sends one fixed value to onInsert, chosen by kind. Kinds 2 to
 * 11 send Markdown snippet strings, and kinds 13 to 19 send MarkdownStyle constants. Kinds 0, 1
 * and 12, and any other value, send null. The callback must therefore cope with a String, a
 * MarkdownStyle or null, depending on which kinds its caller builds.
 */
package app.assistant;

import app.ui.note.MarkdownStyle;

public final class MarkdownInsertFunction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * Receiver of the chosen snippet or style; every branch calls it exactly once per invoke.
     */
    public final kotlin.jvm.functions.Function1 onInsert;

    public MarkdownInsertFunction(int kind, kotlin.jvm.functions.Function1 function1) {
        this.kind = kind;
        this.onInsert = function1;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kinds 0, 1, 12 and the default all send null, so the callback must accept a null
                // argument.
                this.onInsert.invoke(null);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.onInsert.invoke(null);
                return kotlin.Unit.INSTANCE;
            case 2:
                // A level-two heading with escaped placeholder text, surrounded by line breaks.
                this.onInsert.invoke("\n## \u5c0f\u6807\u9898\n");
                return kotlin.Unit.INSTANCE;
            case 3:
                this.onInsert.invoke("\n- ");
                return kotlin.Unit.INSTANCE;
            case 4:
                // Unchecked task-list item preceded by a line break.
                this.onInsert.invoke("\n- [ ] ");
                return kotlin.Unit.INSTANCE;
            case 5:
                this.onInsert.invoke("\n> ");
                return kotlin.Unit.INSTANCE;
            case 6:
                // Kinds 6 to 8 wrap escaped placeholder text in bold, italic and code markers and
                // add no line break.
                this.onInsert.invoke("**\u7c97\u4f53**");
                return kotlin.Unit.INSTANCE;
            case 7:
                this.onInsert.invoke("*\u659c\u4f53*");
                return kotlin.Unit.INSTANCE;
            case 8:
                this.onInsert.invoke("`\u4ee3\u7801`");
                return kotlin.Unit.INSTANCE;
            case 9:
                // An empty fenced code block: an opening fence, a blank line and a closing fence.
                this.onInsert.invoke("\n```\n\n```\n");
                return kotlin.Unit.INSTANCE;
            case 10:
                this.onInsert.invoke("\n---\n");
                return kotlin.Unit.INSTANCE;
            case 11:
                // Link with escaped label text and a target made of only a scheme prefix.
                this.onInsert.invoke("[\u94fe\u63a5\u6587\u5b57](https://)");
                return kotlin.Unit.INSTANCE;
            case 12:
                this.onInsert.invoke(null);
                return kotlin.Unit.INSTANCE;
            case 13:
                // From here on, MarkdownStyle constants are sent instead of text, for kinds 13 to
                // 19.
                this.onInsert.invoke(MarkdownStyle.Bold);
                return kotlin.Unit.INSTANCE;
            case 14:
                this.onInsert.invoke(MarkdownStyle.Bullet);
                return kotlin.Unit.INSTANCE;
            case 15:
                this.onInsert.invoke(MarkdownStyle.H1);
                return kotlin.Unit.INSTANCE;
            case 16:
                this.onInsert.invoke(MarkdownStyle.H2);
                return kotlin.Unit.INSTANCE;
            case 17:
                this.onInsert.invoke(MarkdownStyle.Todo);
                return kotlin.Unit.INSTANCE;
            case 18:
                this.onInsert.invoke(MarkdownStyle.Quote);
                return kotlin.Unit.INSTANCE;
            case 19:
                this.onInsert.invoke(MarkdownStyle.Divider);
                return kotlin.Unit.INSTANCE;
            default:
                this.onInsert.invoke(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
