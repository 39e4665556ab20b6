/*
 * Composable lambda that calls HintToolTipContent with the add-workspace title and hint strings
 * and default colors.
 */
package app.android.cloaked.features.common

import androidx.compose.runtime.Composable
import app.android.cloaked.R

/**
 * The button action passed here is a no-op.
 */
internal val HintTooltipPreviewLambda: @Composable () -> Unit = {
    HintToolTipContent(
        titleRes = R.string.add_workspace,
        messageRes = R.string.add_workspace_hint_text,
        colors = defaultColors(),
        buttonAction = HintTooltipDismissLambda
    )
}
