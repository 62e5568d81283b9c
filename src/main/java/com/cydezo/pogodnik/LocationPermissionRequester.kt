package com.cydezo.pogodnik

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Finds the device position with the framework's LocationManager (the newest last known fix,
 * else one current fix) and its address with Geocoder. Without a location permission it only
 * asks for one, with the given request code, and the caller tries again from the answer.
 */
class LocationPermissionRequester(private val activity: Activity, private val context: Context) {

    /**
     * The callback runs on the main thread with the address (null when the geocoder has none)
     * and (latitude, longitude), or with (null, null) when no position is to be had.
     */
    fun request(requestCode: Int, callback: (Address?, Pair<Double, Double>?) -> Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                requestCode
            )
            return
        }
        val manager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = manager.getProviders(true)
        val lastKnown = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (lastKnown != null) {
            deliver(lastKnown, callback)
            return
        }
        val provider = providers.firstOrNull()
        if (provider == null) {
            callback(null, null)
            return
        }
        LocationManagerCompat.getCurrentLocation(
            manager, provider, null as android.os.CancellationSignal?, ContextCompat.getMainExecutor(context)
        ) { location ->
            if (location != null) deliver(location, callback) else callback(null, null)
        }
    }

    private fun deliver(location: Location, callback: (Address?, Pair<Double, Double>?) -> Unit) {
        val position = Pair(location.latitude, location.longitude)
        CoroutineScope(Dispatchers.Main).launch {
            val address = withContext(Dispatchers.IO) {
                try {
                    @Suppress("DEPRECATION")
                    Geocoder(context, Locale.getDefault()).getFromLocation(position.first, position.second, 1)?.firstOrNull()
                } catch (e: Exception) {
                    Log.e("LocationPermissionRequester", "Geocoder failed", e)
                    null
                }
            }
            callback(address, position)
        }
    }
}
