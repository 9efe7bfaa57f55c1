/*
 * Owns the offer screen's state flow and starts loading the offer as soon as it is created. _state
 * is public so that the top-level load and apply functions can update it, while readers get the
 * read-only state view.
 */
package edu.jalnero

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.NoteRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 教育优惠页 ViewModel。
 */
class EduOfferViewModel(val repo: NoteRepository) : ViewModel() {

    val _state = MutableStateFlow(EduOfferState(
        loading = true, enabled = false, offer = null, redeemed = false,
        applying = false, grantedCredits = null, errorText = ""
    ))
    val state: StateFlow<EduOfferState> = _state.asStateFlow()

    init {
        _state.update { it.copy(loading = true, errorText = "") }
        viewModelScope.launch { loadEduOffer(this@EduOfferViewModel) }
    }
}
