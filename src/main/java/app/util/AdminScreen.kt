/*
 * Loads the backend's totals and user list once into three remembered states and hands them to
 * TemplatePresetScreen, whose result fills a LazyColumn. The composables below are the pieces of
 * that list: the stats card with its message and users heading, one row per user, and the
 * label/value and heading rows they are built from. Colours come from ComposeComponents and labels
 * from localizedString, so the page follows the theme and the app's language.
 */
package app.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.admin.ui.TemplatePresetScreen
import app.admin.ui.loadAdminStats
import app.storage.localizedString
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.AdminStatsDto
import com.altalio.app.data.model.AdminUserDto

/**
 * The admin page: the backend's totals and its users, as the server lets an admin account see them. Its list is
 * TemplatePresetScreen's admin content: the totals card with the load's message, then a row for each user.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AdminHome() {
    val context = LocalContext.current
    val api = remember { ApiServiceFactory.create() }
    // The three states are declared as Any? and cast to their element types only where
    // loadAdminStats takes them, while TemplatePresetScreen gets them uncast. users starts as an
    // empty list, and stats and message start as null until the load writes them.
    val stats = remember { mutableStateOf<Any?>(null) }
    val users = remember { mutableStateOf<Any?>(emptyList<AdminUserDto>()) }
    val message = remember { mutableStateOf<Any?>(null) }
    // Keyed on Unit, the load runs once when AdminHome enters the composition and not on
    // recomposition. Its writes to the states recompose the list.
    LaunchedEffect(Unit) {
        loadAdminStats(context, stats as MutableState<AdminStatsDto?>, users as MutableState<List<AdminUserDto>>, message as MutableState<String?>, api)
    }
    // TemplatePresetScreen returns the list content, which is invoked here with this LazyColumn's
    // scope.
    LazyColumn(
        Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) { TemplatePresetScreen(stats, message, users, 0)(this) }
}

@Composable
fun AdminSection(title: String) {
    Text(title, Modifier.padding(top = 8.dp), color = ComposeComponents.secondaryTextColor(), fontWeight = FontWeight.SemiBold)
}

@Composable
fun AdminUserDetail(text: String) {
    Text(text, color = ComposeComponents.mutedTextColor(), style = MaterialTheme.typography.bodySmall)
}

@Composable
fun AdminInfoRow(label: String, value: String, modifier: Modifier) {
    // SpaceBetween pushes the label to the start and the value to the end of the full-width row.
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = ComposeComponents.secondaryTextColor())
        Text(value, color = ComposeComponents.primaryTextColor(), fontWeight = FontWeight.SemiBold)
    }
}

/** The load's [message], the totals card when [stats] came, and the users' heading. */
@Composable
fun AdminStatsCard(stats: AdminStatsDto?, message: String?) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The message is drawn above the card even when stats are present. A null message draws
        // nothing.
        message?.let { Text(it, color = ComposeComponents.mutedTextColor()) }
        // Without stats no card is drawn, but the users heading below still is.
        if (stats != null) Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = ComposeComponents.cardColor()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(localizedString("总览", "Overview"), fontWeight = FontWeight.SemiBold)
                AdminInfoRow(localizedString("用户", "Users"), stats.users.toString(), Modifier)
                AdminInfoRow(localizedString("笔记", "Notes"), stats.notes.toString(), Modifier)
                AdminInfoRow(localizedString("录音", "Recordings"), stats.audios.toString(), Modifier)
                AdminInfoRow(localizedString("待办", "Todos"), stats.todos.toString(), Modifier)
                AdminInfoRow(localizedString("订单", "Orders"), stats.orders.toString(), Modifier)
                AdminInfoRow(localizedString("AI 调用", "AI calls"), stats.aiUsageLogs.toString(), Modifier)
            }
        }
        AdminSection(localizedString("用户", "Users"))
    }
}

@Composable
fun AdminUserRow(user: AdminUserDto) {
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        // An account with no email shows its id instead.
        Text(user.email ?: user.id, color = ComposeComponents.primaryTextColor(), fontWeight = FontWeight.SemiBold)
        AdminUserDetail("${user.membershipType} · ${user.aiCreditBalance} " + localizedString("积分", "credits"))
    }
}
