/*
 * Supplies a snackbar renderer that takes SnackbarData and picks its layout from the runtime type
 * of the data's visuals. TwoButtonSnackbarVisuals get two text buttons, each tied to its own label
 * and callback. Any other visuals fall back to the standard Material snackbar built from the data.
 * Both branches use the same rounded 16 dp shape and surface and primary colors, and all text
 * inside takes the subtitle1 style through the provided local text style.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

object TwoButtonSnackbarLambdas {

    val twoButtonSnackbarLambda1: @Composable (SnackbarData) -> Unit = { it ->
        CompositionLocalProvider(LocalTextStyle provides TextStyles.subtitle1) {
            // The safe cast gives null instead of throwing when the visuals are of another type,
            // which sends control to the fallback branch.
            val visuals = it.visuals as? TwoButtonSnackbarVisuals
            if (visuals != null) {
                // The two buttons share one text-button color set and sit 4 dp apart in the action
                // slot; no dismiss action is shown, and each button runs only the callback stored
                // in the visuals.
                Snackbar(
                    action = {
                        val colors = ButtonDefaults.textButtonColors(
                            contentColor = Colors.Primary.getPrimary(true)
                        )
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            content = {
                                TextOnlyButton(
                                    text = visuals.action1Label,
                                    onClick = visuals.onAction1Performed,
                                    colors = colors
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                TextOnlyButton(
                                    text = visuals.action2Label,
                                    onClick = visuals.onAction2Performed,
                                    colors = colors
                                )
                            }
                        )
                    },
                    dismissAction = null,
                    actionOnNewLine = false,
                    shape = RoundedCornerShape(16.dp),
                    containerColor = Colors.Surface.getSurface(true),
                    contentColor = Colors.Primary.getPrimary(true),
                    content = {
                        Text(
                            text = it.visuals.message,
                        )
                    }
                )
            } else {
                // The stock snackbar reads the message, action label and action handling from the
                // data itself, so the action color is set here to the same primary color that the
                // two-button branch uses.
                Snackbar(
                    snackbarData = it,
                    actionOnNewLine = false,
                    shape = RoundedCornerShape(16.dp),
                    containerColor = Colors.Surface.getSurface(true),
                    contentColor = Colors.Primary.getPrimary(true),
                    actionColor = Colors.Primary.getPrimary(true)
                )
            }
        }
    }
}
