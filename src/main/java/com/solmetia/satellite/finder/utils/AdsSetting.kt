/*
 * Maps three ad placements from JSON through Gson names; built without arguments, each placement
 * defaults to a configuration with show true and priority 0.
 */
package com.solmetia.satellite.finder.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdsSetting (

    @field:SerializedName("Splash_Native")
    val splash_Native: RemoteAdConfiguration = RemoteAdConfiguration(true,0),

    @field:SerializedName("Splash_Interstitial")
    val splash_Interstitial: RemoteAdConfiguration = RemoteAdConfiguration(true,0),

    @field:SerializedName("Home_Native")
    val home_Native: RemoteAdConfiguration = RemoteAdConfiguration(true,0),

)
