/*
 * Captures the current page, page count, scale and the previous and next callbacks. When invoked
 * with a Composer, it passes them unchanged to PdfPreviewKt.PdfPageControls. The stored change
 * flags go along too, after bit 0 is set and updateChangedFlags is applied.
 */
package app.ui.note;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.util2.PdfPreviewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonContent implements Function2 {
    public final int $page;
    public final int $pageCount;
    public final float $scale;
    public final Function0 $onPrevious;
    public final Function0 $onNext;
    public final int $$changed;

    public IconButtonContent(int page, int pageCount, float scale, Function0 onPrevious, Function0 onNext, int changed) {
        this.$page = page;
        this.$pageCount = pageCount;
        this.$scale = scale;
        this.$onPrevious = onPrevious;
        this.$onNext = onNext;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The second argument is only checked to be an Integer; its value is ignored.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        PdfPreviewKt.PdfPageControls(this.$page, this.$pageCount, this.$scale, this.$onPrevious, this.$onNext, composer, $changed);
        return Unit.INSTANCE;
    }
}
