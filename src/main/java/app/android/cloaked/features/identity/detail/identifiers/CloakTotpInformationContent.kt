/*
 * Renders the TOTP code row. It shows the spaced code from TotpDisplayState as the value and a
 * progress indicator as trailing content, and it maps copy and regenerate to the row's
 * product-info and info clicks. A null state gives an empty value and the add-identifier icon from
 * CloakTotpProgressContent.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.identity.detail.common.CloakIdentifierContent
import app.android.cloaked.features.totp.TotpDisplayState

internal class CloakTotpInformationContent(
    val state: TotpDisplayState?,
    val onCopy: () -> Unit,
    val onRegenerate: () -> Unit,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        with(rowScope) {
            CloakIdentifierContent(
                name = stringResource(id = R.string.generic_totp_code_header),
                description = stringResource(id = R.string.generic_totp_code_subheader),
                value = state?.spacedCode.orEmpty(),
                addContent = CloakTotpProgressContent(state),
                onProductInfoClick = onCopy,
                onInfoClick = onRegenerate,
                copyIconColor =
                    if (state?.alert?.value == true) {
                        Colors.Alert.instance.getAlert()
                    } else {
                        Colors.Primary.instance.getPrimary()
                    },
                copyBackgroundColor = Colors.Primary.instance.getPrimaryDisabled(),
            )
        }
    }
}
