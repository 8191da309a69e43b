/*
 * Takes the first non-null location fix, stops further updates for this listener, and stores the
 * fix's longitude and latitude on the player. Null fixes and status or provider events are
 * ignored.
 */
package com.fenlazo.global.app.widget

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

class BaseVideoPlayerLocationListener(private val locationManager: Any?, private val videoPlayer: BaseVideoPlayer) : LocationListener {
    override fun onLocationChanged(location: Location?) {
        if (location != null) {
            // The manager arrives as Any?, so any cast or removal exception is swallowed and the
            // coordinates are still stored.
            try {
                (locationManager as LocationManager?)?.removeUpdates(this)

            } catch (e: Exception) {
            }
            videoPlayer.gpsLongitude=location.longitude
            videoPlayer.gpsLatitude=location.latitude
        }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String?) {
    }

    override fun onProviderDisabled(provider: String?) {
    }
}
