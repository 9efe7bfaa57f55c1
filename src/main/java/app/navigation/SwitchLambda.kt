/*
 * Holds single-argument function bodies chosen by selector: navigation pop-up setup, id or
 * prefixed-string extraction from DTOs, markdown-style line formatting, full-row grid spans and
 * Json builder settings. Each body casts p1 to the type it expects, so passing the wrong type
 * throws ClassCastException. Case 0 builds a new SwitchLambda(1) for popUpTo, so the two cases
 * work as a pair.
 */
package app.navigation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.home.home.HomeShortcut
import app.storage.SmartCardItem
import app.ui.note.ChildClassroomMetricSample
import com.altalio.app.data.model.AIUsageLogDto
import com.altalio.app.data.model.AdminUserDto
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.AssistantConversationDto
import com.altalio.app.data.model.BillingPlanDto
import com.altalio.app.data.model.CreditLedgerDto
import com.altalio.app.data.model.CreditOrderDto
import com.altalio.app.data.model.DocumentDto
import com.altalio.app.data.model.LikeDto
import com.altalio.app.data.model.MemoDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.SegmentDto
import com.altalio.app.data.model.SubscriptionDto
import com.altalio.app.data.model.SubscriptionPlanDto
import com.altalio.app.data.model.TodoDto
import com.altalio.app.data.model.TopicDto
import kotlinx.serialization.json.JsonBuilder

// One-argument lambda bodies, picked by selector.
class SwitchLambda(
    val selector: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> {
        val onboarding = p1 as NavOptionsBuilder
        // Pops back to the home route but keeps it on the stack, because case 1 sets inclusive to
        // false.
        onboarding.popUpTo("home", SwitchLambda(1) as PopUpToBuilder.() -> Unit)
        Unit
    }
    1 -> {
        val popUpToOptions = p1 as PopUpToBuilder
        popUpToOptions.inclusive = false
        Unit
    }
    2 -> {
        val admin_list = p1 as AdminUserDto
        admin_list.id
    }
    3 -> {
        val user = p1 as AssistantConversationDto
        user.id
    }
    4 -> {
        val order = p1 as CreditOrderDto
        order.id
    }
    5 -> {
        // Plan code basic yields sub_basic; case 9 uses the same prefix for subscription ids.
        val planCode = p1 as SubscriptionPlanDto
        "sub_${planCode.code}"
    }
    6 -> {
        val planCode = p1 as BillingPlanDto
        "credit_${planCode.code}"
    }
    7 -> {
        val id = p1 as CreditLedgerDto
        "ledger_${id.id}"
    }
    8 -> {
        val id = p1 as AIUsageLogDto
        "log_${id.id}"
    }
    9 -> {
        val id = p1 as SubscriptionDto
        "sub_${id.id}"
    }
    10 -> {
        val id = p1 as SubscriptionPlanDto
        "plan_${id.code}"
    }
    11 -> {
        // Only the cast runs, so a non-String argument throws and anything else returns Unit.
        p1 as String
        Unit
    }
    12 -> {
        p1 as String
        Unit
    }
    // Tag kotlin yields #kotlin.
    13 -> "#${p1 as String}"
    14 -> {
        val account_sessions = p1 as TodoDto
        val checkbox = if (account_sessions.status == "completed") "x" else " "
        "- [$checkbox] ${account_sessions.title}"
    }
    15 -> {
        // toInt drops the fraction, so start 12.7 with text Hello gives - 12s Hello.
        val account_sessions = p1 as SegmentDto
        "- ${account_sessions.start.toInt()}s ${account_sessions.text}"
    }
    16 -> {
        val content = p1 as MemoDto
        "- ${content.content}"
    }
    17 -> {
        val files = p1 as TopicDto
        files.id
    }
    18 -> {
        // Item spans the whole row of the grid.
        val scope = p1 as LazyGridItemSpanScope
        GridItemSpan(scope.maxLineSpan)
    }
    19 -> {
        val tag = p1 as HomeShortcut.Kind
        tag.name
    }
    20 -> {
        // Same full-row span as case 18.
        val scope = p1 as LazyGridItemSpanScope
        GridItemSpan(scope.maxLineSpan)
    }
    21 -> {
        val list = p1 as NoteDto
        list.id
    }
    22 -> {
        val id = p1 as MemoDto
        id.id
    }
    23 -> {
        val id = p1 as ChildClassroomMetricSample
        id.sourceId
    }
    24 -> {
        // Parsing skips unknown keys, and encoding writes properties that still hold their default
        // values.
        val id = p1 as JsonBuilder
        id.ignoreUnknownKeys = true
        id.encodeDefaults = true
        Unit
    }
    25 -> {
        // Differs from case 24 by accepting lenient input instead of encoding defaults.
        val account_sessions = p1 as JsonBuilder
        account_sessions.ignoreUnknownKeys = true
        account_sessions.isLenient = true
        Unit
    }
    26 -> {
        val list = p1 as LikeDto
        list.id
    }
    27 -> {
        val id = p1 as SmartCardItem
        // Title and question are joined with no separator.
        id.title + id.question
    }
    28 -> {
        val list = p1 as DocumentDto
        list.id
    }
    else -> {
        // Any selector below 0 or above 28 lands here.
        val id = p1 as AiActionResultDto
        id.actionId
    }
}
}
