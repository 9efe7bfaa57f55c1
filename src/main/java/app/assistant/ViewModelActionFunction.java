/*
 * Zero-argument action forwarding to an AssistantViewModel. Kinds 0 and 1 call moveSelection with
 * false and true. Kind 2 resets the scope to NoteScope.All with a null key. Any other kind
 * launches an AutoAdvanceCoroutine in the view model's scope.
 */
package app.assistant;

public final class ViewModelActionFunction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final AssistantViewModel controller;

    public ViewModelActionFunction(AssistantViewModel assistantViewModel, int kind) {
        this.kind = kind;
        this.controller = assistantViewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The Boolean passed is the only difference between kinds 0 and 1.
                this.controller.moveSelection(false);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.controller.moveSelection(true);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.controller.setScope(NoteScope.All, null);
                return kotlin.Unit.INSTANCE;
            default:
                {
                    AssistantViewModel assistantViewModel = this.controller;
                    // Launched in viewModelScope with default start and empty extra context;
                    // invoke does not wait for it, and the coroutine's lifetime is bound to the
                    // view model.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(assistantViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AutoAdvanceCoroutine(assistantViewModel, null));
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
