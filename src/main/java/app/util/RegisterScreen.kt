@file:JvmName("RegisterScreen")

package app.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.auth.ScreenContent
import app.data.repository.AuthRepository
import app.storage.localizedString
import app.util2.ApiServiceFactory
import kotlinx.coroutines.delay

/**
 * The register route: the registration form, then the e-mail code step, both drawn by
 * ScreenContent. onRegistered runs once the code is confirmed; onOpenLogin goes to sign-in.
 */
@Composable
fun Content(onRegistered: () -> Unit, onOpenLogin: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { AuthRepository(ApiServiceFactory.create()) }
    val email = remember { mutableStateOf("") }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val inviteCode = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    // The registered address; set once the registration succeeded and the code step shows.
    val pendingRegistration = remember { mutableStateOf<String?>(null) }
    val verificationCode = remember { mutableStateOf("") }
    val devCode = remember { mutableStateOf<String?>(null) }
    val countdown = remember { mutableStateOf(0) }
    // The resend countdown goes down once a second until it reaches zero.
    LaunchedEffect(countdown.value) {
        if (countdown.value > 0) {
            delay(1000)
            countdown.value -= 1
        }
    }
    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(localizedString("注册账号", "Create account"), style = MaterialTheme.typography.headlineSmall)
        ScreenContent(
            pendingRegistration.value != null, context, scope, repository, onRegistered, email, errorMessage, password,
            confirmPassword, inviteCode, loading, pendingRegistration, verificationCode, devCode, countdown, onOpenLogin,
        )()
        errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

fun readInt(state: MutableState<Int>): Int = state.value

/** Java names it RegisterScreen.readBoolean; in Kotlin the package already has AudioPlayerUi's readBoolean. */
@JvmName("readBoolean")
fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value
