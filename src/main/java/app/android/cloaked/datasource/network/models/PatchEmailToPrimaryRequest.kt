package app.android.cloaked.datasource.network.models

import json.SerializedNameAnnotation

/**
 * Body holds only the primary flag for the email.
 */
internal class PatchEmailToPrimaryRequest(
    @SerializedNameAnnotation("primary") private var primary: Boolean
)
