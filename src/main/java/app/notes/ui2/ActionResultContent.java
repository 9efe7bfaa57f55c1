/*
 * Captures the arguments of ActionResultCardKt.ActionResultCard and repeats the call whenever it
 * is invoked with a composer. It passes the result DTO, the seven callbacks and two int values in
 * the same order they were given.
 */
package app.notes.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.components.ActionResultCardKt;

import com.altalio.app.data.model.AiActionResultDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionResultContent implements Function2 {
    public final AiActionResultDto $actionResult;
    public final Function0 $auth;
    public final Function0 $perform;
    public final Function1 $openRoute;
    public final Function0 $refresh;
    public final Function0 $export;
    public final Function0 $save;
    public final Function0 $share;
    /**
     * $alpha is the value ORed with 1 and run through s0.e_2.h0 before the call, while $$changed
     * is forwarded as given. For example, $alpha 4 goes in as h0(5).
     */
    public final int $alpha;
    public final int $$changed;

    /**
     * Arguments fill the fields in order: the ninth int becomes $alpha and the tenth becomes
     * $$changed.
     */
    public ActionResultContent(AiActionResultDto aiActionResultDto, Function0 function0, Function0 function02, Function1 function1, Function0 function03, Function0 function04, Function0 function05, Function0 function06, int i, int i2) {
        this.$actionResult = aiActionResultDto;
        this.$auth = function0;
        this.$perform = function02;
        this.$openRoute = function1;
        this.$refresh = function03;
        this.$export = function04;
        this.$save = function05;
        this.$share = function06;
        this.$alpha = i;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$alpha | 1);
        ActionResultCardKt.ActionResultCard(this.$actionResult, this.$auth, this.$perform, this.$openRoute, this.$refresh, this.$export, this.$save, this.$share, composer, changed, this.$$changed);
        return Unit.INSTANCE;
    }
}
