/*
 * Holds one shared composable lambda that shows a localized title.
 */
package app.debugger.toast

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Shared composable lambdas that capture nothing.
 */
internal object ComposableSingletons {
    /**
     * The string is looked up through stringResource each time this composes.
     */
    val titleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(resource.app.train.R.string.title_logger_settings)
        )
    }
}
