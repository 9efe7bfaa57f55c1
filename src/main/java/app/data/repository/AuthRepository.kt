package app.data.repository

import android.content.Context
import app.api.service.ApiService
import app.storage.appContext
import app.storage.authToken
import com.altalio.app.data.model.ApiResponse
import com.altalio.app.data.model.LoginRequest
import com.altalio.app.data.model.LoginResult

/** Sign-in and e-mail verification against [api]. */
class AuthRepository(val api: ApiService) {

    /**
     * Signs in and keeps the token, in memory and in "auth_prefs". A refused sign-in throws with
     * the server's message.
     */
    suspend fun login(email: String, password: String): LoginResult {
        val response = api.login(LoginRequest(email.trim(), password))
        val result = response.data
        if (response.code != 0 || result == null) throw IllegalStateException(response.message)
        keepToken(result.token)
        return result
    }

    /** Confirms the code sent to [email]; a confirmed account comes back signed in. */
    suspend fun verifyEmail(email: String, code: String): ApiResponse<LoginResult> {
        val response = api.verifyEmail(mapOf("email" to email, "code" to code))
        response.data?.takeIf { response.code == 0 }?.let { keepToken(it.token) }
        return response
    }

    private fun keepToken(token: String) {
        authToken = token
        appContext?.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)?.edit()?.putString("token", token)?.apply()
    }
}
