/*
 * Request body whose single JSON field, primary, sets an email's primary status.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class PatchEmailToPrimaryRequest(
    @SerializedName("primary") private var primary: Boolean
)
