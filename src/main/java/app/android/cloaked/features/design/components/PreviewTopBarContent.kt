/*
 * Preview of StyledCenterAlignedTopBar with just a title, so no navigation icon or actions, drawn
 * in both light and dark theme.
 */
package app.android.cloaked.features.design.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PreviewTopBar() {
    InLightAndDarkTheme { StyledCenterAlignedTopBar("Title") }
}
