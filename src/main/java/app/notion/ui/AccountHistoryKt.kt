/*
 * Shows the account history kept by AccountHistoryStore. AccountHistoryScreen loads the entries
 * into remembered state, and the summary row and the list both read that one list. The summary
 * counts the entries and names the newest action through latestActionLabel, which passes the
 * stored type string to actionLabel to get a localized label. The Clear button empties the store
 * and the in-memory list together, so the placeholder appears without waiting for a reload.
 */
@file:JvmName("AccountHistoryKt")
package app.notion.ui

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.storage.AccountHistoryEntry
import app.storage.AccountHistoryStore
import app.storage.AppSettings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import app.util.ComposeComponents.cardColor
import app.util.ComposeComponents.pageBackgroundColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.titleColor as titleTextColor
import app.storage.localizedString

@Composable
fun AccountHistoryScreen() {
    val context = LocalContext.current
    // Starts empty, so the first frame shows zero records and the placeholder until the load in
    // the effect below finishes.
    val entries = remember { mutableStateOf<List<AccountHistoryEntry>>(emptyList()) }
    // Keyed on the language, so a language switch builds a new formatter. "en" selects the English
    // locale and every other value falls back to the Chinese locale. The pattern is all numeric
    // with a 24-hour clock.
    val formatter = remember(AppSettings.getLanguage()) {
        SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", if (AppSettings.getLanguage() == "en") Locale.ENGLISH else Locale.CHINA
        )
    }

    // Reload whenever the store reports a new save.
    LaunchedEffect(Unit, AccountHistoryStore.lastSaved.value) {
        // Runs on first composition and again each time lastSaved changes. It replaces the whole
        // list rather than merging, so entries that leave the store also leave the screen.
        entries.value = AccountHistoryStore.loadEntries(context)
    }

    Column(
        modifier = Modifier.fillMaxSize().background(pageBackgroundColor()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            localizedString("账号历史", "Account history"),
            color = titleTextColor(),
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            localizedString(
                "这里会自动记录登录、注册、登出、反馈提交和账号设置变更，方便排查账号状态。",
                "This page automatically records sign-ins, registrations, sign-outs, feedback submissions, and account setting changes."
            ),
            color = secondaryTextColor()
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count comes from the in-memory list, so it always matches the rows shown below.
            SectionText(localizedString("共 " + entries.value.size + " 条", "${entries.value.size} records"))
            // Names the entry with the largest createdAt rather than the first one in the list, so
            // the label stays correct in whatever order loadEntries returns entries.
            SectionText(localizedString("最近 " + latestActionLabel(entries.value), "Latest " + latestActionLabel(entries.value)))
            Spacer(Modifier.weight(1f))
            // Also empties the local list directly, so the screen updates at once instead of
            // waiting for a reload. The button is disabled while there is nothing to clear.
            TextButton(
                onClick = {
                    AccountHistoryStore.clear(context)
                    entries.value = emptyList()
                },
                enabled = entries.value.isNotEmpty()
            ) {
                Text(localizedString("清空", "Clear"))
            }
        }
        // The placeholder card sits above the LazyColumn, which is still composed but draws
        // nothing for an empty list.
        if (entries.value.isEmpty()) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = cardColor()
            ) {
                Text(localizedString("暂无记录", "No records yet"), modifier = Modifier.padding(16.dp))
            }
        }
        LazyColumn(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Date reads createdAt as epoch milliseconds. Each row is the formatted time, then two
            // spaces, then the action label.
            items(entries.value) { entry ->
                Text(formatter.format(Date(entry.createdAt)) + "  " + actionLabel(entry.type))
            }
        }
    }
}

@Composable
fun SectionText(text: String) {
    // A 999.dp corner radius is larger than half of any chip height here, so the corners clamp
    // into a full pill shape.
    Surface(shape = RoundedCornerShape(999.dp), color = cardColor()) {
        Text(text = text)
    }
}

@Composable
fun actionLabel(action: String?): String {
    // Lowercasing with Locale.ROOT keeps matching independent of the device locale, so "LOGIN" and
    // "login" both give Sign in. Both "delete_account" and "delete" map to the deletion label. A
    // null or unrecognized type falls to the generic Account action label.
    return when (action?.lowercase(Locale.ROOT)) {

        "login" -> localizedString("登录", "Sign in")
        "register" -> localizedString("注册", "Register")
        "logout" -> localizedString("登出", "Sign out")
        "feedback" -> localizedString("反馈", "Feedback")
        "profile" -> localizedString("资料变更", "Profile update")
        "delete_account",
        "delete" -> localizedString("账号删除", "Account deletion")
        else -> localizedString("账号动作", "Account action")
    }
}

@Composable
fun latestActionLabel(entries: List<AccountHistoryEntry>): String {
    // An empty list returns the localized "none" without calling actionLabel. When createdAt
    // values tie, maxByOrNull keeps the first such entry.
    val latest = entries.maxByOrNull { it.createdAt } ?: return localizedString("暂无", "none")
    return actionLabel(latest.type)
}

@Suppress("UNCHECKED_CAST")
fun <Original, Saveable> listStateSaver(
    save: SaverScope.(value: Original) -> List<Saveable>,
    restore: (list: List<Saveable>) -> Original?
): Saver<Original, Any> = Saver(
    save = { value -> save(value) },
    restore = restore as (Any) -> Original?
)
