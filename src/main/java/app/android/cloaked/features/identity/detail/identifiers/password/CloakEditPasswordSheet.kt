/*
 * Builds the add/edit password sheet from a Hilt view model. The outer composable turns error
 * events into toasts and hands the view model to the content as both its state and its action
 * interface. The content collects three flows: uiState for the typed password and its strength,
 * loading, and the generator model. It rebuilds on each change. Every control calls straight back
 * into an action, and every input is disabled while loading is true, so nothing can be changed in
 * that time.
 */
package app.android.cloaked.features.identity.detail.identifiers.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.BasicInputField
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.StyledSwitch
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.compose.sheetContentPadding
import app.android.cloaked.utils.ui.ext.showToast

/**
 * The add/edit password sheet of an identity (Destination.CloakEditPasswordBottomSheet): the
 * password field with its strength, the generator's options and the save button.
 */
@Composable
fun CloakEditPasswordSheet() {
    val viewModel: CloakEditPasswordViewModel = hiltViewModel()
    val context = LocalContext.current

    // Each error becomes a toast whose text toErrorMessage builds from the context; no error state
    // is kept on screen.
    viewModel.errorEvents.collectFlowActivityResumed { error ->
        error.toErrorMessage(context).showToast(context)
    }

    // The same view model fills both roles, while regenerate is passed separately as a plain
    // reference to generatePassword.
    CloakEditPasswordContent(
        states = viewModel,
        actions = viewModel,
        onRegenerate = viewModel::generatePassword,
    )
}

@Composable
fun CloakEditPasswordContent(
    states: CloakEditPasswordStates,
    actions: CloakEditPasswordActions,
    onRegenerate: () -> Unit,
) {
    // Reading through by delegates recomposes the content whenever any of the three flows emits.
    val uiState by states.uiState.collectAsLifecycleState()
    val loading by states.loading.collectAsLifecycleState()
    val model by states.generationModel.collectAsLifecycleState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .sheetContentPadding(),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.general_password),
                modifier = Modifier.weight(1f),
                color = Colors.Primary.getPrimary(),
                style = TextStyles.labelSmall,
            )
            // The close button calls dismiss directly, with no check for what has been typed.
            IconButton(onClick = actions::dismiss) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null, tint = Colors.Primary.getPrimary())
            }
        }
        Spacer(modifier = Modifier.height(16.dp))

        // Typing goes through updatePasswordInput and the field only shows uiState.passwordInput,
        // so the view model decides what text stays. The trailing regenerate button is the one
        // control that bypasses actions, yet it is blocked while loading like the rest.
        BasicInputField(
            value = uiState.passwordInput,
            onValueChange = actions::updatePasswordInput,
            modifier = Modifier.fillMaxWidth(),
            enabled = !loading,
            trailingIcon = {
                IconButton(onClick = onRegenerate, enabled = !loading) {
                    Icon(imageVector = Icons.Filled.Refresh, contentDescription = null, tint = Colors.Primary.getPrimary())
                }
            },
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The when covers every PasswordStrength value, so adding a level without a label stops
        // the build; EMPTY gets its own text rather than hiding the line.
        Text(
            text = stringResource(
                when (uiState.passwordStrength) {
                    PasswordStrength.EMPTY -> R.string.general_managePasswordStrengthEmpty
                    PasswordStrength.WEAK -> R.string.general_managePasswordStrengthWeak
                    PasswordStrength.MEDIUM -> R.string.general_managePasswordStrengthMedium
                    PasswordStrength.STRONG -> R.string.general_managePasswordStrengthStrong
                }
            ),
            color = Colors.Primary.getPrimaryDisabled(),
            style = TextStyles.footnote,
        )
        Spacer(modifier = Modifier.height(24.dp))

        // The length runs between the model's bounds, which change between words and characters.
        Text(
            text = "${model.selectedLength}",
            color = Colors.Primary.getPrimary(),
            style = TextStyles.captionLarge,
        )
        // The slider works in floats: the Int bounds are converted for valueRange, and setLength
        // receives the raw Float. With minLength 8 and maxLength 32, a drag can report 12.4f, and
        // turning that into a length is left to the action.
        Slider(
            value = model.selectedLength.toFloat(),
            onValueChange = actions::setLength,
            valueRange = model.minLength.toFloat()..model.maxLength.toFloat(),
            enabled = model.enableLength && !loading,
        )
        // Each switch below is enabled only when the model allows that option and nothing is
        // loading; the Letters row drives setLowercaseEnabled.
        Spacer(modifier = Modifier.height(8.dp))

        // Each toggle goes to the view model action that changes its flag.
        GeneratorOptionRow(
            label = stringResource(R.string.password_generator_letters),
            checked = model.hasLetters,
            enabled = model.enableLetters && !loading,
            onCheckedChange = actions::setLowercaseEnabled,
        )
        GeneratorOptionRow(
            label = stringResource(R.string.password_generator_digits),
            checked = model.hasDigits,
            enabled = model.enableDigits && !loading,
            onCheckedChange = actions::setDigitsEnabled,
        )
        GeneratorOptionRow(
            label = stringResource(R.string.password_generator_symbols),
            checked = model.hasSymbols,
            enabled = model.enableSymbols && !loading,
            onCheckedChange = actions::setSymbolsEnabled,
        )
        GeneratorOptionRow(
            label = stringResource(R.string.password_generator_phrase),
            checked = model.isPhrase,
            enabled = model.enablePhrase && !loading,
            onCheckedChange = actions::setPhraseEnabled,
        )
        Spacer(modifier = Modifier.height(24.dp))

        // While a typed password is being confirmed the button ends that step; otherwise it saves.
        if (model.showDoneButton) {
            // Done is enabled whenever nothing is loading, even with an empty input.
            PrimaryStyleButton(
                text = stringResource(R.string.common_done),
                onClick = actions::finishCustomPasswordEntry,
                modifier = Modifier.fillMaxWidth(),
                enabled = !loading,
            )
        } else {
            // Save stays disabled for an empty input, so this button never calls savePassword with
            // nothing typed.
            PrimaryStyleButton(
                text = stringResource(R.string.action_save),
                onClick = actions::savePassword,
                modifier = Modifier.fillMaxWidth(),
                enabled = !loading && uiState.passwordInput.isNotEmpty(),
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Lays out one labelled switch; the label takes the remaining width through weight, so the switch
 * stays at the end of the row.
 */
@Composable
private fun GeneratorOptionRow(
    label: String,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.body2,
        )
        StyledSwitch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}
