/*
 * Builds the settings screen in Jetpack Compose. SettingsScreen gets its view models through Hilt
 * and passes them to SettingsScreenContent, which collects the settings state and lays out the
 * account, updates, permissions, support and app-version sections in one scrolling column. Most
 * sections are composables that take flags and click lambdas, and taps go back as calls on
 * SettingsActions. Notification status is held as local state and re-read in an
 * OnDestinationResumed block. Contact-sync permission requests are driven by flows from
 * SettingsStates through ContactSyncPermissionRequester.
 */
package app.android.cloaked.features.settings

import androidx.compose.material3.ExperimentalMaterial3Api
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.LabelAndStatusIndicatorTextSettingsItem
import app.android.cloaked.features.design.components.LabelOnlySettingsItem
import app.android.cloaked.features.design.components.LabelWithTrailingIconSettingsItem
import app.android.cloaked.features.design.components.SettingsSectionHeading
import app.android.cloaked.features.design.components.StandardAlertDialog
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.profile.ProfileSharedViewModel
import app.android.cloaked.features.settings.security.BiometricUiState
import app.android.cloaked.features.zendesk.ZendeskChatActions
import app.android.cloaked.features.zendesk.ZendeskChatViewModel
import app.android.cloaked.utils.ui.compose.OnDestinationResumed
import app.android.cloaked.utils.ui.compose.OnDestinationStarted
import app.android.cloaked.utils.ui.compose.RequestMultiplePermissions
import app.android.cloaked.utils.ui.compose.navigationBarsPaddingIfNotInBottomNavigation
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.findMainActivity
import app.android.cloaked.utils.ui.ext.hasNotificationPermission
import app.android.cloaked.utils.ui.ext.isAutofillEnabled
import app.android.cloaked.utils.ui.ext.isAtLeastSdk
import app.android.cloaked.utils.ui.ext.openAppDetailsSettings
import app.android.cloaked.utils.ui.ext.runWithWebViewCheck
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.android.cloaked.R
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Lays out the account section. Security and biometric rows are always shown, while the
 * subscription and email-format rows appear only when their flags are true. freeTrialDays and
 * showFreeTrialExpiredLabel are passed straight to SubscriptionFreeTrialInfo, which renders under
 * the subscription label.
 */
@Composable
fun AccountSectionContent(
    onAccountSecurityClick: () -> Unit,
    onEmailFormatSettingsClicked: () -> Unit,
    onBiometric: () -> Unit,
    onSubscriptionSettingsClicked: () -> Unit,
    biometricUiState: BiometricUiState,
    showEmailFormatSettings: Boolean,
    showSubscriptionSettings: Boolean,
    freeTrialDays: Long,
    showFreeTrialExpiredLabel: Boolean
) {
    // The context is read here because BiometricUiState.getPromptText builds its label from a
    // Context rather than from stringResource.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        SettingsSectionHeading(
            placeholder = stringResource(id = R.string.settings_section_label_account)
        )
        Spacer(modifier = Modifier.height(4.dp))
        LabelOnlySettingsItem(
            value = stringResource(id = R.string.settings_label_security),
            onClick = onAccountSecurityClick
        )
        Spacer(modifier = Modifier.height(4.dp))
        LabelOnlySettingsItem(
            value = biometricUiState.getPromptText(context),
            onClick = onBiometric
        )
        if (showSubscriptionSettings) {
            Spacer(modifier = Modifier.height(4.dp))
            LabelOnlySettingsItem(
                value = stringResource(id = R.string.settings_label_subscription),
                onClick = onSubscriptionSettingsClicked,
                content = {
                    SubscriptionFreeTrialInfo(
                        showFreeTrialExpiredLabel = showFreeTrialExpiredLabel,
                        freeTrialDays = freeTrialDays
                    )
                },
            )
        }
        if (showEmailFormatSettings) {
            Spacer(modifier = Modifier.height(4.dp))
            LabelOnlySettingsItem(
                value = stringResource(id = R.string.settings_label_email_format_settings),
                onClick = onEmailFormatSettingsClicked
            )
        }
    }
}

/**
 * Stacks the hold-sensitive version label above the open-source licenses row and forwards the
 * press callbacks to AppVersionTabAndHoldView.
 */
