/*
 * Request body setting the default merchant-lock flag, written as is_merchant_locked.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.SerializedName

data class UpdateDefaultMerchantLockingRequest(
    @SerializedName("is_merchant_locked") private val isMerchantLocked: Boolean,
)
