/*
 * Renders the wallet settings screen. WalletSettingsUi gets the view model, collects its four
 * state flows and passes the plain values to WalletSettingsContent, with the view model itself as
 * the WalletSettingsActions. The content draws a top bar over a scrolling column of sections. Each
 * row is a WalletSettingsItemContainer, a bordered, clickable card. No section keeps state of its
 * own, and every user event goes back through the actions callbacks. The funding source and card
 * setting rows appear only when card settings are non-null, and the funding row also waits until
 * loading has finished.
 */
package app.android.cloaked.features.wallet.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.PersonOutline
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.android.cloaked.R
import app.android.cloaked.domain.entities.UserKYCInfo
import app.android.cloaked.domain.entities.cards.DefaultCardSettings
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.components.StyledSwitch
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.CloakedTheme
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.wallet.carddetail.describeSpendingLimit
import app.android.cloaked.features.wallet.fundingsource.FundingSourceUiModel
import app.android.cloaked.features.wallet.fundingsource.iconFor
import app.android.cloaked.utils.ui.ext.copyToClipboard

@Composable
internal fun WalletSettingsUi() {
    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recomposition reuses the same view model and its flows.
    val viewModel: WalletSettingsViewModel = hiltViewModel<WalletSettingsViewModel>()

    // Each delegated value is read during composition, so any emission from its flow recomposes
    // this function. Collection pauses while the lifecycle is below STARTED.
    val kycInfo by viewModel.kycInfoState.collectAsStateWithLifecycle()
    val fundingSourceState by viewModel.fundingSourceState.collectAsStateWithLifecycle()
    val defaultCardSettings by viewModel.cardSettingsState.collectAsStateWithLifecycle()
    val lockingEnabled by viewModel.merchantLockingState.collectAsStateWithLifecycle()
    Surface(modifier = Modifier.fillMaxSize()) {
        // WalletSettingsContent depends only on plain values and the WalletSettingsActions type,
        // so any implementation of that interface can drive it.
        WalletSettingsContent(
            defaultFundingSourceState = fundingSourceState,
            defaultCardSettings = defaultCardSettings,
            userKycInfo = kycInfo,
            merchantLocked = lockingEnabled,
            actions = viewModel,
        )
    }
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WalletSettingsContent(
    defaultFundingSourceState: DefaultFundingSourceState,
    defaultCardSettings: DefaultCardSettings?,
    userKycInfo: UserKYCInfo?,
    merchantLocked: Boolean,
    actions: WalletSettingsActions,
) {
    // systemBarsPadding insets the top bar as well as the list, keeping both clear of the status
    // and navigation bars.
    Column(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
    ) {
        StyledCenterAlignedTopBar(
            title = stringResource(R.string.card_app_settings),
            navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
            onNavigationClick = { actions.onBackClicked() },
        )
        // The padding modifier comes before verticalScroll, so the 24dp and 16dp margins stay
        // fixed while the content scrolls inside them.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 24.dp,
                    vertical = 16.dp,
                )
                .verticalScroll(rememberScrollState()),
        ) {
            // The trailing lambda becomes the address row's click handler, and it calls
            // onSettingsDismissed.
            CardInformationSection(userKycInfo) {
                actions.onSettingsDismissed()
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = stringResource(id = R.string.card_settings_container))

            // When defaultCardSettings is null, no funding or card setting rows are drawn, but the
            // container heading above is still shown.
            defaultCardSettings?.let { defaultCardSettings ->
                if (!defaultFundingSourceState.isLoading) {
                    Spacer(modifier = Modifier.height(8.dp))
                    // A null fundingSource still produces a row, which shows a call-to-action text
                    // instead of account details.
                    DefaultFundingSource(defaultFundingSourceState.fundingSource) {
                        actions.onSecurityClicked()
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // A click on the spending limit row calls onSaveClicked. The switch's new checked
                // value goes to onMerchantLockingToggled unchanged.
                DefaultCardSettingsSection(
                    defaultCardSettings,
                    merchantLocked,
                    { actions.onSaveClicked() },
                    { actions.onMerchantLockingToggled(it) },
                )
            }
        }
    }
}

@Composable
private fun CardInformationSection(info: UserKYCInfo?, onClick: () -> Unit) {
    Text(
        text = stringResource(id = R.string.card_settings_card_information),
        style = TextStyles.sectionTitle,
    )
    Spacer(modifier = Modifier.height(4.dp))
    Text(
        text = stringResource(id = R.string.card_settings_security_summary),
        style = TextStyles.itemTitle,
        color = Colors.Primary.primaryOnDark,
    )
    Spacer(modifier = Modifier.height(8.dp))
    // A null info hides both the name and address rows, leaving only the two headings.
    info?.let { info ->
        val context = LocalContext.current
        // The row gets a no-op click handler, so the copy button is the only part that acts.
        WalletSettingsItemContainer(icon = Icons.Rounded.PersonOutline, onClicked = {}) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(id = R.string.card_full_name),
                    style = TextStyles.itemTitle,
                )
                Text(
                    text = info.fullName,
                    style = TextStyles.itemValue,
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            // The first argument is the label for the clipboard entry, and only fullName is
            // copied.
            IconButton(onClick = { context.copyToClipboard("Name", info.fullName) }) {
                Icon(imageVector = Icons.Rounded.ContentCopy, contentDescription = null)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        WalletSettingsItemContainer(icon = Icons.Filled.Home, onClicked = onClick) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(id = R.string.card_address),
                    style = TextStyles.itemTitle,
                )
                Text(
                    text = info.address.streetAddress,
                    style = TextStyles.itemValue,
                )
                // The country suffix comes from a fixed string resource, not from info.address.
                Text(
                    text = stringResource(id = R.string.suffix_united_states),
                    textDecoration = TextDecoration.None,
                    style = TextStyles.itemValue,
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            // Only streetAddress is copied, without the country suffix shown above it.
            IconButton(onClick = { context.copyToClipboard("Address", info.address.streetAddress) }) {
                Icon(imageVector = Icons.Rounded.ContentCopy, contentDescription = null)
            }
        }
    }
}

/**
 * Every row shares this card: a full-width Surface with 16dp rounded corners and the container
 * colour. The border defaults to 1dp in the border colour, and passing null removes it. Content
 * runs in RowScope, so callers give a Column weight(1f) to push trailing controls such as the copy
 * button, switch or chevron to the right edge.
 */
@Composable
internal fun WalletSettingsItemContainer(icon: ImageVector?, onClicked: () -> Unit, border: BorderStroke? = BorderStroke(1.dp, Colors.Primary.borderColor()), content: @Composable RowScope.() -> Unit){
    Surface(onClick = onClicked, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = Colors.Primary.containerColor(), border = border) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null icon skips both the icon and its 16dp gap, so the content starts at the
            // padding edge.
            icon?.let {
                Icon(imageVector = it, contentDescription = null)
                Spacer(modifier = Modifier.width(16.dp))
            }
            content()
        }
    }
}