@SuppressLint("ClickableViewAccessibility")
@Composable
fun AppVersionSectionView(
    onLicenseClick: () -> Unit,
    onAppVersionLongPressStarted: () -> Unit,
    onAppVersionLongPressCancelled: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        AppVersionTabAndHoldView(
            onLongPressStart = onAppVersionLongPressStarted,
            onLongPressCancel = onAppVersionLongPressCancelled
        )
        Spacer(modifier = Modifier.height(4.dp))
        LabelOnlySettingsItem(
            value = stringResource(id = R.string.settings_label_open_source_licenses),
            onClick = onLicenseClick
        )
    }
}

/**
 * Shows the version label and reports when a press starts and when it ends. Callers must treat the
 * second callback as the end of any press, not only a cancelled one.
 */
@SuppressLint("ClickableViewAccessibility")
@Composable
fun AppVersionTabAndHoldView(
    onLongPressStart: () -> Unit,
    onLongPressCancel: () -> Unit
) {
    // The version text is passed as the format argument of the settings_label_version string
    // resource.
    val appVersion = stringResource(id = R.string.settings_label_version, "2.19.1 (82) ")
    // The pointerInput keys are the two callbacks, so the gesture detector restarts with fresh
    // lambdas when either one changes.
    Text(
        text = appVersion,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .pointerInput(onLongPressStart, onLongPressCancel) {
                // Holding the version label starts the action, releasing it cancels it
                detectTapGestures(onPress = {
                    onLongPressStart()
                    tryAwaitRelease()
                    onLongPressCancel()
                })
            },
        color = Colors.Primary.primaryVariant,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyles.labelSmall
    )
}

/**
 * Tapping the autofill row (label or status) takes one of two paths. When autofill is on, it opens
 * a confirmation dialog. When it is off, it calls onEnableAutofillClicked directly with no dialog.
 */
@Composable
fun AutofillItem(enabled: Boolean, actions: SettingsActions, context: Context) {
    // rememberSaveable keeps the dialog open across configuration changes such as rotation.
    var showDisableAutofillDialog by rememberSaveable { mutableStateOf(false) }
    val onAutofillClicked: () -> Unit = {
        if(enabled) { showDisableAutofillDialog = true }
        else{ actions.onEnableAutofillClicked() }
    }
    // onStatusChange ignores the new value it receives and reuses the click handler, so toggling
    // behaves exactly like tapping the row.
    LabelAndStatusIndicatorTextSettingsItem(
        label = stringResource(R.string.settings_label_autofill),
        onClick = onAutofillClicked,
        statusEnabled = enabled,
        onStatusChange = { onAutofillClicked() }
    )
    // All three dialog callbacks clear the flag first, so the dialog never stays visible after a
    // button press or an outside dismiss.
    if (showDisableAutofillDialog) {
        StandardAlertDialog(
            onDismissRequest = {
                showDisableAutofillDialog = false
            },
            onConfirmButtonClicked = {
                showDisableAutofillDialog = false
                actions.onRequestContactsPermission(context)
            },
            onDismissButtonClicked = { showDisableAutofillDialog = false },
            text = stringResource(id = R.string.settings_dialog_message_autofill_disable),
        )
    }
}

/**
 * Hosts the contact-sync permission flow outside the scrolling layout. A request is started by
 * events on states.syncEvents. Sync is enabled only when the grant came from that request while
 * contactSyncState.requestPermission is set. An event on contactsPermissionEvents, collected while
 * the destination is resumed, navigates up.
 */
@Composable
fun ContactSyncPermissionRequester(states: SettingsStates, actions: SettingsActions) {
    // The sync state is collected only while the destination is started. The grant callback reads
    // the latest requestPermission value from it.
    val contactSyncState by collectStateDestinationStarted(states.contactSyncState)

    collectDestinationResumed(states.contactsPermissionEvents) {
        actions.onNavigateUp()
    }
    // The request covers write contacts, read contacts and device accounts together, and the grant
    // callback checks a single combined status.
    val contactsPermissionList = listOf(
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.GET_ACCOUNTS
    )
    // When the user is sent to app settings, the rationale is marked as shown and the
    // pending-permission flag is cleared. Dismissing the prompt turns contact sync off.
    RequestMultiplePermissions(
        permissions = contactsPermissionList,
        rationaleMessageRes = R.string.settings_text_permission_contacts_for_sync,
        permissionRequestedAgain = {},
        openAppPermissionSetting = {
            actions.onContactsPermissionRationaleShown()
            actions.onSyncPermissionChanged(false)
        },
        onDismiss = {
            actions.onContactSyncToggled(false)
        },
        requestPermissionEventsFlow = states.syncEvents,
        { status ->
            if (status.isGrantedByRequest && contactSyncState.requestPermission) {
                // The pending-request flag is cleared before sync is switched on and the password
                // step is opened. This order means a later grant status does not repeat the
                // sequence unless requestPermission is set again.
                actions.onSyncPermissionChanged(false)
                actions.onContactSyncToggled(true)
                actions.onPasswordClicked()
            }
        }
    ) {
    }
}

