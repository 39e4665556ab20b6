/*
 * Places a SnackbarHost for the given state at the bottom centre of the enclosing Box, drawing
 * each snackbar with TwoButtonSnackbarLambdas.twoButtonSnackbarLambda1.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BoxScope.TwoButtonSnackbarHost(snackbarHostState: SnackbarHostState) {
    // The 16dp padding on every side comes before navigationBarsPadding, so the margin adds to the
    // system navigation bar inset and the snackbar sits above that bar.
    SnackbarHost(modifier = with(Modifier) { align(Alignment.BottomCenter)
        .padding(horizontal = 16.dp, vertical = 16.dp).navigationBarsPadding() },
        hostState = snackbarHostState,
        // Snackbars shown with TwoButtonSnackbarVisuals get both of their buttons.
        snackbar = TwoButtonSnackbarLambdas.twoButtonSnackbarLambda1,
    )
}
