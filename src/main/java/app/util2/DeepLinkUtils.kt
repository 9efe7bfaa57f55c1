/*
 * Turns scanned text into a typed ScanResult and computes square frames for scan results and for
 * the scan guide. parseDeepLink matches the lowercased input against fixed scheme prefixes and
 * reads the values it needs through getQueryParam. buildMeshUrl writes the mesh form that
 * parseDeepLink reads back, and getQueryParam URL-decodes what buildMeshUrl URL-encoded. The two
 * frame functions are pure geometry: computeDetectedFrame works in rotated image pixels and
 * computeGuideFrame in container units.
 */
package app.util2

import app.scan.DeviceScanPayload
import app.scan.LocalMeshScanPayload
import app.scan.MeshKind
import app.scan.ScanDetectedFrame
import app.scan.ScanGuideFrame
import app.scan.ScanImagePoint
import app.scan.ScanResult

/**
 * Prefixes are matched case-insensitively, but values are read from the trimmed original, so they
 * keep their case. Any link that lacks its required value falls back to ScanText with the trimmed
 * input.
 */
fun parseDeepLink(content: String): ScanResult {
    val trimmed = content.trim()
    if (trimmed.isEmpty()) return ScanResult.ScanText(trimmed)
    val lower = trimmed.lowercase()
    return when {
        lower.startsWith("altalio://login") -> {
            val token = getQueryParam(trimmed, "token")
            if (token.isNullOrBlank()) ScanResult.ScanText(trimmed) else ScanResult.LoginToken(token)
        }
        lower.startsWith("altalio://invite") -> {
            val code = getQueryParam(trimmed, "code")
            if (code.isNullOrBlank()) ScanResult.ScanText(trimmed) else ScanResult.InviteCode(code)
        }
        lower.startsWith("altalio://mesh/") || lower.startsWith("altalio://local-mesh/") -> {
            // Normalize the deep link URL (trim surrounding whitespace)
            val normalizedUrl = trimmed.trim()
            val normalizedLower = normalizedUrl.lowercase()
            val isHelloPacket = normalizedLower.startsWith("altalio://mesh/hello") || 
                               normalizedLower.startsWith("altalio://local-mesh/hello")
            
            val local = when {
                isHelloPacket ||
                    normalizedLower.startsWith("altalio://mesh/response") ||
                    normalizedLower.startsWith("altalio://local-mesh/response") -> {
                    val kind = if (isHelloPacket) MeshKind.Hello 
                               else MeshKind.Response
                    // Read the data parameter, falling back to payload
                    val dataParam = getQueryParam(normalizedUrl, "data")
                        ?: getQueryParam(normalizedUrl, "payload")
                    
                    // Validate data parameter:
                    // - Must not be null
                    // - Must not be blank after trimming
                    val data = dataParam?.trim()?.takeIf { 
                        it.isNotBlank()
                    }
                    if (data != null) {
                        ScanResult.LocalMeshScan(
                            payload = LocalMeshScanPayload(
                                kind = kind,
                                data = data,
                            )
                        )
                    } else {
                        null
                    }
                }
                else -> null
            }
            // If parsing failed, return original content as text
            local ?: ScanResult.ScanText(trimmed)
        }
        // Any one non-blank value among token, code or auth_code, and key or device_key yields a
        // DevicePayload. Each alias is read only when the first name is absent, not when it is
        // empty.
        lower.startsWith("altalio://device") || lower.startsWith("altalio://devices/connect") -> {
            // Support both ?token= and ?code= parameters
            val deviceToken = getQueryParam(trimmed, "token")
            val authCode = getQueryParam(trimmed, "code") ?: getQueryParam(trimmed, "auth_code")
            val deviceKey = getQueryParam(trimmed, "key") ?: getQueryParam(trimmed, "device_key")
            
            // At least one parameter must be present
            if (deviceToken.isNullOrBlank() && authCode.isNullOrBlank() && deviceKey.isNullOrBlank()) {
                ScanResult.ScanText(trimmed)
            } else {
                val payload = DeviceScanPayload(
                    pairingToken = deviceToken,
                    authCode = authCode,
                    deviceName = getQueryParam(trimmed, "name") ?: getQueryParam(trimmed, "device_name"),
                    platform = getQueryParam(trimmed, "platform"),
                    deviceType = getQueryParam(trimmed, "type") ?: getQueryParam(trimmed, "device_type"),
                    deviceKey = deviceKey,
                    appVersion = getQueryParam(trimmed, "version") ?: getQueryParam(trimmed, "app_version"),
                )
                ScanResult.DevicePayload(payload)
            }
        }
        // Plain web URLs are checked only after every app scheme has failed to match. Anything
        // else stays text.
        lower.startsWith("http://") || lower.startsWith("https://") -> ScanResult.ScanUrl(trimmed)
        else -> ScanResult.ScanText(trimmed)
    }
}

/** Build mesh deep link: altalio://mesh/<kind path>?data=<data> (data URL-encoded). */
fun buildMeshUrl(kind: MeshKind, text: String): String {
    // Normalize data: trim surrounding whitespace
    val normalizedData = text.trim()
    // URLEncoder turns spaces into '+' and escapes '&' and '=', which URLDecoder in getQueryParam
    // reverses. For example, "a b&c" travels as "a+b%26c".
    val encoded = try {
        java.net.URLEncoder.encode(normalizedData, "UTF-8")
    } catch (_: Throwable) {
        normalizedData
    }
    // Always writes the mesh form, never local-mesh, and always uses the data parameter.
    return "altalio://mesh/${kind.path}?data=$encoded"
}

