/*
 * Reads the connectivity manager's active network as a nullable extension property.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network

val ConnectivityManager.activeNetworkOf: Network? get() = activeNetwork
