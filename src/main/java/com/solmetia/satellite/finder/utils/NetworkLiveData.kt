/*
 * Reports whether the device has network connectivity as a Boolean LiveData. When the first
 * observer arrives, it posts the current state and registers a callback that posts true when a
 * network becomes available and false when one is lost. When the last observer leaves, that
 * callback is unregistered. The stored callback field links the two steps, so onInactive relies on
 * onActive having run first.
 */
package com.solmetia.satellite.finder.utils

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.os.Build.VERSION_CODES.N
import androidx.lifecycle.LiveData

class NetworkLiveData(context: Context) : LiveData<Boolean>() {

    private val appContext = context

    private var connectivityManager: ConnectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    private fun createNetworkCallback(): ConnectivityManager.NetworkCallback {
        if (SDK_INT < LOLLIPOP) throw IllegalAccessError("Should not happened")
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // postValue is used because connectivity callbacks may run off the main thread.
            override fun onAvailable(network: Network) {
                postValue(true)
            }

            override fun onLost(network: Network) {
                postValue(false)
            }
        }
        return networkCallback
    }

    @TargetApi(LOLLIPOP)
    private fun registerCallbackApi21() {
        // On API 21 to 23, the request matches networks that use either cellular or Wi-Fi
        // transport.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        connectivityManager.registerNetworkCallback(request, createNetworkCallback())
    }

    private fun refreshConnectionState() {
        // A null active network counts as disconnected, so the value is false.
        postValue(connectivityManager.activeNetworkInfo?.isConnected == true)
    }

    override fun onActive() {
        super.onActive()

        refreshConnectionState()

        when {
            // From API 24 on, only the system default network is tracked.
            SDK_INT >= N -> connectivityManager.registerDefaultNetworkCallback(createNetworkCallback())
            SDK_INT >= LOLLIPOP -> registerCallbackApi21()
        }
    }

    override fun onInactive() {
        super.onInactive()
        // The callback registered in onActive ends when the last observer stops.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

}
