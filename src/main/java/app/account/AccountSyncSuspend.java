/*
 * Coroutine body that copies the loaded account's email and phone into the stored user profile,
 * then updates the view model's state flow and calls onSynced. It reads the account from uiState
 * and returns early when none is loaded. For any field the account leaves null, it falls back to
 * the stored email or phone. create builds a fresh copy holding the same captured values for each
 * launch, and invoke runs that copy's body at once with Unit.
 */
package app.account;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.storage.UserProfileStore;


import android.content.Context;

import com.altalio.app.data.model.AccountMeDto;

public final class AccountSyncSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final BindViewModel viewModel;
    public final Function0 onSynced;
    public final State uiState;

    public AccountSyncSuspend(Context context, BindViewModel viewModel, Function0 onSynced, MutableState uiState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.viewModel = viewModel;
        this.onSynced = onSynced;
        this.uiState = uiState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BindViewModel bindViewModel = this.viewModel;
        MutableState profileState = (MutableState) this.uiState;
        return new AccountSyncSuspend(context, bindViewModel, onSynced, profileState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Returns whatever invokeSuspend returns. That body has no suspension point, so the result
        // is Unit.
        return ((AccountSyncSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AccountMeDto accountMeDto = ((BindUiState) this.uiState.getValue()).account;
        Unit unit = Unit.INSTANCE;
        // No account loaded yet, so nothing is written to the profile, the state flow is left
        // alone and onSynced is not called.
        if (accountMeDto == null) {
            return unit;
        }
        Context appContext = UserProfileStore.appContext;
        String email = accountMeDto.getEmail();
        // Example: if the account's email is null and the profile already holds an email, the
        // stored value is written back unchanged. The phone on the next lines follows the same
        // rule.
        String emailValue = email == null ? UserProfileStore.getEmail() : email;
        String phone = accountMeDto.getPhone();
        String phoneValue = phone == null ? (String) UserProfileStore.phone.getValue() : phone;
        UserProfileStore.update(this.context, null, null, null, emailValue, phoneValue, 14);
        app.queue.V_2 stateFlow = this.viewModel.stateFlow;
        Object value;
        // retry until the compare-and-set succeeds
        while (!stateFlow.k(value = stateFlow.getValue(), BindUiState.copy((BindUiState) value, null, null, false, 0, false, null, null, null, 255))) {}
        // onSynced runs only after the profile write and the state flow update have both finished.
        this.onSynced.invoke();
        return unit;
    }
}
