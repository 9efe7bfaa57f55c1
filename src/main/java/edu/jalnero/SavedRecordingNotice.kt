/*
 * Shows a single-line notice that a number of recordings are saved locally and will sync once the
 * connection returns.
 */
package edu.jalnero

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.legal.AssistantIcon
import app.storage.localizedString
import app.util.ComposeComponents.IconLabel
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.tertiaryTextColor

/**
 * count is interpolated into both the Chinese and the English text before both are passed to
 * localizedString. maxLines = 1 with an ellipsis cuts long text, such as the English sentence, on
 * narrow widths instead of wrapping it. The 14dp icon and 8dp spacing keep the row compact.
 */
@Composable fun SavedRecordingNotice(count: Int) { Row(Modifier.padding(horizontal = 10.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) { IconLabel(AssistantIcon.Archive, modifier = Modifier.size(14.dp), tint = secondaryTextColor()); Text(localizedString("离线保存 $count 条录音，恢复后自动同步", "Saved $count recordings locally. They will sync automatically when back online."), color = tertiaryTextColor(), overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodySmall) } }
