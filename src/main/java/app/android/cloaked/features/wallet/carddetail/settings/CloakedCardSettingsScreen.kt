/*
 * Renders the settings screen for a single cloaked card from a view model's state and routes every
 * user action back to that same view model, which is passed in as the CloakedCardSettingsActions
 * handler. The view model's uiState feeds a stateless content composable that lays out identity
 * header, note, funding source, self-destruct timing, lock and merchant-locking switches and a
 * delete button in a scrolling column. Errors arrive on a separate stream, are turned into
 * localized messages, and are shown through a snackbar host that sits above the content. No
 * content is drawn until the view model emits a non-null state.
 */
package app.android.cloaked.features.wallet.carddetail.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.outlined.LocalFireDepartment
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.SecondaryStyleButton
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.StyledSwitch
import app.android.cloaked.features.design.components.TopAppBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.wallet.fundingsource.FundingSourceUiModel
import app.android.cloaked.features.wallet.fundingsource.iconFor
import app.android.cloaked.features.wallet.settings.WalletSettingsItemContainer
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Entry composable: obtains the Hilt view model, subscribes to its error and state streams, and
 * hosts the content together with the snackbar over a full-size surface.
 */
@Composable
fun CloakedCardSettingsUi() {
    val vm = hiltViewModel<CloakedCardSettingsViewModel>()
    val context = LocalContext.current
    // Remembered so the same host survives recomposition; the error collector writes to it and
    // StandardSnackbarHost reads from it.
    val snackbarHostState = remember { SnackbarHostState() }

    // The when is used as a value, so it must cover every CloakedCardSettingsErrorType; each
    // branch formats the request error's message into a type-specific string resource.
    vm.errors.collectDestinationResumed { error ->
        val msg = when (error.type) {
            CloakedCardSettingsErrorType.LockCard -> {
                val requestError = error.requestError
                context.getString(R.string.cloaked_card_settings_error_toggling_wallet_lock_generic,
                    requestError.toErrorMessage(context))
            }

            CloakedCardSettingsErrorType.MerchantLocking -> {
                val requestError = error.requestError
                context.getString(R.string.cloaked_card_settings_error_toggling_merchant_lock_generic,
                    requestError.toErrorMessage(context))
            }
        }
        // showSnackbar suspends until the snackbar is dismissed or times out, so errors emitted
        // meanwhile wait their turn in this collector.
        snackbarHostState.showSnackbar(msg)
    }

    // Nullable state: the let below skips the content entirely until a first state arrives,
    // leaving only the snackbar host on screen.
    val uiState by vm.uiState.collectStateDestinationStarted()

    Surface(modifier = Modifier.fillMaxSize()) {
        // Children of a Box stack in order, so placing the snackbar host second keeps it drawn
        // above the settings content.
        Box(modifier = Modifier.fillMaxSize()) {
            uiState?.let { CloakedCardSettingsContent(it, vm) }
            StandardSnackbarHost(snackbarHostState)
        }
    }
}

/**
 * Draws purely from the given state and forwards each interaction to the matching actions
 * callback, holding no state of its own beyond scroll position.
 */
@Composable
fun CloakedCardSettingsContent(
    state: CloakedCardSettingsUiState,
    actions: CloakedCardSettingsActions,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar("", Icons.AutoMirrored.Filled.ArrowBack, actions::onBackClick)
        // weight(1f) gives this column the height left under the top bar; verticalScroll needs
        // that bounded height to scroll instead of growing past the screen.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Header(identityName = state.identityName, thumbnail = state.identityThumbnail)

            // With spacedBy(8.dp) added on both sides of this 8dp spacer, the header and note end
            // up 8 + 8 + 8 = 24dp apart.
            Spacer(modifier = Modifier.height(8.dp))
            CardNote(note = state.note, onClick = actions::onNoteClick)
            FundingSource(
                fundingSource = state.fundingSource,
                onClick = actions::onFundingSourceClick
            )

            SelfDestructSetting(
                state = state.selfDestructState,
                onClick = actions::onSelfDestructSettingClicked
            )
            // The lock state is passed through the parameter named isCollectingExpirationDate,
            // which drives the switch's checked value.
            LockCardToggle(
                isCollectingExpirationDate = state.isLockCardToggled,
                isLockingToggleDisabled = state.isLockingToggleDisabled,
                setIsToggled = actions::onLockCardToggled,
            )
            MerchantLockingToggle(
                isEnabled = state.isMerchantLockingToggled,
                setIsToggled = actions::onMerchantLockingToggled,
            )
            Spacer(modifier = Modifier.height(8.dp))
            DeleteButton(onClick = actions::onDeleteClicked)
            // navigationBarsPadding is applied before height, so the spacer measures the system
            // navigation bar inset plus 16dp and the delete button is not hidden behind the bar.
            Spacer(modifier = Modifier.navigationBarsPadding().height(16.dp))
        }
    }
}

