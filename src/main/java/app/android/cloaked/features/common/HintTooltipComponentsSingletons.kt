package app.android.cloaked.features.common

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the composable lambda that shows the hint tooltip content
 */
object HintTooltipComponentsSingletons {
    /**
     * Built once and reused, so every caller gets the same lambda instance.
     */
    val hintTooltipLambda: ComposableLambda = composableLambdaInstance(1563049318, false, HintTooltipPreviewLambda)
}
