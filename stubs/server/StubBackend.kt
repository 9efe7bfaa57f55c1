// Stand-in for the app's REST backend (app.api.service.ApiService, base URL ".../api/v1/"). It is not the
// product's server: a JDK HttpServer on 127.0.0.1 with all state in memory, for tests and the start command.
// Every answer is computed from what was stored or sent; the AI, transcription and OCR parts are plain
// stand-ins (see Ai.kt, Media.kt). AI endpoints answer 402 without credit, purchase checks answer unpaid,
// and credit comes only from grantCredit (called by tests) or an exchange code that a test adds.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.ResponseBody.Companion.toResponseBody
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal typealias Rec = MutableMap<String, Any?>

internal fun rec(vararg pairs: Pair<String, Any?>): Rec = linkedMapOf(*pairs)
internal fun now(): String = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()
internal val random = SecureRandom()
internal fun randomToken(bytes: Int = 16) = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

/**
 * A refusal: the envelope carries [status] as its code with the message; the response has the same HTTP status,
 * or [httpStatus] where the app reads the code from a 2xx envelope (a version conflict: code 409 with the note).
 */
internal class HttpError(val status: Int, message: String, val data: Any? = null, val httpStatus: Int = status) : Exception(message)

/** A body that is not a JSON envelope (files, exports, HTML pages). */
internal class Raw(val bytes: ByteArray, val type: String, val fileName: String? = null)

internal class Part(val name: String, val fileName: String?, val type: String?, val bytes: ByteArray)

/** [locked] routes run under the store's lock; the others (which wait on the network) take it themselves. */
internal class Route(val method: String, val segs: List<String>, val public: Boolean, val locked: Boolean, val handler: Call.() -> Any?)

/** One request: path parameters, query, JSON or multipart body, and the signed-in user. */
internal class Call(
    val b: StubBackend,
    val params: Map<String, String>,
    val query: Map<String, String>,
    private val contentType: String?,
    private val bytes: ByteArray,
    val token: String?,
) {
    val st get() = b.st
    val userOrNull: User? = token?.let { st.tokens[it] }?.let { st.users[it] }
    val user: User get() = userOrNull ?: throw HttpError(401, "unauthorized")

    val body: Map<String, Any?> by lazy {
        if (bytes.isEmpty() || contentType?.startsWith("multipart/") == true) emptyMap()
        else (fromJson(Json.parseToJsonElement(bytes.decodeToString())) as? Map<String, Any?>)
            ?: throw HttpError(400, "JSON object expected")
    }

    /** The request's multipart parts (form fields and files), read with OkHttp's reader. */
    val parts: List<Part> by lazy {
        val out = mutableListOf<Part>()
        if (contentType?.startsWith("multipart/") != true) return@lazy out
        MultipartReader(bytes.toResponseBody(contentType.toMediaTypeOrNull())).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val cd = part.headers["Content-Disposition"].orEmpty()
                fun attr(n: String) = Regex("$n=\"([^\"]*)\"").find(cd)?.groupValues?.get(1)
                out += Part(attr("name").orEmpty(), attr("filename"), part.headers["Content-Type"], part.body.readByteArray())
            }
        }
        out
    }

    fun file(): Part = parts.firstOrNull { it.fileName != null } ?: parts.firstOrNull { it.name == "file" }
        ?: throw HttpError(400, "file part missing")

    fun form(name: String): String? = parts.firstOrNull { it.name == name && it.fileName == null }?.bytes?.decodeToString()

    /** A body value under key, its snake_case or its camelCase form, as text. */
    fun has(key: String) = variants(key).any { body.containsKey(it) }
    fun raw(key: String): Any? = variants(key).firstNotNullOfOrNull { body[it] }
    fun s(key: String): String? = raw(key)?.let { if (it is String) it else if (it is Map<*, *> || it is List<*>) toJson(it).toString() else it.toString() }
    fun s(vararg keys: String): String? = keys.firstNotNullOfOrNull { s(it) }
    fun need(vararg keys: String): String = s(*keys)?.trim()?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, "${keys[0]} is required")
    fun int(key: String): Int? = s(key)?.trim()?.toDoubleOrNull()?.toInt()
    fun dbl(key: String): Double? = s(key)?.trim()?.toDoubleOrNull()
    fun bool(key: String): Boolean? = s(key)?.trim()?.lowercase()?.let { it == "true" || it == "1" }
    fun q(key: String): String? = variants(key).firstNotNullOfOrNull { query[it] }?.takeIf { it.isNotEmpty() }
    fun p(key: String): String = params.getValue(key)
}

