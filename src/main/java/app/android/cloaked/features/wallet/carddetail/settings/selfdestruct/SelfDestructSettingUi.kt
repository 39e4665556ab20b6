package app.android.cloaked.features.wallet.carddetail.settings.selfdestruct

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of the disabled state with nothing selected.
 */
@Preview
@Composable
private fun selfDestructSettingComposable() {
  selfDestructSettingContent(
    isEnabled = false,
    selectedOption = null,
    onDismiss = {},
    onOptionSelected = {},
  )
}
