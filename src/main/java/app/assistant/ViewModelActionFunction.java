package app.assistant;

/**
 * Zero-argument actions on AssistantViewModel. Kinds 0 and 1 move the selection with false and
 * true.
 */
public final class ViewModelActionFunction implements f8.a {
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
                this.controller.moveSelection(false);
                return S7.E_2.a;
            case 1:
                this.controller.moveSelection(true);
                return S7.E_2.a;
            case 2:
                this.controller.selectFilter(EchoFilterType.All, null);
                return S7.E_2.a;
            default:
                {
                    AssistantViewModel assistantViewModel = this.controller;
                    // Any kind from 3 up passes a new AutoAdvanceCoroutine for this view model to
                    // q8.F_2.w.
                    q8.F_2.w(androidx.lifecycle.V_2.l(assistantViewModel), null, null, new AutoAdvanceCoroutine(assistantViewModel, null), 3);
                    return S7.E_2.a;
                }
        }
    }
}
