package com.selnevex.chat.util.network

import android.content.Context
import android.net.ConnectivityManager

/** Connectivity checks (needs ACCESS_NETWORK_STATE). */
object NetworkUtils {
    /** True when the device has an active network that is connected. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val info = cm.activeNetworkInfo ?: return false
        return info.isConnected
    }
}
