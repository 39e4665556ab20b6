package app.android.cloaked.utils.featureflags

/**
 * A current A/B test for a particular type of experiment, including the variant
 * of the experiment the user is part of and any payload data the server sent.
 */
data class ProductExperimentInfo<T : ProductExperiment>(
    val type: T,
    val variant: String,
    val payload: Map<String, Any>?
)

/**
 * Parses the first layer of a pricing experiment payload. For example:
 * ```
 * "default": {
 *   "revenuecat_offering_id": "default",
 *   "discount_percentage": 0
 * },
 * "early_bird": {
 *   "revenuecat_offering_id": "early_bird_0",
 *   "discount_percentage": 67,
 *   "description": "* I acknowledge this is an agreement that I will be paying the same price for the next"
 * }
 * ```
 */
fun ProductExperimentInfo<ProductExperiment.Pricing>?.toPricingPayload(): ProductExperiment.Pricing.Payload? {
    /**
     * A null info or null payload yields null, while a present payload always yields an object,
     * possibly with all fields null.
     */
    return this?.payload?.let { payload ->
        val offeringId = (payload["default"] as? Map<*, *>)?.get("revenuecat_offering_id") as? String
        val earlyBirdOfferingId = (payload["early_bird"] as? Map<*, *>)?.get("revenuecat_offering_id") as? String
        // Only an Int is accepted, so 67 parses but 67.0 or "67" gives null.
        val earlyBirdDiscountPercentage = (payload["early_bird"] as? Map<*, *>)?.get("discount_percentage") as? Int
        ProductExperiment.Pricing.Payload(offeringId, earlyBirdOfferingId, earlyBirdDiscountPercentage)
    }
}
