/*
 * Wraps one boolean that Gson reads from the JSON field named data.
 */
package app.android.cloaked.features.login

import com.google.gson.annotations.SerializedName

data class AllowExitEventResponse (
    @SerializedName("data")
    val value: Boolean
)
