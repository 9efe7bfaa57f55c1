/*
 * Click handler that starts a credit pack purchase for one billing plan. It first checks the
 * billing flag and then that an Activity is available. If either check fails, it writes a
 * localized message into errorState and starts nothing. Otherwise it launches CreditPackPurchase
 * on the given scope, handing it the repository, helper, activity and the price, purchase and
 * error states, and returns Unit without waiting for the purchase.
 */
package app.billing;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import android.app.Activity;
import android.content.Context;

import app.api.service.ApiService;
import app.storage.NoteSupportKt;

import com.altalio.app.data.model.BillingPlanDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BillingPurchaseAction implements Function0 {
    public final BillingPlanDto plan;
    public final boolean billingEnabled;
    public final Context context;
    public final Activity activity;
    public final CoroutineScope scope;
    public final MutableState errorState;
    public final ApiService repository;
    public final PurchaseUpdateHandler billingHelper;
    public final MutableState priceState;
    public final MutableState purchaseState;

    public BillingPurchaseAction(BillingPlanDto billingPlanDto, Context context, Activity activity, CoroutineScope noteSessionHandle, MutableState mutableState, ApiService apiService, PurchaseUpdateHandler sessionComparator, MutableState mutableState2, MutableState mutableState3) {
        this.plan = billingPlanDto;
        this.billingEnabled = true;
        this.context = context;
        this.activity = activity;
        this.scope = noteSessionHandle;
        this.errorState = mutableState;
        this.repository = apiService;
        this.billingHelper = sessionComparator;
        this.priceState = mutableState2;
        this.purchaseState = mutableState3;
    }

    @Override
    public final Object invoke() {
        if (!this.billingEnabled) {
            // The failure is reported by setting errorState for the UI to read. Nothing is thrown
            // and no coroutine starts.
            this.errorState.setValue(NoteSupportKt.pickLocalizedText(this.context, "当前渠道未启用 Google Play Billing", "Google Play Billing is disabled for this channel"));
        } else {
            // Copying the field into a local lets the launched lambda capture the exact reference
            // that passed the null check.
            Activity activity = this.activity;
            if (activity == null) {
                this.errorState.setValue(NoteSupportKt.pickLocalizedText(this.context, "当前 Context 不是 Activity", "Current context is not an Activity"));
            } else {
                // launch returns at once. The purchase runs later on the scope with an empty extra
                // context and default start, so invoke never sees its outcome.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CreditPackPurchaseKt.CreditPackPurchase(this.repository, this.plan, this.context, this.billingHelper, activity, this.priceState, this.purchaseState, this.errorState, (kotlin.coroutines.Continuation) continuation));
            }
        }
        return Unit.INSTANCE;
    }

}
