/*
 * Gson body holding one primary flag.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * As a plain class, it uses identity equality.
 */
class PatchPhoneToPrimaryRequest(
    @SerializedName("primary") private var primary: Boolean,
)
