package app.billing;

import android.app.Activity;
import android.content.Context;

import app.api.service.ApiService;
import app.storage.NoteSupportKt;

import com.altalio.app.data.model.BillingPlanDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the same precondition checks as SubscriptionPurchaseAction2, but starts a
 * CreditPackPurchase that also takes the ApiService and the price state.
 */
public final class BillingPurchaseAction implements Function0 {
    public final BillingPlanDto plan;
    public final boolean billingEnabled;
    public final Context context;
    public final Activity activity;
    public final q8.D_2 scope;
    public final s0.W_2 errorState;
    public final ApiService repository;
    public final SessionComparator billingHelper;
    public final s0.W_2 priceState;
    public final s0.W_2 purchaseState;

    /**
     * This constructor always sets billingEnabled to true. mutableState becomes errorState,
     * mutableState2 becomes priceState and mutableState3 becomes purchaseState.
     */
    public BillingPurchaseAction(BillingPlanDto billingPlanDto, Context context, Activity activity, v8.e_2 noteSessionHandle, s0.W_2 mutableState, ApiService apiService, SessionComparator sessionComparator, s0.W_2 mutableState2, s0.W_2 mutableState3) {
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
            this.errorState.setValue(NoteSupportKt.pickLocalizedText(this.context, "当前渠道未启用 Google Play Billing", "Google Play Billing is disabled for this channel"));
        } else {
            Activity activity = this.activity;
            if (activity == null) {
                this.errorState.setValue(NoteSupportKt.pickLocalizedText(this.context, "当前 Context 不是 Activity", "Current context is not an Activity"));
            } else {
                // The errorState used by the checks above is passed last, after the price and
                // purchase states.
                q8.F_2.w(this.scope, null, null, new CreditPackPurchase(this.repository, this.plan, this.context, this.billingHelper, activity, this.priceState, this.purchaseState, this.errorState, null), 3);
            }
        }
        return Unit.INSTANCE;
    }

}
