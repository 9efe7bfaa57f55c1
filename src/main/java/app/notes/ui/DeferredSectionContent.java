package app.notes.ui;

import java.util.List;

/**
 * Wrapper whose constructor fixes kind. Kind 0 renders CaptureMenuKt.c and kind 1 renders
 * TemplateOptionsSection. Each branch casts arg1 to arg4 back to the types that constructor
 * stored.
 */
public final class DeferredSectionContent implements f8.e_2 {
    public final int kind;
    public final java.lang.Object arg1;
    public final f8.a callback;
    public final java.lang.Object arg2;
    public final java.lang.Object arg3;
    /**
     * In kind 0 arg4 holds an f8.a, and in kind 1 it holds an f8.c_2.
     */
    public final S7.f_2 arg4;
    public final int flags;

    public DeferredSectionContent(com.altalio.app.data.model.NoteDto noteDto, f8.a function0, f8.a function02, f8.a function03, f8.a function04, int i) {
        this.kind = 0;
        this.arg1 = noteDto;
        this.callback = function0;
        this.arg2 = function02;
        this.arg3 = function03;
        this.arg4 = function04;
        this.flags = i;
    }

    public DeferredSectionContent(java.lang.String str, java.util.List list, java.lang.String str2, f8.c_2 function1, f8.a function0, int i) {
        this.kind = 1;
        this.arg1 = str;
        this.arg2 = list;
        this.arg3 = str2;
        this.arg4 = function1;
        this.callback = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                s0.q_2 composer = (s0.q_2) obj;
                ((Integer) obj2).intValue();
                // The low bit is always set on flags before it passes through h0. The boxed int is
                // read only to unbox it.
                app.util2.CaptureMenuKt.c((com.altalio.app.data.model.NoteDto) arg1, callback, (f8.a) arg2, (f8.a) arg3, (f8.a) arg4, composer, s0.e_2.h0(flags | 1));
                return S7.E_2.a;
            default:
                s0.q_2 composer2 = (s0.q_2) obj;
                ((Integer) obj2).intValue();
                app.util.TemplateHelper.TemplateOptionsSection((String) arg1, (List) arg2, (String) arg3, (f8.c_2) arg4, callback, composer2, s0.e_2.h0(flags | 1));
                return S7.E_2.a;
        }
    }
}
