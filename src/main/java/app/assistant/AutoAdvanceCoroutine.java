package app.assistant;

import kotlin.ResultKt;

import java.util.List;

public final class AutoAdvanceCoroutine extends Y7.i implements f8.e_2 {
    public final AssistantViewModel $controller;

    public AutoAdvanceCoroutine(AssistantViewModel assistantViewModel, W7.d_2 continuation) {
        super(2, continuation);
        this.$controller = assistantViewModel;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        return new AutoAdvanceCoroutine(this.$controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AutoAdvanceCoroutine) create((q8.D_2) obj, (W7.d_2) obj2)).invokeSuspend(S7.E_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AssistantViewModel assistantViewModel = this.$controller;
        app.queue.V_2 mutableStateFlow = assistantViewModel._uiState;
        List items = ((ShellEchoUiState) mutableStateFlow.getValue()).items;
        // Does nothing unless playing is set and items is not empty.
        if (((ShellEchoUiState) mutableStateFlow.getValue()).playing && !items.isEmpty()) {
            int index = ((ShellEchoUiState) mutableStateFlow.getValue()).index;
            // At or past the last index it does not advance and speaks nothing. For example, with
            // 3 items, index 2 is the end.
            if (index >= items.size() - 1) {
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    if (mutableStateFlow.k(value, ShellEchoUiState.copy((ShellEchoUiState) value, false, false, null, null, null, null, null, 0, false, 255))) {
                        break;
                    }
                }
            } else {
                // The next index is computed once and used for both the state and speakItem, so
                // the two agree.
                int i = index + 1;
                while (true) {
                    Object value2 = mutableStateFlow.getValue();
                    if (mutableStateFlow.k(value2, ShellEchoUiState.copy((ShellEchoUiState) value2, false, false, null, null, null, null, null, i, false, 383))) {
                        break;
                    }
                }
                // Speaks only after k has accepted the copy holding the new index.
                assistantViewModel.speakItem(i);
            }
        }
        return S7.E_2.a;
    }
}
