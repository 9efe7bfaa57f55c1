package app.account;

import app.settings.ui.SettingsRow;

/**
 * This calls SettingsRow.ContentSection again with the captured arguments. Only the composer comes
 * from the call.
 */
public final class ContentSectionRenderer implements f8.e_2 {
    public final boolean flag;
    public final int first;
    public final int second;
    public final int third;
    public final f8.c_2 content;
    public final int changed;

    public ContentSectionRenderer(boolean flag, int first, int second, int third, f8.c_2 content, int changed) {
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.q_2 composer = (s0.q_2) obj;
        ((Integer) obj2).intValue();
        // changed is ORed with 1 before s0.e_2.h0. obj2 is unboxed but its value is unused.
        int flags = s0.e_2.h0(this.changed | 1);
        SettingsRow.ContentSection(flag, first, second, third, content, composer, flags);
        return S7.E_2.a;
    }
}
