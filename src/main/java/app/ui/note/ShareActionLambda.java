package app.ui.note;

import app.util.ShareScreenKt;
import app.util.TopicScreens;
import com.altalio.app.data.model.ShareDto;
import com.altalio.app.data.model.TopicDto;

import java.util.List;
import java.util.Set;

/**
 * The three layouts share these fields, and the names do not describe their contents. Each
 * constructor decides what each field holds, and the matching branch casts to those types.
 */
public final class ShareActionLambda implements f8.e_2 {
    // 0 renders the tag list, 1 the share card, 2 the topic detail.
    public final int kind;
    public final Object firstValue;
    public final Object secondValue;
    public final f8.a firstAction;
    public final S7.f_2 secondAction;
    public final Object thirdValue;
    public final S7.f_2 thirdAction;
    public final S7.f_2 fourthAction;
    public final int changed;

    /**
     * Kind 2 stores the TopicDto in thirdValue and the List in firstValue. secondValue holds an
     * f8.c_2 handler, not a value.
     */
    public ShareActionLambda(TopicDto topicDto, List list, f8.a firstAction, f8.c_2 thirdAction, f8.c_2 secondValue, f8.c_2 fourthAction, f8.c_2 secondAction, int changed) {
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
        switch (this.kind) {
            case 0:
                s0.q_2 composer = (s0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags = s0.e_2.h0(this.changed | 1);
                // Kind 0 needs thirdValue as a Set, secondValue as a String and fourthAction as an
                // f8.e_2. Other constructors leave different types in those fields.
                NoteDetailScreenKt.TagList((List) this.firstValue, (Set) this.thirdValue, (String) this.secondValue, (f8.c_2) this.thirdAction, (f8.e_2) this.fourthAction, this.firstAction, (f8.a) this.secondAction, composer, flags);
                return S7.E_2.a;
            case 1:
                s0.q_2 composer2 = (s0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags2 = s0.e_2.h0(this.changed | 1);
                // Kind 1 reads thirdValue as an f8.a callback and passes secondAction, thirdAction
                // and fourthAction as f8.a.
                ShareScreenKt.ShareItemCard((ShareDto) this.firstValue, (String) this.secondValue, this.firstAction, (f8.a) this.secondAction, (f8.a) this.thirdValue, (f8.a) this.thirdAction, (f8.a) this.fourthAction, composer2, flags2);
                return S7.E_2.a;
            default:
                s0.q_2 composer3 = (s0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags3 = s0.e_2.h0(this.changed | 1);
                TopicScreens.TopicDetailContent((TopicDto) this.thirdValue, (List) this.firstValue, this.firstAction, (f8.c_2) this.thirdAction, (f8.c_2) this.secondValue, (f8.c_2) this.fourthAction, (f8.c_2) this.secondAction, composer3, flags3);
                return S7.E_2.a;
        }
    }

    /**
     * Kind 0 constructor. Its argument order matches the TagList call, not the field order.
     */
    public ShareActionLambda(List list, Set set, String str, f8.c_2 thirdAction, f8.e_2 fourthAction, f8.a firstAction, f8.a secondAction, int changed) {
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
     * Kind 1 constructor. Every callback here is an f8.a, including thirdValue.
     */
    public ShareActionLambda(ShareDto shareDto, String str, f8.a firstAction, f8.a secondAction, f8.a thirdValue, f8.a thirdAction, f8.a fourthAction, int changed) {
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