/**
 * Lays out the permissions section: the forwarding entry, notifications, contact sync and
 * autofill. Notification status lives in local state because it is read from the system rather
 * than from the settings state.
 */
@OptIn(ExperimentalPermissionsApi::class)
@SuppressLint("ClickableViewAccessibility")
@Composable
fun PermissionsSectionContent(
    contactSyncEnabled: Boolean,
    autofillEnabled: Boolean,
    actions: SettingsActions
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts from the current system permission. The launcher result and the resume handler keep
    // it current afterwards.
    var notificationsEnabled by remember { mutableStateOf(context.hasNotificationPermission()) }
    // Saved across configuration changes. It tells "never asked from here" apart from "permanently
    // denied", because shouldShowRationale is false in both cases.
    var notificationPermissionRequested by rememberSaveable { mutableStateOf(false) }
    // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that the state is null,
    // and every tap falls through to the app details settings page.
    val notificationPermissionState = if (isAtLeastSdk(33)) {
        rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        null
    }
    // The launcher's Boolean result is the grant decision, written straight into
    // notificationsEnabled so the status indicator updates without waiting for a resume.
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        notificationsEnabled = it
    }
    // Re-reads the permission on resume so a change made on the system settings page shows when
    // the user returns.
    OnDestinationResumed {
        notificationsEnabled = context.hasNotificationPermission()
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        SettingsSectionHeading(
            placeholder = stringResource(id = R.string.settings_section_permissions_label_settings)
        )
        Spacer(modifier = Modifier.height(4.dp))
        LabelOnlySettingsItem(
            value = stringResource(id = R.string.settings_label_subscribe),
            onClick = {
                actions.moveToForwardingScreen()
            }
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Example with API 33 and a first tap that has not been granted: shouldShowRationale is
        // false and the requested flag is false, so the launcher runs. After a denial, rationale
        // is true and the launcher runs again. After a second denial, both conditions are false
        // and the tap opens app settings.
        val onNotificationsClicked: () -> Unit = {
            notificationPermissionState?.status?.let { status ->
                when {
                    status.isGranted -> context.findMainActivity()?.openAppDetailsSettings()
                    // The permission request goes to the launcher when Android would still show
                    // its prompt or it has not been asked from here yet. A granted or permanently
                    // denied permission can only be changed from the app's system settings page.
                    status.shouldShowRationale || !notificationPermissionRequested -> {
                        // Set before launching so a quick second tap, or any later tap once
                        // rationale turns false, goes to app settings rather than to a prompt
                        // Android would not show.
                        notificationPermissionRequested = true
                        lifecycleOwner.lifecycleScope.launch {
                            notificationPermissionLauncher.launch(notificationPermissionState.permission)
                        }
                    }
                    else -> context.findMainActivity()?.openAppDetailsSettings()
                }
            } ?: context.findMainActivity()?.openAppDetailsSettings()
        }
        LabelAndStatusIndicatorTextSettingsItem(
            label = stringResource(
                id = R.string.settings_label_permissions
            ),
            onClick = onNotificationsClicked,
            statusEnabled = notificationsEnabled,
            onStatusChange = { onNotificationsClicked() }
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Both the row tap and the status toggle go to handleSyncContactClick. The decision to
        // enable, disable or request permission is made there, not here.
        LabelAndStatusIndicatorTextSettingsItem(
            label = stringResource(id = R.string.settings_label_sync_contacts),
            onClick = { actions.handleSyncContactClick() },
            statusEnabled = contactSyncEnabled,
            onStatusChange = { actions.handleSyncContactClick() }
        )
        Spacer(modifier = Modifier.height(4.dp))
        AutofillItem(autofillEnabled, actions, context)
    }
}

/**
 * Entry composable for the settings destination. It owns the Scaffold, snackbar host and top bar,
 * and runs the refreshes for the user profile and the autofill flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen() {
    val context = LocalContext.current
    // Each view model is scoped by hiltViewModel to the current navigation entry or owner.
    // SettingsViewModel is later passed in as both SettingsActions and SettingsStates.
    val settingsViewModel: SettingsViewModel = hiltViewModel()
    val zendeskChatViewModel: ZendeskChatViewModel = hiltViewModel()
    val profileSharedViewModel: ProfileSharedViewModel = hiltViewModel()

    val hostState = remember { SnackbarHostState() }

    // Only the top inset from the Scaffold is applied. Bottom spacing is added by the last Spacer
    // in SettingsScreenContent.
    Scaffold(
        snackbarHost = { SnackbarHost(hostState) },
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.settings_section_settings_label),
                showNavigation = true,
                onNavigationClick = {
                    settingsViewModel.onBackPressed()
                }
            )
        },
        modifier = Modifier
            .background(Colors.Surface.surface10, shape = RectangleShape)
            .statusBarsPadding()
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(
                    top = padding.calculateTopPadding()
                )
        ) {
            // The same SettingsViewModel instance fills the actions and the states parameters, so
            // the content's clicks and the flows it collects share one object.
            SettingsScreenContent(settingsViewModel, settingsViewModel, zendeskChatViewModel)
        }
    }

    // Refreshes the stored user profile in an OnDestinationStarted block.
    OnDestinationStarted {
        profileSharedViewModel.refreshUserStoreProfile()
    }

    // Autofill can be changed in system settings, outside the app, so this OnDestinationStarted
    // block reads it from the system and copies it into settingsState. The update call does an
    // atomic read-modify-write on the flow, so other fields stay as they are.
    OnDestinationStarted {
        val isAutofillEnabled = context.isAutofillEnabled()
        settingsViewModel.settingsState.update { it.copy(isAutofillEnabled = isAutofillEnabled) }
    }
}

/**
 * Lays out the support section. The contact row gets a trailing premium icon only when
 * hasSupportCloak is true. The debug-menu row is added only when showDebugMenu is true.
 */
@Composable
fun SupportSection(
    uiState: SettingsUiState,
    onSupportClick: () -> Unit,
    onHelpCenterClicked: () -> Unit,
    onBoardingClick: () -> Unit,
    moveToDebugMenu: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        SettingsSectionHeading(
            placeholder = stringResource(id = R.string.settings_section_label_support)
        )
        Spacer(modifier = Modifier.height(4.dp))
        LabelWithTrailingIconSettingsItem(
            value = stringResource(id = R.string.settings_label_contact_support),
            onClick = onSupportClick,
            icon = if (uiState.hasSupportCloak) Icons.Filled.WorkspacePremium else null,
        )
        Spacer(modifier = Modifier.height(4.dp))
        LabelOnlySettingsItem(
            value = stringResource(id = R.string.settings_label_visit_help_center),
            onClick = onHelpCenterClicked
        )
        Spacer(modifier = Modifier.height(4.dp))
        LabelOnlySettingsItem(
            value = stringResource(id = R.string.settings_item_carousel),
            onClick = onBoardingClick
        )
        if (uiState.showDebugMenu) {
            Spacer(modifier = Modifier.height(4.dp))
            LabelOnlySettingsItem(
                value = stringResource(id = R.string.settings_item_debug_menu),
                onClick = moveToDebugMenu
            )
        }
    }
}