/**
 * Takes everything after the first '?' and returns the decoded value of the first pair whose name
 * matches exactly, case-sensitively. For example, "x?a=1&b=c%3Dd" with name "b" gives "c=d".
 * Returns null when there is no '?' or no matching pair.
 */
private fun getQueryParam(uri: String, name: String): String? {
    val q = uri.substringAfter('?', "")
    if (q.isEmpty()) return null
    // A pair needs a non-empty name before its first '=', so "=v" and bare "flag" never match. The
    // value is everything after that first '='.
    return q.split('&').firstOrNull { it.indexOf('=') > 0 && it.substring(0, it.indexOf('=')) == name }
        ?.let { it.substring(it.indexOf('=') + 1) }
        ?.let { try { java.net.URLDecoder.decode(it, "UTF-8") } catch (_: Throwable) { it } }
}

/**
 * Rotates the finite detected points into the displayed orientation and returns a padded
 * square around them, clamped to the rotated image bounds; null if there is nothing to frame.
 */
fun computeDetectedFrame(
    points: ArrayList<ScanImagePoint>,
    imageWidth: Int,
    imageHeight: Int,
    rotationDegrees: Int,
): ScanDetectedFrame? {
    if (points.isEmpty()) return null
    // Sizes below 1 are treated as 1 so the clamping bounds below stay positive.
    val width = (if (imageWidth < 1) 1 else imageWidth).toFloat()
    val height = (if (imageHeight < 1) 1 else imageHeight).toFloat()
    // Normalises into 0..359, so -90 becomes 270 and 450 becomes 90. Angles that are not multiples
    // of 90 leave the points and the dimensions unrotated.
    val rotation = (rotationDegrees % 360 + 360) % 360
    val rotatedWidth = if (rotation == 90 || rotation == 270) height else width
    val rotatedHeight = if (rotation == 90 || rotation == 270) width else height
    val rotated = points
        .filter { it.x.isFinite() && it.y.isFinite() }
        .map { point ->
            when (rotation) {
                // Clockwise turn: in a 100×50 image, the point (10, 20) maps to (30, 10) inside
                // the rotated 50×100 image.
                90 -> ScanImagePoint(height - point.y, point.x)
                180 -> ScanImagePoint(width - point.x, height - point.y)
                270 -> ScanImagePoint(point.y, width - point.x)
                else -> point
            }
        }
    if (rotated.isEmpty()) return null
    // The box is measured after clamping each coordinate into the rotated image, so points outside
    // the image only stretch it to the edge.
    val minX = rotated.minOf { it.x.coerceIn(0f, rotatedWidth) }
    val maxX = rotated.maxOf { it.x.coerceIn(0f, rotatedWidth) }
    val minY = rotated.minOf { it.y.coerceIn(0f, rotatedHeight) }
    val maxY = rotated.maxOf { it.y.coerceIn(0f, rotatedHeight) }
    val extent = maxOf(maxX - minX, maxY - minY)
    // A zero extent means all clamped points coincide, leaving nothing to frame.
    if (extent <= 0f) return null
    val paddingRatio = 0.18f
    // The side is 1.18 times the larger box span, at least 1 and at most the shorter image side.
    // For example, an extent of 100 in a 640×480 image gives 118.
    val side = ((paddingRatio.coerceAtLeast(0f) + 1f) * extent)
        .coerceAtLeast(1f)
        .coerceAtMost(minOf(rotatedWidth, rotatedHeight))
    val half = side / 2f
    // The frame is centred on the box, then pushed back inside the image. A centre x of 20 with
    // half 59 gives -39, which clamps to 0.
    val left = ((minX + maxX) / 2f - half).coerceIn(0f, (rotatedWidth - side).coerceAtLeast(0f))
    val top = ((minY + maxY) / 2f - half).coerceIn(0f, (rotatedHeight - side).coerceAtLeast(0f))
    return ScanDetectedFrame(left, top, side, side, rotatedWidth, rotatedHeight)
}

/** Computes a horizontally centred square guide frame inside the given container. */
fun computeGuideFrame(
    containerWidth: Float,
    containerHeight: Float,
    minSize: Float,
    maxSize: Float,
    margin: Float,
    verticalOffset: Float,
): ScanGuideFrame {
    val width = containerWidth.coerceAtLeast(0f)
    val height = containerHeight.coerceAtLeast(0f)
    val safeMargin = margin.coerceAtLeast(0f)
    val availableWidth = (width - safeMargin * 2f).coerceAtLeast(0f)
    // The lower bound is capped at the width left after both margins, so a large minSize cannot
    // overflow the container.
    val lowerSize = minSize.coerceAtLeast(0f).coerceAtMost(availableWidth)
    // The size is 72% of the width, kept between lowerSize and the capped maxSize. The upper bound
    // is forced to at least lowerSize so coerceIn gets a valid range. With width 400, margin 16,
    // minSize 200 and maxSize 280, 288 becomes 280.
    val size = (0.72f * width).coerceIn(
        lowerSize,
        maxSize.coerceAtLeast(lowerSize).coerceAtMost(availableWidth).coerceAtLeast(lowerSize),
    )
    // This can be negative when the frame is taller than the container. Both top bounds then
    // collapse to 0.
    val remainingHeight = height - size
    val maxTop = (remainingHeight - safeMargin).coerceAtLeast(0f)
    val minTop = safeMargin.coerceAtMost(maxTop)
    // Only a positive verticalOffset applies, lifting the frame. With height 800 and size 280, 260
    // becomes 220 for an offset of 40 and stays inside [16, 504].
    val centeredTop = remainingHeight / 2f - verticalOffset.coerceAtLeast(0f)
    return ScanGuideFrame((width - size) / 2f, centeredTop.coerceIn(minTop, maxTop), size)
}