internal fun variants(key: String): List<String> {
    val snake = key.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()
    val camel = Regex("_([a-z0-9])").replace(key) { it.groupValues[1].uppercase() }
    return listOf(key, snake, camel).distinct()
}

internal fun fromJson(e: JsonElement): Any? = when (e) {
    is JsonNull -> null
    is JsonObject -> e.entries.associateTo(linkedMapOf()) { it.key to fromJson(it.value) }
    is JsonArray -> e.map { fromJson(it) }
    is JsonPrimitive -> if (e.isString) e.content else e.booleanOrNull ?: e.longOrNull ?: e.doubleOrNull
}

/** Kotlin values to JSON; keys that start with '_' are the server's own and are never sent. */
internal fun toJson(v: Any?): JsonElement = when (v) {
    null, Unit -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.filter { !(it.key as String).startsWith("_") }.associate { it.key as String to toJson(it.value) })
    is Iterable<*> -> JsonArray(v.map { toJson(it) })
    else -> JsonPrimitive(v.toString())
}

class StubBackend private constructor() {
    internal val st = Store()
    private val routes = mutableListOf<Route>()
    private lateinit var server: HttpServer
    private lateinit var pool: ExecutorService

    init {
        accountRoutes()
        noteRoutes()
        mediaRoutes()
        aiRoutes()
    }

    /** The base URL as app.storage.ApiBaseUrl.normalizeBaseUrl leaves it: scheme, host, port, "/api/v1/". */
    fun baseUrl(): String = "${origin()}/api/v1/"
    fun origin(): String = "http://127.0.0.1:${server.address.port}"
    fun stop() {
        server.stop(0)
        pool.shutdownNow()
    }

    // ── for tests (never reachable over HTTP) ────────────────────────────────────────────────────
    /** Adds n AI credits to a user (id, email or phone) and returns the new balance. */
    fun grantCredit(user: String, n: Int): Int = synchronized(st) {
        val u = st.find(user) ?: error("no user $user")
        u.credit += n
        st.ledger.add(u, rec("changeAmount" to n, "balanceAfter" to u.credit, "reason" to "test_grant"))
        u.credit
    }
    fun creditOf(user: String): Int = synchronized(st) { st.find(user)?.credit ?: error("no user $user") }
    fun makeAdmin(user: String) = synchronized(st) { (st.find(user) ?: error("no user $user")).admin = true }
    /** An exchange code that the billing/exchange endpoint redeems once for [credits]. */
    fun addExchangeCode(code: String, credits: Int) = synchronized(st) { st.exchangeCodes[code] = credits }
    /** An education offer that billing/edu-offer shows and that each user may apply for once, for [credits]. */
    fun setEduOffer(title: String, credits: Int) = synchronized(st) {
        st.eduOffer = rec("id" to "edu-1", "title" to title, "description" to null, "eligibility" to null, "credits" to credits)
    }
    /** The code last sent to an email address or phone number (what the mail or SMS would carry). */
    fun lastCode(target: String): String? = synchronized(st) { st.codes.entries.lastOrNull { it.key.endsWith(":$target") }?.value?.first }
    /** A pending QR login session, as the web client shows it in altalio://login?token=...; */
    fun newQrLoginToken(): String = synchronized(st) { randomToken(12).also { st.qrLogins[it] = null } }
    /** The user id that confirmed a QR login token, or null while it is pending. */
    fun qrLoginUser(token: String): String? = synchronized(st) { st.qrLogins[token] }

