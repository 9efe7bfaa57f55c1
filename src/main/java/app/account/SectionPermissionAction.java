package app.account;

import app.api.service.ApiService;
import app.ui3.SettingsUiKt;

import android.content.Context;

/**
 * Kinds 0 to 5 each load one named document into the two states. Any other kind starts
 * LoadReadinessCoroutine instead.
 */
public final class SectionPermissionAction implements f8.a {
    public final int kind;
    public final q8.D_2 scope;
    public final ApiService client;
    public final s0.W_2 categoryState;
    public final Context context;
    public final s0.W_2 statusState;

    /**
     * This constructor always sets kind 6, so invoke takes the default branch.
     */
    public SectionPermissionAction(Context context, q8.D_2 scope, s0.W_2 categoryState, s0.W_2 statusState, ApiService client) {
        this.kind = 6;
        this.scope = scope;
        this.client = client;
        this.categoryState = categoryState;
        this.context = context;
        this.statusState = statusState;
    }

    public SectionPermissionAction(q8.D_2 scope, ApiService client, Context context, s0.W_2 categoryState, s0.W_2 statusState, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.client = client;
        this.context = context;
        this.categoryState = categoryState;
        this.statusState = statusState;
    }

    @Override
    public final Object invoke() {
        q8.D_2 coroutineScope = this.scope;
        ApiService apiService = this.client;
        Context context = this.context;
        s0.W_2 mutableState = this.categoryState;
        s0.W_2 mutableState2 = this.statusState;
        int i = this.kind;
        switch (i) {
            // Kinds 0 and 3 request the same "permissions" document. The document key is the only
            // thing that differs between branches.
            case 0:
                SettingsUiKt.loadDocument(coroutineScope, apiService, context, mutableState, mutableState2, "permissions");
                break;
            case 1:
                SettingsUiKt.loadDocument(coroutineScope, apiService, context, mutableState, mutableState2, "terms");
                break;
            case 2:
                SettingsUiKt.loadDocument(coroutineScope, apiService, context, mutableState, mutableState2, "privacy");
                break;
            case 3:
                SettingsUiKt.loadDocument(coroutineScope, apiService, context, mutableState, mutableState2, "permissions");
                break;
            case 4:
                SettingsUiKt.loadDocument(coroutineScope, apiService, context, mutableState, mutableState2, "collection");
                break;
            case 5:
                SettingsUiKt.loadDocument(coroutineScope, apiService, context, mutableState, mutableState2, "third_party_sdk");
                break;
            default:
                // Here categoryState is passed in the state slot before context, and statusState
                // in the one after it.
                LoadReadinessCoroutine loadReadinessCoroutine = new LoadReadinessCoroutine(apiService, mutableState, context, mutableState2, null);
                q8.F_2.w(coroutineScope, null, null, loadReadinessCoroutine, 3);
                break;
        }
        return S7.E_2.a;
    }
}