/**
 * Lays out the updates section. The identity-theft row is shown only when showIdTheft is true, and
 * the daily-updates row is always shown.
 */
@Composable
fun UpdatesSection(
    showIdTheft: Boolean,
    cloakDailyOnClick: () -> Unit,
    idTheftOnClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        SettingsSectionHeading(
            placeholder = stringResource(id = R.string.settings_section_label_subscriptions)
        )

        if (showIdTheft) {
            Spacer(modifier = Modifier.height(4.dp))
            LabelOnlySettingsItem(
                value = stringResource(id = R.string.settings_label_id_theft),
                onClick = idTheftOnClick
            )
        }

        Spacer(modifier = Modifier.height(4.dp))
        LabelOnlySettingsItem(
            value = stringResource(id = R.string.settings_label_cloak_daily),
            onClick = cloakDailyOnClick,
            content = {
            }
        )
    }
}

/**
 * Shows the trial subtitle under the subscription row. The expired label takes priority over the
 * day count, and the accent dot marks only an active trial.
 */
@Composable
fun SubscriptionFreeTrialInfo(
    showFreeTrialExpiredLabel: Boolean,
    freeTrialDays: Long
) {
    // Nothing renders when the trial has not expired and no days remain. For example, with
    // freeTrialDays 0 the Row is skipped entirely.
    if (!showFreeTrialExpiredLabel && freeTrialDays <= 0) {
        return
    }

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!showFreeTrialExpiredLabel) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(Colors.Brand.accent)
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        val subtitleText = if (showFreeTrialExpiredLabel) {
            stringResource(R.string.settings_freetrial_expired)
        } else {
            val context = LocalContext.current
            // The count is passed twice: as an Int to choose the plural form and as the Long
            // format argument. With freeTrialDays 1 the "one" form is used, and with 3 the "other"
            // form.
            context.resources.getQuantityString(R.plurals.settings_freetrial_active, freeTrialDays.toInt(), freeTrialDays)
        }
        Text(
            text = subtitleText,
            color = Colors.Primary.primary96,
            style = TextStyles.footnote
        )
    }
}

