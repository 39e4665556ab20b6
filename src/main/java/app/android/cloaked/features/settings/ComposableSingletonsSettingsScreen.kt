/*
 * Supplies shared composable lambdas for the settings screen: a preview built on fake view models,
 * a footnote-styled title, and an empty slot.
 */
package app.android.cloaked.features.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.zendesk.FakeZendeskChatViewModel
import androidx.compose.ui.res.stringResource

object ComposableSingletonsSettingsScreen {

    /**
     * One FakeSettingsViewModel instance fills both of the first two parameters, so a single fake
     * serves both roles.
     */
    @JvmField
    val settingsScreenPreview: @Composable () -> Unit = {
        val viewModel = FakeSettingsViewModel()
        SettingsScreenContent(
            viewModel,
            viewModel,
            FakeZendeskChatViewModel()
        )
    }

    @JvmField
    val settingsTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(2131953822),
            color = Colors.Primary.getPrimaryDisabled(),
            style = TextStyles.footnote
        )
    }

    /**
     * Emits nothing, for slots that need content.
     */
    @JvmField
    val emptyContent: @Composable () -> Unit = {
    }
}
