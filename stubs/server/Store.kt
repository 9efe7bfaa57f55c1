// In-memory state of the stub backend (StubBackend.kt): users, sign-in tokens and codes, and one table per
// kind of record. Stands in for the backend's database; nothing is written to disk.
package stubs.server

internal class User(val id: String, var email: String?, var phone: String?) {
    var password: String? = null
    var nickname: String? = null
    var membership = "free"
    var credit = 0
    var emailVerified = false
    var phoneVerified = false
    var admin = false
    var inviteCode = randomToken(4).uppercase()
    var invitedBy: String? = null
    var notion: Map<String, String>? = null
    val createdAt = now()
    var updatedAt = createdAt

    /** UserDto. */
    fun dto() = rec("id" to id, "nickname" to nickname, "membershipType" to membership, "aiCreditBalance" to credit,
        "phone" to phone, "emailVerified" to emailVerified)

    /** AccountMeDto: the UserDto fields with the email and the phone's state. */
    fun me() = dto().apply { put("email", email); put("phoneVerified", phoneVerified); put("createdAt", createdAt) }
}

/** Records of one kind, each owned by a user; [stamps] names the time fields that the DTO has. */
internal class Table(private val st: Store, private val prefix: String, private val stamps: List<String> = listOf("createdAt", "updatedAt")) {
    val rows = LinkedHashMap<String, Rec>()

    fun add(u: User, r: Rec): Rec {
        val id = "$prefix-${st.tick()}"
        val at = now()
        val out = rec("id" to id)
        out.putAll(r)
        for (s in stamps) out.putIfAbsent(s, at)
        out["_uid"] = u.id
        out["_seq"] = st.tick()
        rows[id] = out
        return out
    }

    fun of(u: User): List<Rec> = rows.values.filter { it["_uid"] == u.id }
    fun find(u: User, id: String?): Rec? = rows[id]?.takeIf { it["_uid"] == u.id }
    fun get(u: User, id: String?): Rec = find(u, id) ?: throw HttpError(404, "$prefix $id not found")
    fun remove(u: User, id: String?): Rec = get(u, id).also { rows.remove(it["id"]) }
    fun touch(r: Rec): Rec {
        if ("updatedAt" in stamps) r["updatedAt"] = now()
        r["_seq"] = st.tick()
        return r
    }
}

internal class Store {
    private var seq = 0L
    fun tick() = ++seq

    val users = LinkedHashMap<String, User>()
    val tokens = HashMap<String, String>()
    /** "email:a@b" or "sms:123" to the code sent there and when it lapses (epoch ms). */
    val codes = LinkedHashMap<String, Pair<String, Long>>()
    val exchangeCodes = HashMap<String, Int>()
    val usedExchangeCodes = HashSet<String>()
    /** The education offer (none until a test sets one) and the ids of the users who redeemed it. */
    var eduOffer: Rec? = null
    val eduRedeemed = HashSet<String>()
    val qrLogins = HashMap<String, String?>()
    val clientEvents = mutableListOf<Map<String, Any?>>()

    val notes = Table(this, "note")
    val memos = Table(this, "memo")
    val topics = Table(this, "topic")
    val tags = Table(this, "tag", listOf("createdAt"))
    val templates = Table(this, "tpl")
    val todos = Table(this, "todo")
    val likes = Table(this, "like", listOf("createdAt"))
    val contacts = Table(this, "contact")
    val shares = Table(this, "share")
    val attachments = Table(this, "att")
    val documents = Table(this, "doc")
    val files = Table(this, "file")
    val events = Table(this, "evt", listOf("createdAt"))
    val aiResults = Table(this, "air")
    val versions = Table(this, "ver", listOf("createdAt"))
    val conversations = Table(this, "conv", listOf("updatedAt"))
    val messages = Table(this, "msg", listOf("createdAt"))
    val devices = Table(this, "dev", listOf("createdAt", "lastSeenAt"))
    val pairings = Table(this, "pair", emptyList())
    val orders = Table(this, "order", listOf("createdAt"))
    val ledger = Table(this, "ledger")
    val usage = Table(this, "usage")
    val speakers = Table(this, "spk", emptyList())

    /** A user by id, email or phone. */
    fun find(key: String): User? = users[key] ?: users.values.firstOrNull { it.email == key || it.phone == key }

    fun newUser(email: String?, phone: String?): User {
        val u = User("user-${tick()}", email, phone)
        u.nickname = email?.substringBefore('@') ?: phone?.takeLast(4)?.let { "user$it" }
        users[u.id] = u
        return u
    }

    fun signIn(u: User): Rec {
        val token = randomToken()
        tokens[token] = u.id
        return rec("token" to token, "user" to u.dto())
    }

    /** Makes and keeps a 6-digit code for a channel and target; it lapses after 10 minutes. */
    fun sendCode(channel: String, target: String): Rec {
        val code = (100000 + random.nextInt(900000)).toString()
        codes["$channel:$target"] = code to System.currentTimeMillis() + 600_000
        // No mail or SMS leaves this stand-in, so the code comes back as devCode, as a backend in dev mode does
        return rec("sent" to true, "channel" to channel, "devCode" to code)
    }

    /** A refused code comes back in a 2xx envelope (code 400): the app's verify screens read the code and show its message. */
    fun checkCode(channel: String, target: String, code: String?) {
        val (want, until) = codes["$channel:$target"] ?: throw HttpError(400, "no code was sent to $target", httpStatus = 200)
        if (System.currentTimeMillis() > until) throw HttpError(400, "code expired", httpStatus = 200)
        if (code?.trim() != want) throw HttpError(400, "invalid code", httpStatus = 200)
        codes.remove("$channel:$target")
    }

    fun deleteUser(u: User) {
        users.remove(u.id)
        tokens.values.removeAll { it == u.id }
        for (t in listOf(notes, memos, topics, tags, templates, todos, likes, contacts, shares, attachments, documents, files,
            events, aiResults, versions, conversations, messages, devices, pairings, orders, ledger, usage, speakers)) {
            t.rows.values.removeAll { it["_uid"] == u.id }
        }
    }
}