/**
 * Collects the settings state and lays out every section in a single vertical scroll with 20dp
 * gaps. ContactSyncPermissionRequester is placed after the Column, so it is composed outside the
 * scrolling content.
 */
@Composable
internal fun SettingsScreenContent(
    actions: SettingsActions,
    states: SettingsStates,
    zendeskActions: ZendeskChatActions
) {
    val scrollState = rememberScrollState()
    // The state is collected only while the destination is started, so changes made while the
    // screen is stopped appear on the next start.
    val state by collectStateDestinationStarted(flow = states.settingsState)
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = 18.dp)
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        // The day count is whole days between now and the expiration, plus one, and a result of
        // zero or less becomes 0. For example, 2.5 days left gives 2 + 1 = 3. An expiration less
        // than a day in the past gives 0 + 1 = 1. An expiration 30 hours in the past gives -1 + 1
        // = 0. A null date gives 0.
        val freeTrialDays = state.freeTrialExpirationDate?.let { expirationDate ->
            (ChronoUnit.DAYS.between(ZonedDateTime.now(), expirationDate) + 1).takeIf { it > 0 }
        } ?: 0L

        // The lambdas are positional and follow the parameter order: account security, email
        // format, biometric (which opens the security screen), then subscription.
        AccountSectionContent({
            actions.moveToAccountScreen()
        }, {
            actions.moveToEmailFormatSettings()
        }, {
            actions.moveToSecurityScreen()
        }, {
            actions.moveToSubscriptionSettings()
        },
            state.biometricUiState,
            state.showEmailFormatSettings,
            state.showSubscriptionSettings,
            freeTrialDays,
            state.showFreeTrialExpiredLabel
        )

        Spacer(modifier = Modifier.height(20.dp))

        UpdatesSection(state.showIdTheftProtection, {
            actions.moveToCloakedDailyScreen()
        }, {
            actions.moveToIdTheftScreen()
        })

        Spacer(modifier = Modifier.height(20.dp))

        PermissionsSectionContent(state.isContactSyncingEnabled, state.isAutofillEnabled, actions)

        Spacer(modifier = Modifier.height(20.dp))

        // The contact-support row opens the support chat through the chat view model, which needs
        // the Context. The other rows go through SettingsActions.
        SupportSection(
            uiState = state,
            onSupportClick = { zendeskActions.openSupportChat(context) },
            onHelpCenterClicked = { actions.moveToHelpCenter() },
            onBoardingClick = { actions.moveToOnBoardingScreen() },
            moveToDebugMenu = { actions.moveToHiddenMenuScreen() },
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The license click runs inside runWithWebViewCheck, so onLicenseClicked is called only
        // when that check lets the block run.
        AppVersionSectionView({
            context.runWithWebViewCheck { actions.onLicenseClicked() }
        }, {
            actions.onAppVersionLongPressStarted()
        }, {
            actions.onAppVersionLongPressCancelled()
        })

        // Adds the bottom inset that the Scaffold padding skipped, except when the screen sits
        // inside bottom navigation.
        Spacer(modifier = Modifier.navigationBarsPaddingIfNotInBottomNavigation().height(20.dp))
    }

    // Composed on every recomposition of the content, so the permission requester stays active
    // while the screen is shown.
    ContactSyncPermissionRequester(states, actions)
}
