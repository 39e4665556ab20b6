/*
 * Draws a rounded, bordered row that looks like an input field but works as a button that opens a
 * picker. A tap first hides the soft keyboard and then calls the given handler. While the value is
 * empty, only the label is shown, in the main text style. Once a value exists, the label becomes a
 * dimmed hint above it. The border switches to the alert color when isAlert is set, and a
 * drop-down arrow marks the row as a picker.
 */
package app.android.cloaked.features.profile.address.inputform

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.android.cloaked.features.design.components.BasicInputFieldDefaults
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.PreviewWrapper

@Composable
fun AddressFieldPickerContainer(
    isAlert: Boolean = false,
    label: String,
    value: String,
    onClick: () -> Unit
) {
    // Only the border takes this color; the text colors stay the same whatever isAlert is.
    val color = if (isAlert) {
        Colors.Alert.getAlert()
    } else {
        Colors.Primary.getPrimaryStrong()
    }
    // May be null when no keyboard controller is available, which is why hide uses a safe call.
    val localFocusManager = LocalSoftwareKeyboardController.current
    // The same 20 dp rounded shape is given to the border and the surface so the outline and fill
    // corners line up.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, color, RoundedCornerShape(20.dp)),
        shape = RoundedCornerShape(20.dp),
        color = BasicInputFieldDefaults.rememberPrimaryVariantColor().value,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = BasicInputFieldDefaults.Height)
                    .clickable {
                        // Hides the keyboard before the handler runs, so a text field focused
                        // earlier does not keep it open.
                        localFocusManager?.hide()
                        onClick()
                    }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // For example, label Country with value United States shows the two-line layout;
                // with an empty value only Country appears.
                if (value.isNotEmpty()) {
                    // weight(1f) lets the text take the free width and pushes the arrow to the end
                    // of the row.
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = label,
                            color = Colors.Primary.getPrimaryDisabled(),
                            style = TextStyles.hint
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = value,
                            color = Colors.Primary.getPrimary(),
                            style = TextStyles.captionLarge
                        )
                    }
                } else {
                    Text(
                        text = label,
                        modifier = Modifier
                            .weight(1f),
                        color = Colors.Primary.getPrimary(),
                        style = TextStyles.captionLarge
                    )
                }
                Spacer(modifier = Modifier.width(16.dp))
                // Decorative only; the null description leaves the row's text as what
                // accessibility services read.
                Icon(
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .padding(4.dp),
                    tint = Colors.Primary.getPrimary()
                )
            }
        }
    )
}

@Preview
@Composable
private fun AddressFieldPickerContainerPreview() {
    // Previews the filled case, with the label shown as a hint above the value.
    PreviewWrapper {
        AddressFieldPickerContainer(
            label = "Country",
            value = "United States",
            onClick = {}
        )
    }
}
