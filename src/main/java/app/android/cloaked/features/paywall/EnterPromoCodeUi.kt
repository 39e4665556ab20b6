/*
 * Renders the promo code entry: a full-width text field with an error caption, error styling and a
 * warning icon that appear only when the state reports an error. The composable holds no state of
 * its own. What it shows comes from PromoCodeUiState, and each edit or keyboard Done is passed to
 * the caller through the two callbacks.
 */
package app.android.cloaked.features.paywall

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.android.cloaked.R
import app.android.cloaked.features.design.components.OutlinedTextField
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.PreviewContainer

@Composable
fun EnterPromoCodeUi(
    onPromoCodeInputChanged: (String) -> Unit,
    onConfirmClicked: () -> Unit,
    state: PromoCodeUiState
) {
    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caption and its 8dp spacer are composed only while showError is true, so the field
        // moves down by their combined height when an error appears.
        if (state.showError) {
            // End alignment across the full width places the caption at the right edge, above the
            // field.
            Text(
                text = stringResource(R.string.promocode_error),
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Alert.alert,
                textAlign = TextAlign.End,
                style = TextStyles.captionLarge
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // The caption, isError and the trailing icon all read showError, so they switch on and off
        // together.
        OutlinedTextField(
            value = state.currentInput,
            onValueChange = onPromoCodeInputChanged,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.promocode_label),
            isError = state.showError,
            keyboardOptions = KeyboardOptions(autoCorrect = false, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                onConfirmClicked()
            }),
            trailingIcon = {
                if (state.showError) {
                    // The icon is decorative. Without an error the trailing slot emits nothing.
                    Icon(
                        imageVector = Icons.Filled.Warning,
                        contentDescription = null, // decorative icon only; error is communicated via helper text above and isError on field
                        tint = Colors.Alert.alert
                    )
                }
            },
        )
    }
}

@Preview
@Composable
private fun EnterPromoCodeUiPreview() {
    PreviewContainer {
        // With empty input and showError false, the preview shows only the plain labelled field.
        // Its callbacks do nothing.
        EnterPromoCodeUi(
            onPromoCodeInputChanged = {},
            onConfirmClicked = {},
            state = PromoCodeUiState(currentInput = "", showError = false)
        )
    }
}
