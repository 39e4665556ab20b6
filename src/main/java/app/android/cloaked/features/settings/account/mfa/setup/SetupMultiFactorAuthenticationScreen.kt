/*
 * Renders the screen where the user picks a multi-factor authentication method.
 * SetupMultiFactorAuthenticationScreen gets the Hilt view model and collects its totpEnabledState.
 * It passes that flag and click lambdas into the stateless SetupMultiFactorAuthenticationContent,
 * and each click sends a fixed MfaMethodType to model.onMethodSelected. The content shows a title,
 * a subtitle and option rows built by IconAndLabelItem, which wraps the private IconAndLabel in
 * SettingsListItem. Because the content takes only plain values and lambdas with defaults, the
 * preview can render it without a view model.
 */
package app.android.cloaked.features.settings.account.mfa.setup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Mail
import androidx.compose.material.icons.outlined.SecurityUpdateGood
import androidx.compose.material.icons.outlined.Sms
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.features.design.components.AppSnackbar
import app.android.cloaked.features.design.components.BaseSettingsItemContainer
import app.android.cloaked.features.design.components.SettingsListItem
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.PreviewContainer
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetupMultiFactorAuthenticationScreen() {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so the same
    // model survives recomposition and configuration changes.
    val model = hiltViewModel<SetupMultiFactorAuthenticationViewModel>()
    // remember keeps one SnackbarHostState across recompositions, so the Scaffold's SnackbarHost
    // keeps the same queue.
    val snackBarHostState = remember { SnackbarHostState() }
    // Reading this state's value below subscribes the composition, so a new emission from the view
    // model recomposes the content and can add or remove the TOTP row.
    val isVerifiedState = model.totpEnabledState.collectAsLifecycleState()

    Scaffold(
        modifier = Modifier
            .background(Colors.Surface.main())
            .systemBarsPadding(),
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.setup_mfa_screen_toolbar_title),
                onNavigationClick = model::onBackClicked
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackBarHostState,
                snackbar = AppSnackbar
            )
        },
        containerColor = Colors.Surface.main()
    ) {
        // Only the top inset from the Scaffold padding is applied, which keeps the content below
        // the AppTopBar; the bottom inset is not used here.
        Box(
            Modifier
                .fillMaxSize()
                .padding(top = it.calculateTopPadding())
        ) {
            val isVerified = isVerifiedState.value

            // The content never sees the model; each lambda maps one row to its MfaMethodType
            // before calling onMethodSelected.
            SetupMultiFactorAuthenticationContent(
                isChecked = isVerified,
                onVerifyViaTotpClicked = { model.onMethodSelected(MfaMethodType.TOTP) },
                onVerifyViaEmailClicked = { model.onMethodSelected(MfaMethodType.EMAIL) },
                onVerifyViaSmsClicked = { model.onMethodSelected(MfaMethodType.SMS) },
                onVerifyViaPhoneCallClicked = { model.onMethodSelected(MfaMethodType.CALL) }
            )
        }
    }
}

/**
 * Stateless: everything comes in as arguments. With the defaults, isChecked is true and all
 * callbacks do nothing, which is what the preview renders.
 */
@Composable
fun SetupMultiFactorAuthenticationContent(
    isChecked: Boolean = true,
    onVerifyViaTotpClicked: () -> Unit = {},
    onVerifyViaEmailClicked: () -> Unit = {},
    onVerifyViaSmsClicked: () -> Unit = {},
    onVerifyViaPhoneCallClicked: () -> Unit = {}
) {
    // BottomCenter affects only children smaller than the Box; the Column below fills the whole
    // size, so its items still start from the top.
    Box(
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 16.dp,
                    vertical = 16.dp
                )
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.setup_mfa_screen_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp
                    ),
                color = Colors.Primary.main(),
                style = TextStyles.title
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.setup_mfa_screen_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp
                    ),
                color = Colors.Primary.secondary(),
                style = TextStyles.body
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The TOTP row and its 4.dp spacer are added together, so when isChecked is false the
            // email row moves up with no extra gap. For example, if totpEnabledState emits false,
            // only the email and SMS rows appear.
            if (isChecked) {
                IconAndLabelItem(
                    leadingIcon = Icons.Outlined.SecurityUpdateGood,
                    label = stringResource(R.string.setup_mfa_screen_totp_option),
                    onClick = onVerifyViaTotpClicked
                )
                Spacer(modifier = Modifier.height(4.dp))
            }

            IconAndLabelItem(
                leadingIcon = Icons.Outlined.Mail,
                label = stringResource(R.string.setup_mfa_screen_email_option),
                onClick = onVerifyViaEmailClicked
            )

            Spacer(modifier = Modifier.height(4.dp))

            IconAndLabelItem(
                leadingIcon = Icons.Outlined.Sms,
                label = stringResource(R.string.setup_mfa_screen_sms_option),
                onClick = onVerifyViaSmsClicked
            )
        }
    }
}

/**
 * Passes only the icon, label and click handler, so rows built here always use IconAndLabel's
 * defaults: enabled, clickable, label tinted Colors.Primary.main(), with a trailing arrow.
 */
@Composable
fun IconAndLabelItem(
    leadingIcon: ImageVector,
    label: String,
    onClick: () -> Unit
) {
    SettingsListItem {
        IconAndLabel(
            leadingIcon = leadingIcon,
            label = label,
            onClick = onClick
        )
    }
}

/**
 * tint colors only the label text. The leading icon and the arrow always use
 * Colors.Primary.secondary(), whatever tint is passed.
 */
@Composable
private fun IconAndLabel(
    leadingIcon: ImageVector,
    label: String,
    onClick: (() -> Unit)? = null,
    tint: Color = Colors.Primary.main(),
    isEnabled: Boolean = true
) {
    // Disabled rows are not clickable and use the disabled text color.
    BaseSettingsItemContainer(onClick = if (isEnabled) onClick else null) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading icon is fixed at 18.dp and separated from the label by 8.dp.
            Icon(
                modifier = Modifier.size(18.dp),
                imageVector = leadingIcon,
                contentDescription = "",
                tint = Colors.Primary.secondary()
            )
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) gives the label all width left after the fixed icons and spacers. A long
            // label is cut to one line with an ellipsis instead of pushing the arrow off the row.
            Text(
                modifier = Modifier
                    .weight(1f),
                text = label,
                color = if (isEnabled) {
                    tint
                } else {
                    Colors.Primary.disabled()
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.label
            )
            Spacer(modifier = Modifier.width(14.dp))

            // The arrow is shown only on enabled rows, matching the null click handler passed to
            // BaseSettingsItemContainer when a row is disabled.
            if (isEnabled) {
                Icon(
                    modifier = Modifier
                        .size(32.dp),
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "",
                    tint = Colors.Primary.secondary()
                )
            }
        }
    }
}

/**
 * Renders the content with all defaults inside PreviewContainer, so the preview shows the TOTP,
 * email and SMS rows with no-op clicks.
 */
@Composable
@Preview
private fun PreviewSetupMultiFactorAuthenticationContent() {
    PreviewContainer {
        SetupMultiFactorAuthenticationContent()
    }
}
