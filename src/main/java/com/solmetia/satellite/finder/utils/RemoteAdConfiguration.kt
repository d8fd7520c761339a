/*
 * Gson-mapped setting for one ad placement: whether to show it and its priority.
 */
package com.solmetia.satellite.finder.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdConfiguration (
    @field:SerializedName("isShow")
    val show: Boolean = false,

    @field:SerializedName("priority")
    val priority: Int = 0,
)
