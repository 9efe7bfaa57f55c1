package app.account;

import app.storage.UserProfileStore;

import Z6.t4_2;

import android.content.Context;

import com.altalio.app.data.model.AccountMeDto;

import s0.P0_2;

/**
 * This copies the account's email and phone into UserProfileStore, resets part of the view model
 * state, and then calls onSynced.
 */
public final class AccountSyncSuspend extends Y7.i implements f8.e_2 {
    public final Context context;
    public final BindViewModel viewModel;
    public final f8.a onSynced;
    public final P0_2 uiState;

    public AccountSyncSuspend(Context context, BindViewModel viewModel, f8.a onSynced, s0.W_2 uiState, W7.d_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.viewModel = viewModel;
        this.onSynced = onSynced;
        this.uiState = uiState;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        BindViewModel bindViewModel = this.viewModel;
        s0.W_2 profileState = (s0.W_2) this.uiState;
        return new AccountSyncSuspend(context, bindViewModel, onSynced, profileState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccountSyncSuspend) create((q8.D_2) obj, (W7.d_2) obj2)).invokeSuspend(S7.E_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X7.a coroutineSingletons = X7.a.COROUTINE_SUSPENDED;
        t4_2.c(obj);
        AccountMeDto accountMeDto = ((BindUiState) this.uiState.getValue()).account;
        S7.E_2 unit = S7.E_2.a;
        // With no account loaded, nothing is stored and onSynced is not called.
        if (accountMeDto == null) {
            return unit;
        }
        Context appContext = UserProfileStore.appContext;
        String email = accountMeDto.getEmail();
        // A null email or phone on the account keeps the stored value instead of clearing it.
        String emailValue = email == null ? UserProfileStore.getEmail() : email;
        String phone = accountMeDto.getPhone();
        String phoneValue = phone == null ? (String) UserProfileStore.phone.getValue() : phone;
        UserProfileStore.update(this.context, null, null, null, emailValue, phoneValue, 14);
        app.queue.V_2 stateFlow = this.viewModel.stateFlow;
        Object value;
        // retry until the compare-and-set succeeds
        while (!stateFlow.k(value = stateFlow.getValue(), BindUiState.copy((BindUiState) value, null, null, false, 0, false, null, null, null, 255))) {}
        // onSynced runs only after both the profile store and the state flow have been updated.
        this.onSynced.invoke();
        return unit;
    }
}
