/*
 * Holds composable lambdas that each render a styled snackbar with the same fixed action label.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.Colors

object SnackbarLambdas {

    val snackbarLambda1: @Composable () -> Unit = {
        styledSnackbar(actionLabel = "Snackbar Action")
    }

    /**
     * Adds a red container color.
     */
    val snackbarLambda2: @Composable () -> Unit = {
        styledSnackbar(actionLabel = "Snackbar Action", containerColor = Colors.Primary.RED())
    }
}
