package app.navigation

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The record status screen of a processed note opens the daily review.
 * (One test a class: a second test in the same JVM after this graph never gets idle.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class RecordStatusWaysInTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)
    private val host = AppGraphHost(compose)

    @After fun stop() = host.close()

    @Test
    fun theRecordStatusScreenOpensTheDailyReview() {
        val id = host.note("Groceries", "Buy milk.")
        host.open("record_status/$id")
        host.tap("Daily review")
        host.opens("daily_review", "Out of AI credits")
    }
}
