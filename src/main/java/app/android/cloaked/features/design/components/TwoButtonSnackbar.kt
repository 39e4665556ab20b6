package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.utils.ui.compose.navigationBarInset
import app.android.cloaked.utils.ui.compose.withSnackbarBounds

@Composable
fun BoxScope.TwoButtonSnackbarHost(snackbarHostState: SnackbarHostState) {
    // align needs the BoxScope receiver. The host sits at the bottom centre above the navigation
    // bar inset.
    SnackbarHost(modifier = with(Modifier) { align(Alignment.BottomCenter)
        .padding(horizontal = 16.dp, vertical = 16.dp).navigationBarInset()
        .withSnackbarBounds() }, hostState = snackbarHostState) {
        // actionOnNewLine puts the Cancel button below the message, so long messages keep the full
        // width.
        Snackbar(action = {
            Buttons.styledText(text = "Cancel", color = MaterialTheme.colorScheme.primary, onClick =
            { snackbarHostState.currentSnackbarData?.dismiss() })
        }, actionOnNewLine = true, content = { Text(it.visuals.message) }, )
    }
}
