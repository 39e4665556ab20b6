/*
 * Defines a full-width outlined "Next" button that forwards taps straight to the caller's onClick.
 * A private preview shows it inside InLightAndDarkTheme.
 */
package app.android.cloaked.features.activity.init

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import app.android.cloaked.features.design.components.UnelevatedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import androidx.compose.ui.graphics.Color

@Composable
fun InitActivityNextButton(onClick: () -> Unit) {
    // The transparent container with a 1dp Primary48 border gives the outlined look. The 24dp
    // content padding applies on every side, which makes the button taller than the default.
    UnelevatedButton(
        modifier = Modifier.fillMaxWidth(),
        content = { Text(text = "Next") },
        contentPadding = PaddingValues(24.dp),
        colors = ButtonDefaults.buttonColors(Color.Transparent),
        border = BorderStroke(1.dp, Colors.Primary.Primary48),
        onClick = onClick
    )
}

/**
 * Preview only. Its empty onClick makes taps do nothing.
 */
@Preview
@Composable
private fun InitActivityNextButtonPreview() {
    InLightAndDarkTheme { InitActivityNextButton(onClick = {}) }
}
