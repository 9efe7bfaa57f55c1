package app.storage

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 用户资料（内存状态 + SharedPreferences 持久化）：
 * - [load] 从 SharedPreferences 恢复；缺失的字段回退到内置默认。
 * - [save] 接收的参数全是可空（null = 不修改）；昵称、签名为空白时回退到默认，然后持久化全部字段。
 * - [clear] 清空内存 + 清空持久化。
 */
object UserProfileStore {
    /**
     * These defaults are used by load for missing keys, by save for blank input, and by clear.
     */
    @JvmField val userId = mutableStateOf("")
    private val nickname = mutableStateOf("apertus")
    private val signature = mutableStateOf("把想法先收起来，再慢慢整理成行动。")
    @JvmField val email = mutableStateOf("")
    @JvmField val phone = mutableStateOf("")

    internal var appContext: Context? = null

    fun load(context: Context) {
        // The application context is kept so clear can reach the preferences. Before any load or
        // save, clear resets memory only.
        appContext = context.applicationContext
        val prefs = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
        userId.value = prefs.getString("user_id", "").orEmpty()
        nickname.value = prefs.getString("nickname", "apertus") ?: "apertus"
        signature.value = prefs.getString("signature", "把想法先收起来，再慢慢整理成行动。")
            ?: "把想法先收起来，再慢慢整理成行动。"
        email.value = prefs.getString("email", "").orEmpty()
        phone.value = prefs.getString("phone", "").orEmpty()
    }

    fun getEmail(): String = email.value

    fun getPhone(): String = phone.value

    /** The name the settings screen shows: the nickname. */
    val displayName: MutableState<String> get() = nickname

    /** The line under the name: the phone number, else the account id. */
    fun accountLabel(): String = phone.value.ifBlank { userId.value }

    fun save(
        context: Context,
        userId: String? = null,
        nickname: String? = null,
        signature: String? = null,
        email: String? = null,
        phone: String? = null,
        profession: String? = null,
        industry: String? = null
    ) {
        appContext = context.applicationContext
        if (userId != null) UserProfileStore.userId.value = userId
        // Blank nickname and signature fall back to the defaults. Email and phone are stored as
        // given, including empty.
        if (nickname != null) UserProfileStore.nickname.value = nickname.ifBlank { "apertus" }
        if (signature != null) UserProfileStore.signature.value = signature.ifBlank { "把想法先收起来，再慢慢整理成行动。" }
        if (email != null) UserProfileStore.email.value = email
        if (phone != null) UserProfileStore.phone.value = phone
        // All five fields are written every time, not only the ones passed in.
        val prefs = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
        prefs.edit().apply {
            putString("user_id", UserProfileStore.userId.value)
            putString("nickname", UserProfileStore.nickname.value)
            putString("signature", UserProfileStore.signature.value)
            putString("email", UserProfileStore.email.value)
            putString("phone", UserProfileStore.phone.value)
            // Profession and industry are written only when given.
            if (profession != null) putString("profession", profession)
            if (industry != null) putString("industry", industry)
            apply()
        }
    }

    fun clear() {
        userId.value = ""
        nickname.value = "apertus"
        signature.value = "把想法先收起来，再慢慢整理成行动。"
        email.value = ""
        phone.value = ""
        // Without a stored context, the preferences are left untouched.
        appContext?.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
            ?.edit()?.clear()?.apply()
    }
}