@Composable
fun DeleteButton(onClick: () -> Unit) {
    // Uses the alert color for both text and border and spans the full width.
    SecondaryStyleButton(
        placeholder = stringResource(R.string.cloaked_card_settings_delete_cloaked_card),
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        contentColor = Colors.Alert.getAlert(),
        borderColor = Colors.Alert.getAlert(),
    )
}

@Composable
fun Header(identityName: String?, thumbnail: IdentityThumbnailUiModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IdentityThumbnail(thumbnail, Modifier.size(64.dp))
        Spacer(Modifier.height(8.dp))
        Text(
            text = identityName ?: stringResource(R.string.cloaked_card_settings_cloaked_card),
            style = TextStyles.labelSmall,
        )
    }
}

@Composable
fun CardNote(
    note: String?,
    onClick: () -> Unit,
) {
    WalletSettingsItemContainer(
        icon = Icons.Filled.EditNote,
        onClicked = onClick,
    ) {
        Column {
            Text(
                text = stringResource(R.string.cloaked_card_settings_note),
                style = TextStyles.captionLarge,
            )
            // A null note shows a placeholder string; long notes are cut at two lines with an
            // ellipsis.
            Text(
                text = note ?: stringResource(R.string.cloaked_card_settings_card_note_placeholder),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyles.footnote,
            )
        }
    }
}

@Composable
fun LockCardToggle(
    isCollectingExpirationDate: Boolean,
    isLockingToggleDisabled: Boolean,
    setIsToggled: (Boolean) -> Unit,
) {
    // Tapping the row itself does nothing; only the switch calls setIsToggled.
    WalletSettingsItemContainer(
        icon = Icons.Rounded.Lock,
        onClicked = { /* no op */ },
    ) {
        // IntrinsicSize.Min bounds the Box to the Row's natural height, so the overlay's
        // fillMaxSize covers exactly that row rather than expanding.
        Box(Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            Row(Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.cloaked_card_settings_locked),
                        style = TextStyles.captionLarge,
                    )
                    Text(
                        text = stringResource(R.string.cloaked_card_settings_locked_subtitle),
                        style = TextStyles.footnote,
                        color = Colors.Primary.getPrimaryActive(),
                    )
                }
                Spacer(Modifier.width(16.dp))
                // When disabled the switch ignores input, and the overlay below additionally dims
                // the row.
                StyledSwitch(
                    checked = isCollectingExpirationDate,
                    onCheckedChange = setIsToggled,
                    enabled = !isLockingToggleDisabled,
                )
            }
            // Declared after the Row, so it is drawn on top of it inside the Box.
            if (isLockingToggleDisabled) {
                // translucent overlay that dims the whole row while locking is unavailable
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Colors.Surface.getSurface().copy(alpha = 0.3f))
                )
            }
        }
    }
}

@Composable
fun MerchantLockingToggle(
    isEnabled: Boolean,
    setIsToggled: (Boolean) -> Unit,
) {
    // Unlike the lock toggle, this switch has no disabled state or overlay; row taps are again
    // ignored.
    WalletSettingsItemContainer(
        icon = ImageVector.vectorResource(R.drawable.ic_vault_settings_merchant_locking),
        onClicked = { /* no op */ }) {
        // weight(1f) lets the text column take whatever space the spacer and switch leave.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.cloaked_card_settings_merchant_locking),
                style = TextStyles.captionLarge,
            )
            Text(
                text = stringResource(R.string.cloaked_card_settings_merchant_locking_subtitle),
                style = TextStyles.footnote,
                color = Colors.Primary.getPrimaryActive(),
            )
        }
        Spacer(Modifier.width(16.dp))
        StyledSwitch(
            checked = isEnabled,
            onCheckedChange = setIsToggled,
        )
    }
}

