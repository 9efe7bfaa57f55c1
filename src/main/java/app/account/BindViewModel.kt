package app.account

import androidx.lifecycle.ViewModel
import app.data.repository.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BindViewModel(internal val repo: AuthRepository) : ViewModel() {
  /**
   * Internal so the extension functions in other files of this package can update it; the UI reads
   * only the read-only ui view.
   */
  internal val state = MutableStateFlow(BindUiState())
  val ui = state.asStateFlow()

  // Switching channel starts over from a fresh state.
  fun setChannel(channelValue: BindChannel) = state.update { BindUiState(channel = channelValue) }
}
