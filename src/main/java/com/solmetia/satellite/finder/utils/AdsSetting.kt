package com.solmetia.satellite.finder.utils

import androidx.annotation.Keep
import d.a.d.t.c_2

/**
 * Every placement defaults to shown with priority 0 unless the config overrides it.
 */
@Keep
data class AdsSetting (

    @field:c_2("Splash_Native")
    val splash_Native: RemoteAdConfiguration = RemoteAdConfiguration(true,0),

    @field:c_2("Splash_Interstitial")
    val splash_Interstitial: RemoteAdConfiguration = RemoteAdConfiguration(true,0),

    @field:c_2("Home_Native")
    val home_Native: RemoteAdConfiguration = RemoteAdConfiguration(true,0),

)
