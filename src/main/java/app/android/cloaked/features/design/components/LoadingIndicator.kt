/*
 * Two composables wrap the Material3 circular spinner, both defaulting to the theme's primary
 * color; one fills its parent and centers the spinner, the other applies only the caller's
 * modifier.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun CenteredLoadingIndicator(modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.primary) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // fillMaxWidth followed by aspectRatio(1f) makes the spinner square, with its height equal
        // to the available width.
        CircularProgressIndicator(modifier = Modifier.fillMaxWidth().aspectRatio(1f), color = color)
    }
}

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.primary) {
    CircularProgressIndicator(modifier = modifier, color = color)
}