    // ── routing ──────────────────────────────────────────────────────────────────────────────────
    internal fun route(method: String, path: String, public: Boolean = false, locked: Boolean = true, handler: Call.() -> Any?) {
        routes += Route(method, path.split('/'), public, locked, handler)
    }
    internal fun get(path: String, public: Boolean = false, h: Call.() -> Any?) = route("GET", path, public, handler = h)
    internal fun post(path: String, public: Boolean = false, h: Call.() -> Any?) = route("POST", path, public, handler = h)
    internal fun put(path: String, h: Call.() -> Any?) = route("PUT", path, handler = h)
    internal fun patch(path: String, h: Call.() -> Any?) = route("PATCH", path, handler = h)
    internal fun delete(path: String, h: Call.() -> Any?) = route("DELETE", path, handler = h)

    private fun bind() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        pool = Executors.newCachedThreadPool { r -> Thread(r, "stub-backend").apply { isDaemon = true } }
        server.executor = pool
        server.createContext("/") { ex -> ex.use { handle(it) } }
        server.start()
    }

    private fun handle(ex: HttpExchange) {
        val segs = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val bytes = ex.requestBody.readBytes()
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }
        var status = 200
        val out: Any? = try {
            dispatch(ex.requestMethod, segs, query, ex.requestHeaders.getFirst("Content-Type"), bytes, token)
        } catch (e: HttpError) {
            status = e.httpStatus
            envelope(e.status, e.message ?: "error", e.data)
        } catch (e: Exception) {
            status = if (e is kotlinx.serialization.SerializationException || e is IllegalArgumentException) 400 else 500
            envelope(status, e.message ?: e.toString(), null)
        }
        val raw = out as? Raw ?: Raw(out.toString().encodeToByteArray(), "application/json; charset=utf-8")
        ex.responseHeaders.set("Content-Type", raw.type)
        raw.fileName?.let { ex.responseHeaders.set("Content-Disposition", "attachment; filename=\"$it\"") }
        ex.sendResponseHeaders(status, if (raw.bytes.isEmpty()) -1 else raw.bytes.size.toLong())
        if (raw.bytes.isNotEmpty()) ex.responseBody.write(raw.bytes)
    }

    private fun envelope(code: Int, message: String, data: Any?) =
        JsonObject(mapOf("code" to JsonPrimitive(code), "message" to JsonPrimitive(message), "data" to toJson(data)))

    private fun dispatch(method: String, segs: List<String>, query: Map<String, String>, type: String?, bytes: ByteArray, token: String?): Any? {
        // Files and public pages live outside /api/v1, where the app resolves relative URLs against the origin
        if (segs.size == 2 && method == "GET" && segs[0] == "uploads") return synchronized(st) { st.uploadRaw(segs[1]) }
        if (segs.size == 2 && method == "GET" && segs[0] == "s") return synchronized(st) { sharePage(st, segs[1]) }
        if (segs.size < 2 || segs[0] != "api" || segs[1] != "v1") throw HttpError(404, "not found")
        val path = segs.drop(2)
        var best: Pair<Route, Map<String, String>>? = null
        var bestLiterals = -1
        var pathMatched = false
        for (r in routes) {
            if (r.segs.size != path.size) continue
            val params = HashMap<String, String>()
            val ok = r.segs.indices.all { i ->
                val s = r.segs[i]
                if (s.startsWith("{")) { params[s.trim('{', '}')] = path[i]; true } else s == path[i]
            }
            if (!ok) continue
            pathMatched = true
            val literals = r.segs.count { !it.startsWith("{") }
            if (r.method == method && literals > bestLiterals) { best = r to params; bestLiterals = literals }
        }
        val (route, params) = best ?: throw HttpError(if (pathMatched) 405 else 404, "no route $method /${path.joinToString("/")}")
        val call = synchronized(st) { Call(this, params, query, type, bytes, token).also { if (!route.public) it.user } }
        val data = if (route.locked) synchronized(st) { route.handler(call) } else route.handler(call)
        return if (data is Raw) data else envelope(0, "success", data)
    }

    companion object {
        /** Starts a fresh, empty backend on 127.0.0.1 on a free port. */
        @JvmStatic
        fun start(): StubBackend = StubBackend().apply { bind() }
    }
}
