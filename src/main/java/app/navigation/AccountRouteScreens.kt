/*
 * Two account routes as composables. Subscription management passes everything to SubscriptionUi,
 * with a callback that opens billing. Profile settings keeps the nickname and signature in local
 * state, seeded from UserProfileStore and the user_profile preferences. When a token is present it
 * runs accountInfoLoader once. Edits stay local until Save writes them through
 * UserProfileStore.save and then calls onBack.
 */
package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.account.InfoTextA
import app.account.NicknameLabel
import app.account.PageSubtitle
import app.account.PageTitle
import app.account.SignatureLabel
import app.account.accountInfoLoader
import app.storage.UserProfileStore
import app.storage.authToken
import app.storage.localizedString
import app.util.ComposeComponents.backgroundColor
import app.util.SubscriptionUi
import app.util2.ApiServiceFactory

/** Route subscribe_management: the account's subscriptions and the plans on offer, as SubscriptionUi lists them; its button opens billing. */
@Composable
fun SubscriptionManagementScreen(onOpenBilling: () -> Unit) = SubscriptionUi.ActionButton(onOpenBilling)

/**
 * Route profile_settings: the nickname and signature that UserProfileStore keeps, and the account's
 * e-mail and phone, refreshed from account/me when signed in. Saving stores the profile and goes back.
 */
@Composable
fun ProfileSettingsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // remember has no key, so the store's display name is read only once, and the user's edits are
    // not overwritten while the screen stays in composition.
    val nickname = remember { mutableStateOf(UserProfileStore.displayName.value) }
    // Reads the signature straight from the user_profile preferences in private mode; a missing
    // value gives an empty field.
    val signature = remember { mutableStateOf(context.getSharedPreferences("user_profile", 0).getString("signature", "").orEmpty()) }
    // Keyed on Unit, this runs once each time the screen enters composition; a null or blank token
    // skips the load.
    LaunchedEffect(Unit) {
        if (!authToken.isNullOrBlank()) accountInfoLoader(ApiServiceFactory.create(), context)
    }
    Column(
        modifier = Modifier.fillMaxSize().background(backgroundColor()).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        PageTitle()
        PageSubtitle()
        OutlinedTextField(nickname.value, { nickname.value = it }, Modifier.fillMaxWidth(), label = { NicknameLabel() }, singleLine = true)
        OutlinedTextField(signature.value, { signature.value = it }, Modifier.fillMaxWidth(), label = { SignatureLabel() })
        InfoTextA()
        // ifBlank turns an empty stored e-mail into the "Not linked" placeholder; the phone row
        // below does the same.
        SubscriptionUi.LabelValueRow(localizedString("邮箱", "Email"), UserProfileStore.getEmail().ifBlank { localizedString("未绑定", "Not linked") })
        SubscriptionUi.LabelValueRow(localizedString("手机", "Phone"), UserProfileStore.getPhone().ifBlank { localizedString("未绑定", "Not linked") })
        // Edits reach UserProfileStore only here; leaving by any other way drops them.
        Button(onClick = {
            UserProfileStore.save(context, nickname = nickname.value, signature = signature.value)
            onBack()
        }, modifier = Modifier.fillMaxWidth()) { Text(localizedString("保存", "Save")) }
    }
}
