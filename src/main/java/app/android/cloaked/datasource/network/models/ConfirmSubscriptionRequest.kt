/*
 * Request body confirming a purchased subscription product with the backend; provider defaults to
 * revenuecat unless the caller passes another.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class ConfirmSubscriptionRequest(
    @SerializedName(value = "product_identifier")
    val productId: String,

    @SerializedName(value = "provider")
    val provider: String = "revenuecat"
)
