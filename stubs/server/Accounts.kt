// Stub backend (StubBackend.kt) routes for accounts, sign-in codes, legal documents, diagnostics, billing,
// invites, admin and devices. Stands in for the backend's account and billing services: codes come back as
// devCode instead of by mail or SMS, and no payment provider exists, so every purchase check answers unpaid.
package stubs.server

/**
 * The one version every legal document reports, both when read and when accepted; acceptance is
 * answered but not stored anywhere.
 */
private const val LEGAL_VERSION = "1"

/**
 * Only the sign-in, registration and legal routes are marked public = true.
 */
internal fun StubBackend.accountRoutes() {
    // ── sign-in and registration ──
    post("auth/login", public = true) {
        val email = need("email").lowercase()
        val u = st.find(email)
        // A missing account, an account with no password set and a wrong password all give the
        // same 401.
        if (u?.password == null || u.password != s("password")) throw HttpError(401, "wrong email or password")
        st.signIn(u)
    }
    post("auth/register/send-code", public = true) { st.sendCode("email", need("email").lowercase()) }
    post("auth/register", public = true) {
        val email = need("email").lowercase()
        val password = need("password")
        val invite = need("inviteCode", "invite_code", "invite")
        // Length is checked before the duplicate test, so a 5-character password on a taken
        // address answers 400, not 409.
        if (password.length < 6) throw HttpError(400, "password must be at least 6 characters")
        // An address whose user has no password yet may still register: the existing user gets the
        // password instead of a new user being made.
        if (st.find(email)?.password != null) throw HttpError(409, "email already registered")
        val u = st.find(email) ?: st.newUser(email, null)
        u.password = password
        // The invite match ignores case and skips the registering user's own code; an unknown code
        // is not an error, invitedBy just stays null.
        u.invitedBy = st.users.values.firstOrNull { it.inviteCode.equals(invite, true) && it !== u }?.id
        val sent = st.sendCode("email", email)
        // The caller is signed in at once; the code comes back as devCode and emailSent is false
        // because nothing is mailed.
        st.signIn(u).apply { put("devCode", sent["devCode"]); put("emailSent", false) }
    }
    // A right code verifies the address and signs in; an address with no account gets one (sign-in by code)
    post("auth/verify-email", public = true) {
        val email = need("email").lowercase()
        // The code is checked before any user is looked up or made.
        st.checkCode("email", email, s("code"))
        val u = st.find(email) ?: st.newUser(email, null)
        u.emailVerified = true
        st.signIn(u)
    }
    post("auth/qr/confirm") {
        val token = need("token", "qr_token")
        // qrLogins keeps each issued token: a missing key is 404, a key still holding null is
        // waiting, and a filled one is 409; confirming stores the confirming user's id.
        if (!st.qrLogins.containsKey(token)) throw HttpError(404, "login QR code unknown or expired")
        if (st.qrLogins[token] != null) throw HttpError(409, "login QR code already used")
        st.qrLogins[token] = user.id
        true
    }

    // ── account ──
    get("account/me") { user.me() }
    post("account/bind-phone/send-code") { st.sendCode("sms", need("phone")) }
    post("account/bind-email/send-code") { st.sendCode("email", need("email").lowercase()) }
    post("account/bind-phone/verify") {
        val phone = need("phone")
        st.checkCode("sms", phone, s("code"))
        // The code is checked first; re-binding the phone the user already has passes because the
        // user itself is skipped in the duplicate test.
        if (st.users.values.any { it.phone == phone && it !== user }) throw HttpError(409, "phone already bound to another account")
        user.apply { this.phone = phone; phoneVerified = true; updatedAt = now() }.me()
    }
    post("account/bind-email/verify") {
        val email = need("email").lowercase()
        st.checkCode("email", email, s("code"))
        if (st.users.values.any { it.email == email && it !== user }) throw HttpError(409, "email already bound to another account")
        user.apply { this.email = email; emailVerified = true; updatedAt = now() }.me()
    }
    post("account/delete") {
        // Needs the literal DELETE; a password is asked only of accounts that have one, so an
        // account without one deletes with confirm alone.
        if (s("confirm") != "DELETE") throw HttpError(400, "confirm must be DELETE")
        if (user.password != null && user.password != s("password")) throw HttpError(400, "wrong password")
        st.deleteUser(user)
        mapOf("deleted" to true)
    }

    // ── legal documents ──
    get("legal/{type}", public = true) {
        val type = p("type")
        // Only privacy and terms exist; any other type is 404.
        val title = when (type) { "privacy" -> "Privacy Policy"; "terms" -> "Terms of Service"; else -> throw HttpError(404, "no document $type") }
        rec("type" to type, "version" to LEGAL_VERSION, "title" to title,
            "content" to "$title, version $LEGAL_VERSION. This test backend keeps its data in memory only and deletes it when it stops.")
    }
    post("legal/{type}/accept", public = true) {
        // No type check here: any type, even one that 404s when read, is answered as accepted at
        // the current version.
        rec("accepted" to true, "type" to p("type"), "version" to LEGAL_VERSION, "acceptedAt" to now())
    }

    // ── diagnostics ──
    post("diagnostics/client-event") {
        need("event")
        // The whole body is kept with the caller's id added; Map plus Pair gives a new map in
        // which this userId replaces any userId sent in the body.
        st.clientEvents += body + ("userId" to user.id)
        rec("accepted" to true)
    }
    get("diagnostics/production-readiness") {
        val items = listOf(
            rec("key" to "database", "title" to "Database", "configured" to true, "mode" to "memory", "required" to true, "action" to ""),
            rec("key" to "ai_provider", "title" to "AI provider", "configured" to false, "mode" to "stand-in", "required" to true, "action" to "configure an AI provider"),
            rec("key" to "mail", "title" to "Mail and SMS codes", "configured" to false, "mode" to "dev_code", "required" to true, "action" to "configure mail and SMS delivery"),
            rec("key" to "payment", "title" to "Payments", "configured" to false, "mode" to "unpaid", "required" to false, "action" to "configure a payment provider"),
        )
        // Blocking counts required items not configured; with these four, ai_provider and mail
        // block, so blocking is 2 and ready is false.
        rec("ready" to items.none { it["required"] == true && it["configured"] == false },
            "blocking" to items.count { it["required"] == true && it["configured"] == false }, "items" to items)
    }
    get("diagnostics/ai-provider") {
        rec("provider" to "stub", "baseUrl" to baseUrl(), "model" to "stand-in", "keyConfigured" to false,
            "jsonMode" to true, "temperature" to 0.0, "timeoutSeconds" to 60)
    }

    // ── billing ──
    val plans = listOf(
        rec("code" to "credits_100", "name" to "100 credits", "credits" to 100, "amountCents" to 600, "currency" to "CNY"),
        rec("code" to "credits_500", "name" to "500 credits", "credits" to 500, "amountCents" to 2500, "currency" to "CNY"),
    )
    // Only listed: billing/subscriptions is always empty and subscription verify always refuses.
    val subscriptionPlans = listOf(
        rec("code" to "pro_monthly", "name" to "Pro monthly", "period" to "month", "amountCents" to 1800, "currency" to "CNY", "creditsPerCycle" to 1000),
        rec("code" to "pro_yearly", "name" to "Pro yearly", "period" to "year", "amountCents" to 16800, "currency" to "CNY", "creditsPerCycle" to 12000),
    )
    get("billing/plans") { rec("items" to plans) }
    get("billing/subscription-plans") { rec("items" to subscriptionPlans) }
    get("billing/me") {
        // Each of the three lists is the user's rows in reverse of the order of() gives them.
        rec("membershipType" to user.membership, "aiCreditBalance" to user.credit,
            "orders" to st.orders.of(user).reversed(), "ledgers" to st.ledger.of(user).reversed(), "usageLogs" to st.usage.of(user).reversed())
    }
    post("billing/orders") {
        val code = need("planCode", "plan_code", "code")
        val plan = plans.firstOrNull { it["code"] == code } ?: throw HttpError(404, "no plan $code")
        // Provider defaults to google_play; any other provider still creates an order, with mock
        // true and a message, and every order starts pending.
        val provider = s("provider") ?: "google_play"
        // Only Google Play orders can go on (to a purchase that is then verified); no other channel is set up
        st.orders.add(user, rec("planCode" to code, "credits" to plan["credits"], "amountCents" to plan["amountCents"], "currency" to "CNY",
            "status" to "pending", "provider" to provider, "productId" to code, "mock" to (provider != "google_play"),
            "message" to if (provider != "google_play") "payment channel $provider is not available" else null))
    }
    // No purchase is ever verified here, whatever the token (dev_ tokens included)
    post("billing/google-play/verify") {
        need("purchaseToken", "purchase_token")
        s("orderId", "order_id")?.let { st.orders.get(user, it) }
        // The token must be present; every request then ends in this 400, so no order here leaves
        // pending.
        throw HttpError(400, "purchase not verified: unpaid")
    }
    post("billing/google-play/subscription/verify") {
        need("purchaseToken", "purchase_token")
        throw HttpError(400, "subscription not verified: unpaid")
    }
    get("billing/subscriptions") { rec("items" to emptyList<Any>(), "total" to 0) }
    // No offer unless a test sets one (StubBackend.setEduOffer); each user redeems it once
    get("billing/edu-offer") { rec("enabled" to (st.eduOffer != null), "redeemed" to (user.id in st.eduRedeemed), "offer" to st.eduOffer) }
    post("billing/edu-offer/apply") {
        need("studentProof", "student_proof")
        val offer = st.eduOffer ?: throw HttpError(400, "no education offer is available")
        // add returns false for a user already in eduRedeemed, which is a second try (409).
        if (!st.eduRedeemed.add(user.id)) throw HttpError(409, "offer already redeemed")
        val credits = offer["credits"] as Int
        user.credit += credits
        // The ledger row records the change and balanceAfter: a balance of 3 and a 50-credit offer
        // give 53.
        st.ledger.add(user, rec("changeAmount" to credits, "balanceAfter" to user.credit, "reason" to "edu_offer", "refType" to "edu_offer", "refId" to offer["id"]))
        rec("granted" to credits, "balance" to user.credit)
    }
    post("billing/exchange") {
        val code = need("code").trim()
        val credits = st.exchangeCodes[code] ?: throw HttpError(404, "invalid code")
        // Codes are trimmed before lookup; usedExchangeCodes is not kept per user, so a code spent
        // by one user is 409 for every other.
        if (!st.usedExchangeCodes.add(code)) throw HttpError(409, "code already used")
        user.credit += credits
        st.ledger.add(user, rec("changeAmount" to credits, "balanceAfter" to user.credit, "reason" to "exchange", "refType" to "exchange", "refId" to code))
        rec("rewardCredits" to credits, "balance" to user.credit)
    }

    // ── invites ──
    get("invite/stats") {
        // invitedCount counts users whose invitedBy is this user; rewardCredits is always 0, since
        // invites credit no one here.
        rec("code" to user.inviteCode, "invitedCount" to st.users.values.count { it.invitedBy == user.id }, "rewardCredits" to 0)
    }
    post("invite/redeem") {
        val code = need("code")
        val inviter = st.users.values.firstOrNull { it.inviteCode.equals(code, true) } ?: throw HttpError(404, "invalid invite code")
        if (inviter === user) throw HttpError(400, "own invite code")
        // A user redeems at most one inviter; one set at registration counts, so redeeming
        // afterwards gives 409.
        if (user.invitedBy != null) throw HttpError(409, "an invite code was already redeemed")
        user.invitedBy = inviter.id
        rec("rewardCredits" to 0, "balance" to user.credit, "inviterId" to inviter.id)
    }

    // ── admin ──
    fun Call.admin(): User = user.also { if (!it.admin) throw HttpError(403, "admin only") }
    get("admin/users") {
        // Called only for its 403 check.
        admin()
        val items = st.users.values.map {
            rec("id" to it.id, "email" to it.email, "nickname" to it.nickname, "membershipType" to it.membership,
                "aiCreditBalance" to it.credit, "createdAt" to it.createdAt, "updatedAt" to it.updatedAt)
        }
        rec("items" to items, "total" to items.size)
    }
    get("admin/stats") {
        admin()
        // audios counts only files of kind audio; the other figures are row counts of whole
        // tables.
        rec("users" to st.users.size, "notes" to st.notes.rows.size, "audios" to st.files.rows.values.count { it["kind"] == "audio" },
            "todos" to st.todos.rows.size, "attachments" to st.attachments.rows.size, "shares" to st.shares.rows.size,
            "orders" to st.orders.rows.size, "aiUsageLogs" to st.usage.rows.size)
    }

    // ── devices ──
    fun device(u: User, name: String?, platform: String?, type: String?, version: String?, key: String?): Rec {
        // With a key, the device holding that key is reused; without one, a device with the same
        // name and platform is, so registering twice updates one row.
        val found = st.devices.of(u).firstOrNull { (key != null && it["_key"] == key) || (key == null && it["deviceName"] == name && it["platform"] == platform) }
        val d = found ?: st.devices.add(u, rec("userId" to u.id, "deviceName" to (name ?: "Device"), "platform" to (platform ?: "android"), "_key" to key))
        // A null version or type keeps the stored value; lastSeenAt is renewed on every call.
        d["appVersion"] = version ?: d["appVersion"]
        d["deviceType"] = type ?: d["deviceType"]
        d["lastSeenAt"] = now()
        return d
    }
    post("devices/register") {
        // No key is passed, so register matches on name and platform; pushTokenPresent is set only
        // when a pushToken is sent and records whether it is non-blank, never the token itself.
        device(user, need("deviceName", "device_name", "name"), s("platform"), s("deviceType", "type"), s("appVersion"), null)
            .also { d -> s("pushToken")?.let { d["pushTokenPresent"] = it.isNotBlank() } }
    }
    post("devices/connect") {
        // Blank values count as absent; the key, else the auth code, becomes the device's _key, so
        // connecting again with the same code returns the same device.
        val key = s("deviceKey", "key")?.takeIf { it.isNotBlank() }
        val code = s("authCode", "code")?.takeIf { it.isNotBlank() }
        if (key == null && code == null) throw HttpError(400, "authCode or deviceKey is required")
        device(user, s("deviceName", "name") ?: "Smart device", s("platform") ?: "smart_device", s("deviceType", "type") ?: "watch", s("appVersion"), key ?: code)
    }
    get("devices") { st.devices.of(user).let { rec("items" to it, "total" to it.size) } }
    post("devices/{id}/disconnect") { st.devices.remove(user, p("id")); true }
    post("devices/sync-state") {
        val d = st.devices.of(user)
        // Only lastSeenAt changes, on each of the user's devices.
        d.forEach { it["lastSeenAt"] = now() }
        rec("updatedAt" to now())
    }
    post("devices/pairing-code") {
        val token = randomToken(12)
        val name = s("name", "deviceName") ?: "Smart device"
        val type = s("type", "deviceType") ?: "watch"
        val platform = s("platform") ?: "smart_device"
        // Only the name is URL-encoded in the link; type and platform go in as sent.
        val content = "altalio://devices/connect?token=$token&name=${java.net.URLEncoder.encode(name, "UTF-8")}&type=$type&platform=$platform"
        // Expires 600 seconds after creation, cut to whole seconds, as an ISO instant that
        // pairing() parses back.
        st.pairings.add(user, rec("token" to token, "content" to content, "status" to "pending",
            "expiresAt" to java.time.Instant.now().plusSeconds(600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString(), "_name" to name, "_type" to type, "_platform" to platform))
    }
    fun pairing(token: String?): Rec {
        val r = st.pairings.rows.values.firstOrNull { it["token"] == token } ?: throw HttpError(404, "pairing code unknown")
        // Expiry is applied on lookup: a pending row past expiresAt is marked expired then, and
        // that row is returned.
        if (r["status"] == "pending" && java.time.Instant.parse(r["expiresAt"] as String).isBefore(java.time.Instant.now())) r["status"] = "expired"
        return r
    }
    get("devices/pairing-status") { pairing(q("token")) }
    post("devices/pairing-confirm") {
        val r = pairing(need("token"))
        // Only pending codes confirm; expired or already confirmed ones give 410 naming the
        // status.
        if (r["status"] != "pending") throw HttpError(410, "pairing code ${r["status"]}")
        r["status"] = "confirmed"
        // The pairing token becomes the device key, so the device is found again by it instead of
        // by name and platform.
        device(user, r["_name"] as String, r["_platform"] as String, r["_type"] as String, null, r["token"] as String)
    }
}
