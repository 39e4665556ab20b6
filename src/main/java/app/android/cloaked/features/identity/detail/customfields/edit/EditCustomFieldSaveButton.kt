/*
 * Shows a full-width save button that can display a loading indicator, labelled from the save
 * string resource.
 */
package app.android.cloaked.features.identity.detail.customfields.edit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator

@Composable
fun EditCustomFieldSaveButton(
    isLoading: Boolean,
    enabled: Boolean,
    onClicked: () -> Unit,
    focusManager: FocusManager
) {
    val saveText = stringResource(R.string.action_save)
    val modifier = Modifier.fillMaxWidth(1f)
    ButtonWithLoadingIndicator(
        modifier = modifier,
        onClick =  {
            focusManager.clearFocus()
            onClicked()
        },
        enabled = enabled,
        text = saveText,
        loading = isLoading,
    )
}
