/*
 * Click handler that loads either one settings document or readiness data through the API client.
 * Kinds 0 to 5 each call SettingsUiKt.loadDocument with a fixed document name, plus the captured
 * scope, client, context and two states. Any other kind instead launches a LoadReadinessCoroutine
 * in the scope.
 */
package app.account;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import app.api.service.ApiService;
import app.ui3.SettingsUiKt;

import android.content.Context;

public final class SectionPermissionAction implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final ApiService client;
    public final MutableState categoryState;
    public final Context context;
    public final MutableState statusState;

    /**
     * This constructor fixes kind at 6, which falls to the default branch and launches the
     * readiness load.
     */
    public SectionPermissionAction(Context context, CoroutineScope scope, MutableState categoryState, MutableState statusState, ApiService client) {
        this.kind = 6;
        this.scope = scope;
        this.client = client;
        this.categoryState = categoryState;
        this.context = context;
        this.statusState = statusState;
    }

    /**
     * Here the caller supplies kind. The parameter order differs from the other constructor, so
     * context and the two states arrive in other positions.
     */
    public SectionPermissionAction(CoroutineScope scope, ApiService client, Context context, MutableState categoryState, MutableState statusState, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.client = client;
        this.context = context;
        this.categoryState = categoryState;
        this.statusState = statusState;
    }

    @Override
    public final Object invoke() {
        CoroutineScope coroutineScope = this.scope;
        ApiService apiService = this.client;
        Context context = this.context;
        MutableState mutableState = this.categoryState;
        MutableState mutableState2 = this.statusState;
        int i = this.kind;
        switch (i) {
            case 0:
                // Kinds 0 and 3 both request "permissions".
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
                // The readiness coroutine receives categoryState and statusState in separate
                // positions with context between them, and null as its continuation. launch then
                // starts it with default start, and this handler returns without waiting.
                LoadReadinessCoroutine loadReadinessCoroutine = new LoadReadinessCoroutine(apiService, mutableState, context, mutableState2, null);
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loadReadinessCoroutine);
                break;
        }
        return Unit.INSTANCE;
    }
}
