/*
 * Hosts the billing screens through the account tests' host-activity rule and signs users in with
 * that package's helper, which returns the API client used for the balance and membership checks.
 * Buying a pack through the screen is expected to end in the Play connection failure text. The
 * subscription test skips the UI and hands a test-built purchase straight to
 * PurchaseUpdateHandler, polling its message state. The last test hosts two destinations of the
 * app's destination table in a NavHost, so the header's Top Up can really navigate.
 */
package app.billing

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import app.account.awaitText
import app.account.screenRule
import app.account.withHostActivity
import app.account.signIn
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.navigation.NavDestinationContent2
import app.navigation.SubscriptionManagementScreen
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.android.billingclient.api.playPurchase
import com.android.billingclient.api.playResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
 * A subscription that Play reports as bought goes to the backend for verification, which leaves the account unpaid.
 * The header's Records reloads the balance and the ledger; its Top Up opens the redeem-code screen.
 */
@RunWith(RobolectricTestRunner::class)
class BillingScreenTest {
    /**
     * The screen rule is created here and wrapped by the host-activity rule, and JUnit runs only
     * the wrapper.
     */
    private val compose = screenRule()
    @get:Rule val rules = withHostActivity(compose)
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    @Test
    fun packsAreListedAndAGooglePlayPurchaseStaysUnpaid() {
        val api = signIn(backend, "bo@example.org")
        compose.setContent { showBillingScreen(onBack = {}) }
        // Waits for "Loaded" before tapping, so the pack list is present.
        compose.awaitText("Loaded")
        // Taps the first pack's Google Play option by invoking the OnClick semantics action
        // directly.
        compose.onAllNodesWithText("Google Play")[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Google Play Billing connection failed")
        // Balance 0 after the failed connection: the attempt granted nothing.
        assertEquals(0, runBlocking { api.billingMe().data!!.aiCreditBalance })
    }

    @Test
    fun subscriptionsListThePlansAndOpenTheBillingPage() {
        signIn(backend, "sub@example.org")
        var opened = false
        compose.setContent { SubscriptionManagementScreen(onOpenBilling = { opened = true }) }
        compose.awaitText("Loaded")
        compose.awaitText("Pro monthly")
        // No text containing "active" may appear, since an unpaid account has no subscription.
        assertEquals(0, compose.onAllNodesWithText("active", substring = true).fetchSemanticsNodes().size)
        compose.onAllNodesWithText("Open billing page")[0].performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(true, opened)
    }

    @Test
    fun aSubscriptionBoughtOnPlayIsVerifiedByTheBackendAndStaysUnpaid() {
        val api = signIn(backend, "buyer@example.org")
        // The plan is marked as pending before the update arrives; the handler's other state slots
        // start empty.
        val pendingPlan = mutableStateOf<String?>("pro_monthly")
        val message = mutableStateOf("")
        val handler = PurchaseUpdateHandler(
            ApplicationProvider.getApplicationContext(), pendingPlan, mutableStateOf(null), mutableStateOf(null),
            mutableStateOf(emptyList()), mutableStateOf(emptyList()), mutableStateOf(null), message, CoroutineScope(Dispatchers.IO), api,
        )
        // Response code 0 is BillingClient's OK code, so the handler takes the purchased path and
        // sends the purchase to the backend.
        handler.onPurchasesUpdated(playResult(0), listOf(playPurchase("pro_monthly", "dev_pro_monthly")))
        // The handler works on Dispatchers.IO rather than the Compose clock, so the test polls the
        // message state against a 15-second deadline instead of using waitUntil.
        val end = System.currentTimeMillis() + 15_000
        while (message.value.isEmpty()) {
            check(System.currentTimeMillis() < end) { "the verification did not answer" }
            Thread.sleep(20)
        }
        // An HTTP 400 answer from verification leaves the pending plan set and the membership at
        // free.
        assertEquals(true, message.value.startsWith("HTTP 400"))
        assertEquals("pro_monthly", pendingPlan.value)
        assertEquals("free", runBlocking { api.billingMe().data!!.membershipType })
    }

    @Test
    fun recordsReloadTheLedgerAndTopUpOpensTheRedeemScreen() {
        signIn(backend, "rec@example.org")
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "billing") {
                // Both destinations share one nav controller, so the billing screen's Top Up can
                // navigate to the exchange route.
                composable("billing") { NavDestinationContent2(nav, 9).invoke(this, it) }
                composable("exchange") { NavDestinationContent2(nav, 25).invoke(this, it) }
            }
        }
        compose.awaitText("Loaded")
        // The credit is granted after the first load, so its ledger entry can only appear once
        // Records reloads.
        backend.grantCredit("rec@example.org", 7)
        compose.onAllNodesWithText("Records")[0].performSemanticsAction(SemanticsActions.OnClick)
        // performScrollToNode throws while no matching node exists, so runCatching turns it into a
        // polling condition.
        compose.waitUntil(15_000) { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("test_grant")) }.isSuccess }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Top Up"))
        compose.onAllNodesWithText("Top Up")[0].performSemanticsAction(SemanticsActions.OnClick)
        // "Redeem" appearing shows that navigation reached the exchange destination.
        compose.awaitText("Redeem")
    }
}
