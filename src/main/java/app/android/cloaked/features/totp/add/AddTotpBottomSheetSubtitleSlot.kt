/*
 * Shows an outlined info icon, tinted with the primary colour, for the subtitle slot of the
 * add-TOTP sheet.
 */
package app.android.cloaked.features.totp.add

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors

@Composable
internal fun AddTotpBottomSheetSubtitleSlot() {
    Icon(
        imageVector = Icons.Outlined.Info,
        contentDescription = stringResource(id = R.string.pm_totp_add_header_subtitle),
        tint = Colors.Primary.getPrimary(),
    )
}
