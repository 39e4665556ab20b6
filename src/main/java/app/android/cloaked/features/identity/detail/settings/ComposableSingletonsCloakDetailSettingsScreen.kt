/*
 * Holds one shared composable that shows the replace-name warning text in the alert colour and
 * subtitle1 style.
 */
package app.android.cloaked.features.identity.detail.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * As a top-level val, every caller shares this one lambda instance.
 */
val replaceNameWarning: @Composable () -> Unit = {
    Text(stringResource(R.string.identity_detail_edit_website_replace_name_warning), color = Colors.Alert.alert, style = TextStyles.subtitle1)
}
