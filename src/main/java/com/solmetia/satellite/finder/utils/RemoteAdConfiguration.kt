package com.solmetia.satellite.finder.utils

import androidx.annotation.Keep
import d.a.d.t.c_2

/**
 * Unlike AdsSetting's defaults, a bare instance is hidden with priority 0.
 */
@Keep
data class RemoteAdConfiguration (
    @field:c_2("isShow")
    val show: Boolean = false,

    @field:c_2("priority")
    val priority: Int = 0,
)
