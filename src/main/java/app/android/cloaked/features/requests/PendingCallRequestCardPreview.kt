/*
 * Provides an IDE preview that renders PendingCallRequestCardV2Preview inside the
 * InLightAndDarkTheme wrapper.
 */
package app.android.cloaked.features.requests

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Preview
@Composable
fun PendingCallRequestCardPreview() {
    InLightAndDarkTheme {
        PendingCallRequestCardV2Preview()
    }
}
