package app.android.cloaked.features.home.subscription

import java.time.LocalDateTime

/**
 * Data class representing Early Bird Sale information
 *
 * @property endTime The time when the Early Bird Sale ends
 * @property discountPercentage The discount percentage offered
 */
data class EarlyBirdSaleData(
    val endTime: LocalDateTime,
    val discountPercentage: Int,
)
