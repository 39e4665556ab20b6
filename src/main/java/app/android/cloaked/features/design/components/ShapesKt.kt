package app.android.cloaked.features.design.components

import k0.a_2

/** Cached composable lambdas used by the shapes file. */
object `ComposableSingletons$ShapesKt` {
    /**
     * Shared wrapper for the shapes lambda, with a fixed group key.
     */
    @JvmField
    val lambda1: a_2 = a_2(389633029, ShapesLambda1, false)
}
