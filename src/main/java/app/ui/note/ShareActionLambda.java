/*
 * Replays one of three composable calls using arguments captured by one of three constructors,
 * each of which fixes kind. Kind 0 renders NoteDetailScreenKt.TagList from a List, a Set, a String
 * and four callbacks. Kind 1 renders ShareScreenKt.ShareItemCard from a ShareDto, a String and
 * five Function0 callbacks. Kind 2 renders TopicScreens.TopicDetailContent from a TopicDto, a List
 * and five callbacks. The shared fields hold different types per kind, so each branch casts them
 * to what its own constructor stored, then passes the changed mask with bit 0 set through
 * updateChangedFlags.
 */
package app.ui.note;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.util.ShareScreenKt;
import app.util.TopicScreens;
import com.altalio.app.data.model.ShareDto;
import com.altalio.app.data.model.TopicDto;

import java.util.List;
import java.util.Set;

public final class ShareActionLambda implements Function2 {
    // 0 renders the tag list, 1 the share card, 2 the topic detail.
    public final int kind;
    /**
     * Holds a List in kinds 0 and 2 and a ShareDto in kind 1.
     */
    public final Object firstValue;
    /**
     * Holds a String in kinds 0 and 1 and a Function1 handler in kind 2.
     */
    public final Object secondValue;
    /**
     * The only callback field typed Function0; all three constructors fill it with a Function0.
     */
    public final Function0 firstAction;
    public final Function secondAction;
    /**
     * Holds a Set in kind 0, a Function0 in kind 1 and the TopicDto in kind 2.
     */
    public final Object thirdValue;
    public final Function thirdAction;
    /**
     * Holds a Function2 in kind 0, a Function0 in kind 1 and a Function1 in kind 2.
     */
    public final Function fourthAction;
    public final int changed;

    /**
     * Kind 2 stores the TopicDto in thirdValue and the List in firstValue. secondValue holds an
     * Function1 handler, not a value.
     */
    public ShareActionLambda(TopicDto topicDto, List list, Function0 firstAction, Function1 thirdAction, Function1 secondValue, Function1 fourthAction, Function1 secondAction, int changed) {
        this.kind = 2;
        this.thirdValue = topicDto;
        this.firstValue = list;
        this.firstAction = firstAction;
        this.thirdAction = thirdAction;
        this.secondValue = secondValue;
        this.fourthAction = fourthAction;
        this.secondAction = secondAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the constructors set kind, and only to 0, 1 or 2, so the default branch serves kind
        // 2.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Kind 0 needs thirdValue as a Set, secondValue as a String and fourthAction as an
                // Function2. Other constructors leave different types in those fields.
                NoteDetailScreenKt.TagList((List) this.firstValue, (Set) this.thirdValue, (String) this.secondValue, (Function1) this.thirdAction, (Function2) this.fourthAction, this.firstAction, (Function0) this.secondAction, composer, flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Kind 1 reads thirdValue as an Function0 callback and passes secondAction, thirdAction
                // and fourthAction as Function0.
                ShareScreenKt.ShareItemCard((ShareDto) this.firstValue, (String) this.secondValue, this.firstAction, (Function0) this.secondAction, (Function0) this.thirdValue, (Function0) this.thirdAction, (Function0) this.fourthAction, composer2, flags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Reads the fields in the kind 2 constructor's parameter order, casting
                // secondValue to Function1 alongside the three Function1 action fields.
                TopicScreens.TopicDetailContent((TopicDto) this.thirdValue, (List) this.firstValue, this.firstAction, (Function1) this.thirdAction, (Function1) this.secondValue, (Function1) this.fourthAction, (Function1) this.secondAction, composer3, flags3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 0 constructor. Its parameters follow TagList's argument order, with the Set going into
     * thirdValue and the String into secondValue.
     */
    public ShareActionLambda(List list, Set set, String str, Function1 thirdAction, Function2 fourthAction, Function0 firstAction, Function0 secondAction, int changed) {
        this.kind = 0;
        this.firstValue = list;
        this.thirdValue = set;
        this.secondValue = str;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.changed = changed;
    }

    /**
     * Kind 1 constructor. Every callback here is an Function0, including thirdValue.
     */
    public ShareActionLambda(ShareDto shareDto, String str, Function0 firstAction, Function0 secondAction, Function0 thirdValue, Function0 thirdAction, Function0 fourthAction, int changed) {
        this.kind = 1;
        this.firstValue = shareDto;
        this.secondValue = str;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdValue = thirdValue;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.changed = changed;
    }
}
