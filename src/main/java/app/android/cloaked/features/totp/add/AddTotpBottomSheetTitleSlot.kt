/*
 * Shows an outlined lock icon, tinted with the primary colour, for the title slot of the add-TOTP
 * sheet.
 */
package app.android.cloaked.features.totp.add

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors

@Composable
internal fun AddTotpBottomSheetTitleSlot() {
    // The title string is the icon's accessibility description, because this slot draws only an
    // icon and no text.
    Icon(
        imageVector = Icons.Outlined.Lock,
        contentDescription = stringResource(id = R.string.pm_totp_add_totp_title),
        tint = Colors.Primary.getPrimary(),
    )
}
