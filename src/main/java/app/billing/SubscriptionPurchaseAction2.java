package app.billing;

import android.app.Activity;
import android.content.Context;

import app.storage.NoteSupportKt;

import com.altalio.app.data.model.SubscriptionPlanDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Checks the preconditions before starting a purchase. When the activity is null, errorState gets
 * a message chosen for the context and nothing else happens.
 */
public final class SubscriptionPurchaseAction2 implements Function0 {
    public final SubscriptionPlanDto plan;
    public final boolean billingEnabled;
    public final Context context;
    public final Activity activity;
    public final SessionComparator billingHelper;
    public final q8.D_2 scope;
    public final s0.W_2 loadingState;
    public final s0.W_2 errorState;
    public final s0.W_2 resultState;

    /**
     * mutableState becomes errorState and mutableState2 becomes loadingState. This constructor
     * always sets billingEnabled to true.
     */
    public SubscriptionPurchaseAction2(SubscriptionPlanDto subscriptionPlanDto, Context context, Activity activity, v8.e_2 noteSessionHandle, s0.W_2 mutableState, SessionComparator sessionComparator, s0.W_2 mutableState2, s0.W_2 mutableState3) {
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
            Activity activity = this.activity;
            if (activity == null) {
                this.errorState.setValue(NoteSupportKt.pickLocalizedText(this.context, "当前 Context 不是 Activity", "Current context is not an Activity"));
            } else {
                // The checked local activity is passed, not the field. SubscriptionPurchaseAction
                // receives the loading, result and error states in that order.
                q8.F_2.w(this.scope, null, null, new SubscriptionPurchaseAction(this.context, this.billingHelper, this.plan, activity, this.loadingState, this.resultState, this.errorState, null), 3);
            }
        }
        return Unit.INSTANCE;
    }

}