/**
 * The leading icon is chosen from the funding source's type, and the whole row forwards taps to
 * onClick.
 */
@Composable
fun FundingSource(
    fundingSource: FundingSourceUiModel,
    onClick: () -> Unit,
) {
    WalletSettingsItemContainer(
        icon = fundingSource.type.iconFor(),
        onClicked = onClick,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.cloaked_card_settings_funding_source),
                style = TextStyles.captionLarge,
            )
            Text(
                text = fundingSource.displayName,
                style = TextStyles.footnote,
            )
            // Reads the current context during composition to build the masked label text.
            Text(
                text = fundingSource.toMaskedLabel(LocalContext.current),
                style = TextStyles.footnote,
            )
        }
        Spacer(Modifier.width(16.dp))
        // contentDescription is null, so accessibility services treat the chevron as decorative.
        Icon(
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = null,
        )
    }
}

/**
 * Computes a relative time label from state.now rather than the clock, so the text changes only
 * when a new state with a new now is supplied.
 */
@Composable
fun SelfDestructSetting(
    state: SelfDestructState,
    onClick: () -> Unit,
) {
    WalletSettingsItemContainer(
        icon = Icons.Outlined.LocalFireDepartment,
        onClicked = onClick,
    ) {
        Column {
            Text(
                text = stringResource(R.string.cloaked_card_settings_auto_destruct),
                style = TextStyles.captionLarge,
            )
            val context = LocalContext.current
            // When the two timestamps are flagged equal, the setting reads as "never" and no
            // duration is computed.
            val selfDestructText = when (state.expiresAtEqualsSelfDestructsAt) {
                true -> context.getString(R.string.cloaked_card_settings_never)
                false -> {
                    val now = state.now
                    val selfDestructsAt = state.selfDestructsAt
                    val duration = java.time.Duration.between(now, selfDestructsAt)

                    // toDays truncates, so 1 day 23 hours yields 1 before the rounding step below.
                    val daysUntil = duration.toDays().toInt()
                    if (daysUntil > 0) {
                        // round up when more than half a day remains
                        val hoursAdjustment = (duration.toHours() % 24) > 12L
                        // Example: 2 days 13 hours gives toHours 61, 61 % 24 = 13 > 12, so 3 days;
                        // with exactly 12 remaining hours it stays at 2.
                        val days = if (hoursAdjustment) daysUntil + 1 else daysUntil
                        // The count both selects the plural form and fills the format argument.
                        context.resources.getQuantityString(
                            R.plurals.profile_behaviors_card_settings_days,
                            days,
                            days
                        )
                    } else {
                        // if less than a day away, show hours
                        val hoursUntil = duration.toHours().toInt()
                        // Minutes beyond the whole hours, used only to round the hour count.
                        val minutesAdjustment = duration.toMinutes() % 60

                        when (hoursUntil) {
                            // Zero whole hours, for example 59 minutes remaining, shows a fixed
                            // "less than an hour" string with no rounding.
                            0 -> context.getString(R.string.cloaked_card_settings_less_than_an_hour)
                            else -> {
                                // if it's over half an hour from now, then up the hours away
                                val hours = if (minutesAdjustment > 30) hoursUntil + 1 else hoursUntil
                                // Example: 5 hours 31 minutes shows 6 hours, 5 hours 30 minutes
                                // shows 5; 23 hours 45 minutes shows 24 hours rather than
                                // switching to days.
                                context.resources.getQuantityString(
                                    R.plurals.profile_behaviors_card_settings_hours,
                                    hours,
                                    hours
                                )
                            }
                        }
                    }
                }
            }
            Text(
                text = selfDestructText,
                style = TextStyles.footnote,
            )
        }
    }
}