@Composable
private fun DefaultCardSettingsSection(settings: DefaultCardSettings, merchantLocked: Boolean, onSpendingLimitClicked: () -> Unit, onMerchantLockingToggled: (Boolean) -> Unit) {
    // The description text comes from describeSpendingLimit, which is given the current context.
    WalletSettingsItemContainer(Icons.Filled.CreditCard, onSpendingLimitClicked) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = stringResource(id = R.string.card_spending_limit), style = TextStyles.itemTitle)
            Text(
                text = settings.spendingLimitSetting.describeSpendingLimit(LocalContext.current),
                style = TextStyles.itemValue
            )
        }
    }
    Spacer(modifier = Modifier.height(8.dp))
    // This row's own click does nothing, so the lock changes only through the switch.
    WalletSettingsItemContainer(Icons.Filled.CreditCard, {}) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = stringResource(id = R.string.card_merchant_lock), style = TextStyles.itemTitle)
            Text(text = stringResource(id = R.string.card_merchant_lock_description), style = TextStyles.itemValue)
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The switch is fully controlled by merchantLocked, so its position changes only after the
        // caller's state changes and this function recomposes.
        StyledSwitch(
            checked = merchantLocked,
            onCheckedChange = onMerchantLockingToggled,
        )
    }
}

@Composable
private fun DefaultFundingSource(model: FundingSourceUiModel?, onClicked: () -> Unit) {
    // A null model or a null type falls back to the AccountBalance icon.
    val icon: ImageVector = model?.type?.iconFor() ?: Icons.Outlined.AccountBalance
    WalletSettingsItemContainer(icon, onClicked) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(id = R.string.card_default_debit_title),
                style = TextStyles.itemTitle,
            )
            // Text returns Unit, which is non-null, so the value of let is never null. The elvis
            // branch therefore runs only when model itself is null.
            model?.let {
                Text(text = it.displayName, style = TextStyles.itemValue)
                // The context is read inside let because toMaskedLabel takes a Context to build
                // its label.
                val context = LocalContext.current
                Text(text = it.toMaskedLabel(context), style = TextStyles.itemValue )
            } ?: Text(
                text = stringResource(id = R.string.manage_home_default_funding_request_cta),
                style = TextStyles.itemValue,
                color = Colors.Primary.primaryOnDark,
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        Icon(imageVector = Icons.Filled.ChevronRight, contentDescription = null)
    }
}

/**
 * The preview wraps the whole screen, view model lookup included, in CloakedTheme so that colours
 * and text styles resolve.
 */
@Preview
@Composable
fun WalletSettingsPreview() {
    CloakedTheme {
        WalletSettingsUi()
    }
}
