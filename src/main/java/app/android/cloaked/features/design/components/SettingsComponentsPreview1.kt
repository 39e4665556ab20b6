/*
 * Preview of the profile settings row with a sample name, the USA country value and a no-op click
 * handler.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import app.android.cloaked.domain.entities.UserCountry

@Preview(showSystemUi = true)
@Composable
private fun SettingsComponentsPreview1() {
    ProfileSettingsView(
        username = "John Smith",
        country = UserCountry.USA,
        onClick = { }
    )
}
