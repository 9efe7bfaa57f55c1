/*
 * Builds an environment snapshot from a location fix the system already holds and keeps a copy in
 * the environment_tag_cache preferences. When the permission check passes and a fix exists, it
 * makes a fresh snapshot that reuses the stored address, saves it and returns it. Otherwise it
 * returns the last stored snapshot, or null when hasContent rejects that snapshot. No new location
 * request is made, so the result is only as recent as the providers' last fix.
 */
package app.storage

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat

/**
 * 环境定位：只用系统已缓存的位置（不阻塞），缺权限时回退到上次缓存的快照。
 */
internal class EnvironmentLocationTask(private val context: Context) {
    suspend fun run(): EnvironmentSnapshot? {
        // Only the coarse location permission is checked here; without it the code goes straight
        // to the stored fallback at the end.
        val fineGranted =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

        val location = if (fineGranted) {
            val manager =
                context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (manager != null) {
                // Each provider query is wrapped, so a disabled provider, a missing fix or a
                // thrown exception drops only that provider; when none is left, location is null.
                listOf(LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
                    .mapNotNull { provider ->
                        runCatching {
                            if (manager.isProviderEnabled(provider)) manager.getLastKnownLocation(provider) else null
                        }.getOrNull()
                    }
                    // 最新的优先；时间相同时取精度半径更小的
                    .maxWithOrNull(compareBy<Location>({ it.time }, { -it.accuracy }))
            } else {
                null
            }
        } else {
            null
        }

        val snapshot = if (location != null) {
            val previous = context.applicationContext
                .getSharedPreferences("environment_tag_cache", Context.MODE_PRIVATE)
            val cachedLatitude = previous.getString("lat", null)?.toDoubleOrNull()
            val cachedLongitude = previous.getString("lng", null)?.toDoubleOrNull()
            val cachedAddress = previous.getString("address", null)
            val cachedCapturedAt = previous.getLong("captured_at", 0L)
            // The stored entry is read only to reuse its address, and only when hasContent accepts
            // it; the coordinates and time come from the fresh fix.
            val cached = EnvironmentSnapshot(
                latitude = cachedLatitude,
                longitude = cachedLongitude,
                address = cachedAddress,
                capturedAtMillis = cachedCapturedAt
            ).takeIf(::hasContent)
            val resolvedAddress = cached?.address
            // A fix time of zero or less is replaced with the current time, so capturedAtMillis is
            // always positive on this path.
            EnvironmentSnapshot(
                latitude = location.latitude,
                longitude = location.longitude,
                address = resolvedAddress,
                capturedAtMillis = location.time.takeIf { it > 0 } ?: System.currentTimeMillis()
            )
        } else {
            null
        }

        if (snapshot != null) {
            if (hasContent(snapshot)) {
                val preferences = context.applicationContext
                    .getSharedPreferences("environment_tag_cache", Context.MODE_PRIVATE)
                preferences.edit().apply {
                    // Each coordinate is written as a string when present and its key is removed
                    // when it is null, so a stale value from an earlier snapshot cannot survive.
                    if (snapshot.latitude?.let { latitude -> putString("lat", latitude.toString()) } == null) {
                        remove("lat")
                    }
                    if (snapshot.longitude?.let { longitude -> putString("lng", longitude.toString()) } == null) {
                        remove("lng")
                    }
                    // The address is trimmed before it is saved; a null or blank address removes
                    // the stored key.
                    snapshot.address
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { address ->
                            if (putString("address", address) == null) remove("address")
                        } ?: remove("address")
                    putLong("captured_at", snapshot.capturedAtMillis)
                    apply()
                }
            }
            return snapshot
        }

        // Fallback when there is no usable fix: return what was last saved, and read any
        // unparsable coordinate as null.
        val preferences = context.applicationContext
            .getSharedPreferences("environment_tag_cache", Context.MODE_PRIVATE)
        return EnvironmentSnapshot(
            latitude = preferences.getString("lat", null)?.toDoubleOrNull(),
            longitude = preferences.getString("lng", null)?.toDoubleOrNull(),
            address = preferences.getString("address", null),
            capturedAtMillis = preferences.getLong("captured_at", 0L)
        ).takeIf(::hasContent)
    }
}
