package app.billing

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import app.account.awaitText
import app.account.screenRule
import app.account.withHostActivity
import app.account.signIn
import app.navigation.SubscriptionManagementScreen
import app.util.showBillingScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubBackend

/**
 * The billing page lists the packs; buying one through Google Play leaves the account unpaid.
 * subscribe_management lists the plans on offer and no subscription for an unpaid account, and opens billing.
 */
@RunWith(RobolectricTestRunner::class)
class BillingScreenTest {
    private val compose = screenRule()
    @get:Rule val rules = withHostActivity(compose)
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    @Test
    fun packsAreListedAndAGooglePlayPurchaseStaysUnpaid() {
        val api = signIn(backend, "bo@example.org")
        compose.setContent { showBillingScreen(onBack = {}) }
        compose.awaitText("Loaded")
        compose.onAllNodesWithText("Google Play")[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Google Play Billing connection failed")
        assertEquals(0, runBlocking { api.billingMe().data!!.aiCreditBalance })
    }

    @Test
    fun subscriptionsListThePlansAndOpenTheBillingPage() {
        signIn(backend, "sub@example.org")
        var opened = false
        compose.setContent { SubscriptionManagementScreen(onOpenBilling = { opened = true }) }
        compose.awaitText("Loaded")
        compose.awaitText("Pro monthly")
        assertEquals(0, compose.onAllNodesWithText("active", substring = true).fetchSemanticsNodes().size)
        compose.onAllNodesWithText("Open billing page")[0].performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(true, opened)
    }
}
