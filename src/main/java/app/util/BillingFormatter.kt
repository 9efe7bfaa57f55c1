/*
 * Turns billing data into card text: prices from cents, plan names, credit hints and plan
 * summaries, in Chinese or English by a flag.
 */
package app.util

import com.altalio.app.data.model.BillingPlanDto
import com.altalio.app.data.model.SubscriptionPlanDto
import java.util.Locale

/** Texts of the billing cards, in Chinese when [zh] is true and in English otherwise. */
object BillingFormatter {
    /**
     * Locale.ROOT keeps a dot as the decimal sign, so 1999 cents in CNY gives CNY 19.99.
     */
    fun formatPrice(amountCents: Int, currency: String): String =
        String.format(Locale.ROOT, "%s %.2f", currency, amountCents / 100.0)

    /**
     * Matching ignores case, so FREE and an empty name both read as Free. Unknown names come back
     * unchanged.
     */
    fun formatAccountName(name: String, zh: Boolean): String = when (name.lowercase(Locale.ROOT)) {
        "free", "" -> if (zh) "免费版" else "Free"
        "plus" -> "Plus"
        "pro" -> "Pro"
        else -> name
    }

    /**
     * Zero or negative credits give the empty-credit warning. A positive count never appears in
     * the text.
     */
    fun describeCredits(credits: Int, zh: Boolean): String = when {
        credits <= 0 -> if (zh) "积分已用完，AI 功能需要积分" else "No credits left; AI features need credits"
        zh -> "每次 AI 操作消耗积分"
        else -> "Each AI action uses credits"
    }

    fun subscriptionSummary(plan: SubscriptionPlanDto, zh: Boolean): String =
        formatPrice(plan.displayAmountCents, plan.currency) + " / " + plan.period + " · " +
            plan.displayCredits + (if (zh) " 积分每期" else " credits per cycle")
}

/** "price · credits" of a credit pack. */
fun planSummary(plan: BillingPlanDto, zh: Boolean): String =
    BillingFormatter.formatPrice(plan.displayAmountCents, plan.currency) + " · " + plan.credits + (if (zh) " 积分" else " credits")
