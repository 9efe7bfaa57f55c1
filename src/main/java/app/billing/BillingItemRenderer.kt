/*
 * Renders one fixed, localized label of the billing screen, picked by the integer kind given at
 * construction. The companion object holds one shared instance for each kind from 0 to 15, so
 * callers reuse these values rather than building new ones. Each call either takes the early skip
 * return or draws exactly one text element. That element's string comes from localizedString,
 * which is given a Chinese and an English variant of the label.
 */
package app.billing

import app.storage.localizedString
import app.util.CaptionText
import app.util.showBanner
import app.util.showTextLine
import o0.q3_2
import s0.q_2

/**
 * kind is read only in invoke's when. Kinds 0 to 14 have their own branches; 15 and any other
 * value, including negatives, fall to the else branch.
 */
class BillingItemRenderer(val kind: Int) : Function3<Any, q_2, Int, Unit> {
    override fun invoke(scope: Any, composer: q_2, changed: Int) {
        // Nothing changed and the composer allows skipping: leave the group as it is
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.U()
            return
        }
        // Four helpers draw the text. showTextLine handles kinds 0, 2, 5, 8 and 12; showBanner the
        // two empty-state texts, 1 and 3; CaptionText kinds 13 and 14; and q3_2.b kinds 4, 6, 7,
        // 9, 10, 11 and the else case.
        when (kind) {
            0 -> showTextLine(localizedString("待确认订单", "Pending orders", composer, 54), composer, 0)
            1 -> showBanner(localizedString("暂无积分流水", "No credit ledger yet", composer, 54), composer, 0)
            2 -> showTextLine(localizedString("AI 消耗记录", "AI usage logs", composer, 54), composer, 0)
            3 -> showBanner(localizedString("暂无 AI 调用记录", "No AI usage logs yet", composer, 54), composer, 0)
            // Every q3_2.b call in this when passes the same fixed run of null and zero arguments
            // after the label, so these rows differ only in their text.
            4 -> q3_2.b(localizedString("刷新状态", "Refresh", composer, 54), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            5 -> showTextLine(localizedString("订阅会员", "Subscriptions", composer, 54), composer, 0)
            6 -> q3_2.b(localizedString("订阅开发模式", "Dev subscription", composer, 54), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            7 -> q3_2.b(localizedString("Google Play 订阅", "Google Play subscription", composer, 54), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            8 -> showTextLine(localizedString("积分套餐", "Credit packs", composer, 54), composer, 0)
            9 -> q3_2.b(localizedString("Google Play 积分包", "Google Play credits", composer, 54), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            10 -> q3_2.b(localizedString("微信支付", "WeChat Pay", composer, 54), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            11 -> q3_2.b(localizedString("支付宝", "Alipay", composer, 54), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            12 -> showTextLine(localizedString("积分流水", "Credit ledger", composer, 54), composer, 0)
            13 -> CaptionText(localizedString("当前订阅", "Active subscriptions", composer, 54), composer, 0)
            14 -> CaptionText(localizedString("可选套餐", "Available plans", composer, 54), composer, 0)
            else -> q3_2.b(localizedString("前往充值 / 订阅页", "Open billing page", composer, 54), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }

    /**
     * An instance carries no state besides kind, so one shared value per kind serves every caller.
     */
    companion object {
        val PENDING_ORDERS_ITEM = BillingItemRenderer(0)
        val EMPTY_CREDIT_LEDGER_ITEM = BillingItemRenderer(1)
        val AI_USAGE_LOGS_ITEM = BillingItemRenderer(2)
        val EMPTY_AI_USAGE_ITEM = BillingItemRenderer(3)
        val REFRESH_BUTTON = BillingItemRenderer(4)
        val SUBSCRIPTIONS_ITEM = BillingItemRenderer(5)
        val DEV_SUBSCRIPTION_BUTTON = BillingItemRenderer(6)
        val GOOGLE_PLAY_SUBSCRIPTION_BUTTON = BillingItemRenderer(7)
        val CREDIT_PACKS_ITEM = BillingItemRenderer(8)
        val GOOGLE_PLAY_CREDITS_BUTTON = BillingItemRenderer(9)
        val WECHAT_PAY_BUTTON = BillingItemRenderer(10)
        val ALIPAY_BUTTON = BillingItemRenderer(11)
        val CREDIT_LEDGER_ITEM = BillingItemRenderer(12)
        val ACTIVE_SUBSCRIPTIONS_ITEM = BillingItemRenderer(13)
        val AVAILABLE_PLANS_ITEM = BillingItemRenderer(14)
        /**
         * Kind 15 has no branch of its own and is drawn by the else case.
         */
        val OPEN_BILLING_PAGE_BUTTON = BillingItemRenderer(15)
    }
}
