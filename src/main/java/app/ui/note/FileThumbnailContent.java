/*
 * Defers drawing a PDF preview of one file until Compose calls it back with a Composer. It then
 * forwards the file and the adjusted change flags to PdfPreviewKt.PdfPreview. The kind field
 * selects a switch branch, but every branch makes the same call with the same arguments.
 */
package app.ui.note;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.util2.PdfPreviewKt;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FileThumbnailContent implements Function2 {
    public final int $kind;
    public final File $file;
    /**
     * These are the change flags captured at construction. invoke ORs in bit 0 before passing them
     * through updateChangedFlags, so 0 becomes 1 and 4 becomes 5.
     */
    public final int $$changed;

    public FileThumbnailContent(File file, int changed, int kind) {
        this.$kind = kind;
        this.$file = file;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.$kind;
        // Both casts throw if the arguments have other types, and the Integer's value is never
        // read.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        switch (kind) {
            case 0: {
                final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PdfPreviewKt.PdfPreview(this.$file, composer, $changed);
                return Unit.INSTANCE;
            }
            case 1: {
                final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PdfPreviewKt.PdfPreview(this.$file, composer, $changed);
                return Unit.INSTANCE;
            }
            default: {
                final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PdfPreviewKt.PdfPreview(this.$file, composer, $changed);
                return Unit.INSTANCE;
            }
        }
    }
}
