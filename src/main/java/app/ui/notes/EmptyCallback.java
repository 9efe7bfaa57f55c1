package app.ui.notes;

import state.DisposableHandle;

/**
 * Disposal handle for effects that hold nothing to release. dispose() deliberately does nothing.
 */
public final class EmptyCallback implements DisposableHandle {
    @Override
    public final void dispose() {
    }
}
