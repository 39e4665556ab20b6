package app.android.cloaked.datasource.network.models.cards

import serialization.SerializedNameAnnotation

/**
 * Request body that toggles default merchant locking.
 */
data class UpdateDefaultMerchantLockingRequest(
    @SerializedNameAnnotation("is_merchant_locked") private val isMerchantLocked: Boolean,
)
