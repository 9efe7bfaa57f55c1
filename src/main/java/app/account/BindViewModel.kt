package app.account

import android.content.Context
import androidx.lifecycle.ViewModel
import app.data.repository.AuthRepository
import app.storage.UserProfileStore
import app.util2.ApiServiceFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BindViewModel(internal val repo: AuthRepository = AuthRepository(ApiServiceFactory.create())) : ViewModel() {
  /**
   * Internal so the extension functions in other files of this package can update it; the UI reads
   * only the read-only ui view.
   */
  internal val state = MutableStateFlow(BindUiState())
  val ui = state.asStateFlow()

  // Switching channel starts over from a fresh state.
  fun setChannel(channelValue: BindChannel) = state.update { BindUiState(channel = channelValue) }

  /** Once the server has bound the contact, the stored profile takes it and the screen closes. */
  fun onAccountUpdated(context: Context, uiState: BindUiState, onBack: () -> Unit) {
    val account = uiState.bound ?: return
    UserProfileStore.save(context, email = account.email, phone = account.phone)
    onBack()
  }
}
