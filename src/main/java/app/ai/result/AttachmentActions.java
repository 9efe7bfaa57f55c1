/*
 * Wraps three composable calls as two-argument functions that take a composer and a changed mask.
 * The constructor picks a kind and fills the shared fields, and invoke() forwards the fields to
 * AttachmentItem, VersionBadge or ScanActions. Every branch rebuilds the changed flags from the
 * stored flags before the call, and it uses the incoming integer only to dereference it.
 */
package app.ai.result;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.util2.AiResultViews;
import app.util2.AttachmentsScreenKt;
import app.util2.QrScannerKt;

import com.altalio.app.data.model.AttachmentDto;

public final class AttachmentActions implements f8.Function2 {
    public final int kind;
    /**
     * item, onRemove, onRename and onCopy are typed Object because kinds 1 and 2 put an Integer or
     * Strings into them instead of callbacks.
     */
    public final Object item;
    public final Object onRemove;
    public final Object onRename;
    public final Object onCopy;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final f8.Function0 onOpen;
    /**
     * Changed-flag mask captured when the object is created. invoke() sets its lowest bit and
     * passes it through updateChangedFlags.
     */
    public final int flags;

    public AttachmentActions(AttachmentDto attachment, boolean isEnabled, boolean isVisible, f8.Function0 onOpen, f8.Function0 onRemove, f8.Function0 onRename, f8.Function0 onCopy, int flags) {
        this.kind = 0;
        this.item = attachment;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.onOpen = onOpen;
        this.onRemove = onRemove;
        this.onRename = onRename;
        this.onCopy = onCopy;
        this.flags = flags;
    }

    /**
     * Kind 1: the version goes into item and the three strings fill the callback slots in
     * VersionBadge's parameter order.
     */
    public AttachmentActions(Integer version, String first, String second, String third, boolean isEnabled, boolean isVisible, f8.Function0 onOpen, int flags) {
        this.kind = 1;
        this.item = version;
        this.onRemove = first;
        this.onRename = second;
        this.onCopy = third;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.onOpen = onOpen;
        this.flags = flags;
    }

    /**
     * Kind 2 uses its own slot mapping: first goes to item, onClick to onOpen and onConfirm to
     * onRemove, and invoke() reverses this mapping.
     */
    public AttachmentActions(boolean isEnabled, boolean isVisible, String first, String second, String third, f8.Function0 onClick, f8.Function0 onConfirm, int flags) {
        this.kind = 2;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.item = first;
        this.onRename = second;
        this.onCopy = third;
        this.onOpen = onClick;
        this.onRemove = onConfirm;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                s0.Composer composer = (s0.Composer) composerArg;
                ((Integer) changedArg).intValue();
                // ORing in 1 sets the lowest bit of the stored mask before updateChangedFlags, and
                // every branch takes this same step.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AttachmentsScreenKt.AttachmentItem((AttachmentDto) this.item, this.isEnabled, this.isVisible, this.onOpen, (f8.Function0) this.onRemove, (f8.Function0) this.onRename, (f8.Function0) this.onCopy, composer, changed);
                return S7.Unit.INSTANCE;
            }
            case 1: {
                s0.Composer composer = (s0.Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AiResultViews.VersionBadge((Integer) this.item, (String) this.onRemove, (String) this.onRename, (String) this.onCopy, this.isEnabled, this.isVisible, this.onOpen, composer, changed);
                return S7.Unit.INSTANCE;
            }
            // Handles kind 2 and any other value. The casts follow the kind-2 constructor's slot
            // mapping.
            default: {
                s0.Composer composer = (s0.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                f8.Function0 onClick = this.onOpen;
                f8.Function0 onConfirm = (f8.Function0) this.onRemove;
                QrScannerKt.ScanActions(this.isEnabled, this.isVisible, (String) this.item, (String) this.onRename, (String) this.onCopy, onClick, onConfirm, composer, changed);
                return S7.Unit.INSTANCE;
            }
        }
    }
}
