/*
 * The closed set of experiment kinds; Pricing also defines a Payload with nullable offering ids
 * and a discount percentage.
 */
package app.android.cloaked.utils.featureflags

sealed interface ProductExperiment {
    data object Onboarding : ProductExperiment
    data object Pricing : ProductExperiment {
        data class Payload(
            val offeringId: String?,
            val earlyBirdOfferingId: String?,
            val earlyBirdDiscountPercentage: Int?
        )
    }
}
