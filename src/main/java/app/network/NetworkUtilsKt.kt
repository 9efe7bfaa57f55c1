/*
 * Delegating extensions for per-network capability lookup, capability checks and callback removal.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.networkCapabilitiesOf(network: Network?): NetworkCapabilities? = getNetworkCapabilities(network)

fun NetworkCapabilities.hasCapability(capability: Int): Boolean = hasCapability(capability)

/**
 * Removes a callback given to registerDefaultCallback; pass that same instance.
 */
fun ConnectivityManager.unregisterDefaultCallback(networkCallback: ConnectivityManager.NetworkCallback) = unregisterNetworkCallback(networkCallback)
