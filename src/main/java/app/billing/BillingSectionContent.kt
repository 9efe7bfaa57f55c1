/*
 * Renders one of three sections, chosen by a kind fixed at construction, as a composable that is
 * called with a composer and change flags. Each public constructor sets the kind and decides what
 * host and extra hold: kind 0 gets a purchase callback and an ApiService, kind 1 a NoteRepository
 * and a String, and kind 2 a NoteRepository and a MutableState. invoke decides whether to skip.
 * Otherwise it runs Content, which casts host and extra back to those types and passes the shared
 * context, scope and state holders on.
 */
package app.billing

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.audio.ShareSettingsContent
import app.data.repository.NoteRepository
import app.api.service.ApiService
import app.ui.note.ReportScreenLambda
import app.util.ComposeComponents
import app.util.showPurchaseSection
import com.altalio.app.data.model.BillingMeResult
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function3

/**
 * The primary constructor is private, so host and extra are set only through the three
 * constructors below. That keeps each kind paired with the types its branch casts to; any other
 * pairing would throw a ClassCastException.
 */
class BillingSectionContent private constructor(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val context: Context,
    private val billingState: MutableState<BillingMeResult?>,
    private val stateE: MutableState<Any?>,
    private val stateF: MutableState<Any?>,
    private val stateG: MutableState<Any?>,
    private val host: Any?,
    private val extra: Any?
) : Function3<Any, Any, Any, Unit> {

    constructor(
        host: () -> Unit,
        scope: CoroutineScope,
        apiService: ApiService,
        context: Context,
        billingState: MutableState<BillingMeResult?>,
        stateE: MutableState<Any?>,
        stateF: MutableState<Any?>,
        stateG: MutableState<Any?>
    ) : this(0x0, scope, context, billingState, stateE, stateF, stateG, host, apiService)

    constructor(
        scope: CoroutineScope,
        host: NoteRepository,
        extra: String,
        context: Context,
        billingState: MutableState<BillingMeResult?>,
        stateE: MutableState<Any?>,
        stateF: MutableState<Any?>,
        stateG: MutableState<Any?>
    ) : this(0x1, scope, context, billingState, stateE, stateF, stateG, host, extra)

    constructor(
        host: NoteRepository,
        context: Context,
        billingState: MutableState<BillingMeResult?>,
        stateE: MutableState<Any?>,
        stateF: MutableState<Any?>,
        stateG: MutableState<Any?>,
        extra: MutableState<Any?>,
        scope: CoroutineScope
    ) : this(0x2, scope, context, billingState, stateE, stateF, stateG, host, extra)

    override fun invoke(receiver: Any, rawComposer: Any, rawChanged: Any) {
        val composer = rawComposer as Composer
        val changed = (rawChanged as Number).toInt()
        // Nothing to redraw when the caller reports the inputs as unchanged
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Runs the composable body with the composer handed in by the caller
        val content: @Composable () -> Unit = { Content() }
        // The cast lets the composable lambda run with the composer received as a plain argument,
        // with change flags of 0.
        @Suppress("UNCHECKED_CAST")
        val render = content as (Composer, Int) -> Unit
        render(composer, 0)
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content() {
        // Kind 2 falls to the else branch, since the constructors produce no other value.
        when (kind) {
            0 -> {
                val membership = billingState.value?.membershipType
                // A missing billing result gives a balance of 0.
                val creditBalance = billingState.value?.aiCreditBalance ?: 0
                // The action is rebuilt only when scope, extra or context change. It keeps
                // references to the same MutableState objects, so new state values do not need a
                // rebuild.
                val feedbackAction = remember(scope, extra, context) {
                    FeedbackSubmitAction(
                        scope = scope,
                        apiService = extra as ApiService,
                        context = context,
                        stateE = stateE,
                        stateF = stateF,
                        billingState = billingState,
                        stateG = stateG
                    )
                }
                // Only the kind 0 constructor supplies host as a no-argument callback.
                showPurchaseSection(
                    membershipType = membership,
                    creditBalance = creditBalance,
                    onStartPurchase = host as () -> Unit,
                    feedbackAction = feedbackAction
                )
            }
            1 -> {
                // Kinds 1 and 2 share this full-width surface with 16 dp rounded corners and
                // differ only in the content inside it.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    color = ComposeComponents.surfaceColor()
                ) {
                    // The content object is built and then called at once with the current
                    // composer and flags of 0.
                    ShareSettingsContent(
                        scope,
                        host as NoteRepository,
                        extra as String,
                        context,
                        billingState,
                        stateE,
                        stateF,
                        stateG
                    )(currentComposer, 0)
                }
            }
            else -> {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    color = ComposeComponents.surfaceColor()
                ) {
                    // extra must be the MutableState given to the kind 2 constructor, or this cast
                    // fails.
                    ReportScreenLambda(
                        host as NoteRepository,
                        context,
                        billingState,
                        stateE,
                        stateF,
                        stateG,
                        extra as MutableState<Any?>,
                        scope
                    )(currentComposer, 0)
                }
            }
        }
    }
}
