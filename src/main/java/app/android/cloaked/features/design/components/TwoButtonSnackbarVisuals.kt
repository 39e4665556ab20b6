/*
 * Snackbar visuals that carry a message and two labelled actions, each with its own callback,
 * shown Long by default.
 */
package app.android.cloaked.features.design.components

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

data class TwoButtonSnackbarVisuals(
    override val duration: SnackbarDuration = SnackbarDuration.Long,
    override val message: String,
    val action1Label: String,
    val onAction1Performed: () -> Unit,
    val action2Label: String,
    val onAction2Performed: () -> Unit,
) : SnackbarVisuals {
    /**
     * Null and false switch off the single built-in action and the dismiss button that
     * SnackbarVisuals defines, so only the two pairs above carry actions.
     */
    override val actionLabel: String? = null
    override val withDismissAction: Boolean = false
}
