/*
 * Draws one flash card with its place in the deck, its question, an answer that can be shown or
 * hidden, and previous and next buttons. The caller owns both states: page holds the card index
 * and next holds whether the answer shows. The texts come from card, not from cards at that index.
 */
package app.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storage.SmartCardItem
import app.storage.localizedString
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.tertiaryTextColor

/**
 * One flash card of an AI result's pager (app.util2.TodoPager): its place, its question, and its
 * answer once [next] is set; the buttons turn the card over and page through [cards].
 */
@Composable
fun ScreenContentLambda(
    cards: List<SmartCardItem>,
    card: SmartCardItem,
    page: MutableState<Int>,
    next: MutableState<Boolean>,
) {
    // coerceIn keeps an out-of-range page in bounds; for example, page 7 with 5 cards shows "5 /
    // 5" and pages from index 4. cards must not be empty: a lastIndex of -1 gives an empty range,
    // and coerceIn throws.
    val index = page.value.coerceIn(0, cards.lastIndex)
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("${index + 1} / ${cards.size}", color = tertiaryTextColor(), style = MaterialTheme.typography.labelMedium)
        Text(card.question.ifBlank { card.title }, color = mutedTextColor(), style = MaterialTheme.typography.titleSmall)
        if (next.value) Text(card.answer, style = MaterialTheme.typography.bodyMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            TextButton(onClick = { page.value = index - 1 }, enabled = index > 0) { Text(localizedString("上一张", "Previous")) }
            // The page buttons don't reset next, so an answer shown on one card stays shown after
            // paging.
            TextButton(onClick = { next.value = !next.value }) {
                Text(if (next.value) localizedString("隐藏答案", "Hide answer") else localizedString("显示答案", "Show answer"))
            }
            TextButton(onClick = { page.value = index + 1 }, enabled = index < cards.lastIndex) { Text(localizedString("下一张", "Next")) }
        }
    }
}
