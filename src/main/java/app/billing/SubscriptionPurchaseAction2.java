/*
 * Click handler that starts a subscription purchase for one plan. It checks the billing flag and
 * then that an Activity exists, writing a localized message to errorState if either check fails.
 * Otherwise it launches a SubscriptionPurchaseAction coroutine on the stored scope, handing it the
 * context, billing helper, plan, activity and the loading, result and error states, and returns
 * Unit at once.
 */
package app.billing;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import android.app.Activity;
import android.content.Context;

import app.storage.NoteSupportKt;

import com.altalio.app.data.model.SubscriptionPlanDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubscriptionPurchaseAction2 implements Function0 {
    public final SubscriptionPlanDto plan;
    public final boolean billingEnabled;
    public final Context context;
    public final Activity activity;
    public final PurchaseUpdateHandler billingHelper;
    public final CoroutineScope scope;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState resultState;

    /**
     * The states are taken in the order errorState, loadingState, resultState, which is not the
     * order the coroutine receives them in.
     */
    public SubscriptionPurchaseAction2(SubscriptionPlanDto subscriptionPlanDto, Context context, Activity activity, CoroutineScope noteSessionHandle, MutableState mutableState, PurchaseUpdateHandler sessionComparator, MutableState mutableState2, MutableState mutableState3) {
        this.plan = subscriptionPlanDto;
        this.billingEnabled = true;
        this.context = context;
        this.activity = activity;
        this.loadingState = mutableState2;
        this.billingHelper = sessionComparator;
        this.scope = noteSessionHandle;
        this.errorState = mutableState;
        this.resultState = mutableState3;
    }

    @Override
    public final Object invoke() {
        if (!this.billingEnabled) {
            this.errorState.setValue(NoteSupportKt.pickLocalizedText(this.context, "当前渠道未启用 Google Play Billing", "Google Play Billing is disabled for this channel"));
        } else {
            // The lambda captures this local, so it receives the same non-null reference the check
            // passed.
            Activity activity = this.activity;
            if (activity == null) {
                this.errorState.setValue(NoteSupportKt.pickLocalizedText(this.context, "当前 Context 不是 Activity", "Current context is not an Activity"));
            } else {
                // launch does not wait. Each tap builds a new SubscriptionPurchaseAction with the
                // activity checked above.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SubscriptionPurchaseAction(this.context, this.billingHelper, this.plan, activity, this.loadingState, this.resultState, this.errorState).invoke((kotlin.coroutines.Continuation) continuation));
            }
        }
        return Unit.INSTANCE;
    }

}
