/*
 * Immutable snapshot of the bind screen; updates go through copy, and a non-null bound marks the
 * contact as verified.
 */
package app.account

import com.altalio.app.data.model.AccountMeDto

data class BindUiState(
  val channel: BindChannel = BindChannel.Phone,
  val target: String = "",
  val code: String = "",
  val codeSent: Boolean = false,
  val countdownSeconds: Int = 0,
  val sending: Boolean = false,
  val errorText: String = "",
  val devCode: String? = null,
  val bound: AccountMeDto? = null,
)
