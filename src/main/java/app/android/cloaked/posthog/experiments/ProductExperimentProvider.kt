/*
 * Looks up information for a product experiment, typed to that same experiment, with a nullable
 * result.
 */
package app.android.cloaked.posthog.experiments

import app.android.cloaked.utils.featureflags.ProductExperiment
import app.android.cloaked.utils.featureflags.ProductExperimentInfo

interface ProductExperimentProvider {
    fun <T: ProductExperiment> getExperimentInfo(experiment: T): ProductExperimentInfo<T>?
}
