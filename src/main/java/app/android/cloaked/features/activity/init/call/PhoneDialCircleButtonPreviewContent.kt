/*
 * Shows the dial key for 9 with letters WXYZ in a 76.dp circle, wired to a click handler that does
 * nothing.
 */
package app.android.cloaked.features.activity.init.call

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PhoneDialCircleButtonPreview() {
    PhoneDialCircleButton(
        modifier = Modifier.size(76.dp),
        number = "9",
        alphabet = "wxyz",
        onClick = PhoneDialCircleButtonPreviewOnValueChange
    )
}
