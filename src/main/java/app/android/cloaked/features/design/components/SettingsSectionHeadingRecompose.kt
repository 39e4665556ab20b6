/*
 * Captures a heading's text and optional click handler so that invoking it composes
 * SettingsSectionHeading with them.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable

internal class SettingsSectionHeadingRecompose(
    private val text: String,
    private val onClick: (() -> Unit)?,
    private val changed: Int,
    private val changedOther: Int,
) {
    @Composable
    operator fun invoke() {

        SettingsSectionHeading(text, onClick)
    }
}
