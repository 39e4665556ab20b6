/*
 * Shows the identity detail screen's bottom sheets. Several streams of sheet requests, plus the
 * settings view model's sheet events, are merged into one shared flow that drives a multi-sheet
 * scaffold around the screen content. When a request arrives, sheetContent picks the matching
 * sheet UI by the sheet's runtime type and wires its buttons to the callbacks and action objects
 * passed in. Each sheet gets the scaffold's close function, and a separate close stream can
 * dismiss whatever sheet is open.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.features.design.components.ConfirmationBottomSheet
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.identity.RerollPhoneNumberSheet
import app.android.cloaked.features.identity.detail.customfields.CloakDetailCustomFieldsActions
import app.android.cloaked.features.identity.detail.customfields.CustomFieldOptionsBottomSheet
import app.android.cloaked.features.identity.detail.customfields.CustomFieldOptionsBottomSheetUi
import app.android.cloaked.features.identity.detail.identifiers.options.CloakEmailIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierOptionsBottomSheet
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierType
import app.android.cloaked.features.identity.detail.identifiers.options.CloakPhoneIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.DefaultCloakIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.DeleteExpiredPhoneNumberBottomSheet
import app.android.cloaked.features.identity.detail.identifiers.options.EmailIdentifierOptionSheet
import app.android.cloaked.features.identity.detail.identifiers.options.IdentifierOptionSheet
import app.android.cloaked.features.identity.detail.identifiers.options.PhoneIdentifierOptionSheet
import app.android.cloaked.features.identity.detail.identifiers.options.delete.IdentifierDeleteBottomSheets
import app.android.cloaked.features.identity.detail.identifiers.options.delete.IdentifierDeleteData
import app.android.cloaked.features.identity.detail.identifiers.options.delete.IdentifierDeleteSheetContent
import app.android.cloaked.features.identity.detail.settings.CloakDetailSettingsViewModel
import app.android.cloaked.features.identity.detail.settings.CloakSettingsBottomSheet
import app.android.cloaked.features.identity.detail.settings.CloakSettingsBottomSheetContent
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn

/**
 * Callers push sheet requests through the UiEventsFlow parameters and get user choices back
 * through the lambdas and action objects. settingsViewModel is both a source of sheet events and
 * the states, actions and URL handler of the settings sheets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CloakIdentifierDetailBottomSheetScaffold(
    showIdentifierOptionFlow: UiEventsFlow<DefaultCloakIdentifierOptionData>,
    showDeleteIdentifierFlow: UiEventsFlow<IdentifierDeleteData>,
    showReRollPhoneNumberSheet: UiEventsFlow<InvalidPhoneBottomSheet>,
    showCustomFieldOptionsFlow: UiEventsFlow<CustomFieldOptionsBottomSheet>,
    showDeleteExpiredPhoneNumberFlow: UiEventsFlow<DeleteExpiredPhoneNumberBottomSheet>,
    isSavingPhoneLockedState: StateFlow<Boolean>,
    closeBottomSheet: UiEventsFlow<Unit>,
    onIdentifierValueCopied: (String, Boolean) -> Unit,
    onEditIdentifierOptionClicked: (CloakIdentifierType) -> Unit,
    onDeleteIdentifierOptionClicked: (DefaultCloakIdentifierOptionData) -> Unit,
    onDeleteIdentifierConfirmed: (CloakIdentifierType) -> Unit,
    customFieldActions: CloakDetailCustomFieldsActions,
    phoneNumberActions: CloakPhoneNumberIdentifierAction,
    settingsViewModel: CloakDetailSettingsViewModel,
    content: @Composable () -> Unit,
) {
    // When this composable leaves composition, this scope is cancelled, and that also stops the
    // shared flow started below.
    val scope = rememberCoroutineScope()
    // Read as a delegated State, so a change in the locked flag recomposes the open phone options
    // sheet with the new isLocked value.
    val isSavingPhoneLocked by isSavingPhoneLockedState.collectStateDestinationStarted()
    // Keyed on the five event flow parameters only. Recomposition reuses the same shared flow, and
    // a different instance of any of them builds and shares a new merged flow.
    val sheets = remember(
        showIdentifierOptionFlow,
        showDeleteIdentifierFlow,
        showReRollPhoneNumberSheet,
        showCustomFieldOptionsFlow,
        showDeleteExpiredPhoneNumberFlow
    ) {
        // Option data and delete data are wrapped in their sheet types, and the reroll event is
        // rebuilt as an InvalidPhoneBottomSheet carrying only websiteTitle. Custom field,
        // expired-phone and settings events pass through unchanged. Eagerly starts collecting at
        // once in scope, and shareIn's default replay of zero means an event emitted while nothing
        // collects sheets is not kept.
        merge(
            showIdentifierOptionFlow.map(::CloakIdentifierOptionsBottomSheet),
            showDeleteIdentifierFlow.map(::IdentifierDeleteBottomSheets),
            showReRollPhoneNumberSheet.map { InvalidPhoneBottomSheet(it.websiteTitle) },
            showCustomFieldOptionsFlow,
            showDeleteExpiredPhoneNumberFlow,
            settingsViewModel.sheetEvents,
        ).shareIn(scope, SharingStarted.Eagerly)
    }
    // sheetContent receives params carrying the sheet object and a closeBottomSheet function. The
    // when below chooses the UI by the sheet's runtime type and draws nothing for a type it does
    // not list.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = sheets,
        sheetContent = { params ->
            closeBottomSheet.collectDestinationResumed {
                // Any Unit emitted on closeBottomSheet dismisses the sheet currently shown, so the
                // caller can close sheets without knowing which one is open.
                params.closeBottomSheet()
            }

            when (val bottomSheet = params.bottomSheet) {
                is CloakIdentifierOptionsBottomSheet -> {
                    // Phone data is checked before email. Any other option data must be a
                    // CloakIdentifierOptionData for the cast to succeed. Only the phone sheet gets
                    // the locked flag, the save action and the settings view model; the email and
                    // generic sheets get just copy, edit, delete and close.
                    when (val optionData = bottomSheet.data) {
                        is CloakPhoneIdentifierOptionData -> PhoneIdentifierOptionSheet(
                            optionData = optionData,
                            closeSheet = params.closeBottomSheet,
                            onValueCopied = onIdentifierValueCopied,
                            isLocked = isSavingPhoneLocked,
                            onEditIdentifier = onEditIdentifierOptionClicked,
                            onDeleteIdentifier = onDeleteIdentifierOptionClicked,
                            onSaveClick = phoneNumberActions::onPhoneLockedStateSave,
                            settingsViewModel = settingsViewModel
                        )
                        is CloakEmailIdentifierOptionData -> EmailIdentifierOptionSheet(
                            optionData = optionData,
                            closeSheet = params.closeBottomSheet,
                            onValueCopied = onIdentifierValueCopied,
                            onEditIdentifier = onEditIdentifierOptionClicked,
                            onDeleteIdentifier = onDeleteIdentifierOptionClicked
                        )
                        else -> IdentifierOptionSheet(
                            optionData = optionData as CloakIdentifierOptionData,
                            closeSheet = params.closeBottomSheet,
                            onValueCopied = onIdentifierValueCopied,
                            onEditIdentifier = onEditIdentifierOptionClicked,
                            onDeleteIdentifier = onDeleteIdentifierOptionClicked
                        )
                    }
                }
                is IdentifierDeleteBottomSheets -> {
                    // The sheet reports the confirmed identifier type through
                    // onDeleteIdentifierConfirmed.
                    IdentifierDeleteSheetContent(
                        data = bottomSheet.data,
                        closeSheet = params.closeBottomSheet,
                        onDelete = onDeleteIdentifierConfirmed
                    )
                }
                is InvalidPhoneBottomSheet -> {
                    // Confirming routes to phoneNumberActions.onReRollPhoneNumberClick, and
                    // closing goes through the scaffold's close function.
                    RerollPhoneNumberSheet(
                        websiteTitle = bottomSheet.websiteTitle,
                        yesClick = phoneNumberActions::onReRollPhoneNumberClick,
                        onClose = params.closeBottomSheet,
                    )
                }
                is CustomFieldOptionsBottomSheet -> CustomFieldOptionsBottomSheetUi(
                    customField = bottomSheet.customField,
                    closeSheet = params.closeBottomSheet,
                    actions = customFieldActions
                )
                is DeleteExpiredPhoneNumberBottomSheet -> {
                    // Both buttons close the sheet before calling the phone action, so the sheet
                    // is gone whichever action runs. The primary button calls onRemoveNumber and
                    // the secondary button calls onCloakToggle.
                    ConfirmationBottomSheet(
                        heading = stringResource(R.string.identity_phone_number_remove_expired_title),
                        message = stringResource(R.string.identity_phone_number_remove_expired_description),
                        primaryButtonLabel = stringResource(R.string.identity_phone_number_remove_expired_confirm),
                        secondaryButtonLabel = stringResource(R.string.identity_phone_number_remove_expired_dismiss),
                        onPrimaryButtonClicked = {
                            params.closeBottomSheet()
                            phoneNumberActions.onRemoveNumber()
                        },
                        onSecondaryButtonClicked = {
                            params.closeBottomSheet()
                            phoneNumberActions.onCloakToggle()
                        },
                    )
                }
                // The settings sheets (deleting the identity from the bottom bar) open here too.
                is CloakSettingsBottomSheet -> CloakSettingsBottomSheetContent(
                    params = SheetContentParams(params.closeBottomSheet, bottomSheet),
                    states = settingsViewModel,
                    actions = settingsViewModel,
                    primaryUrlActions = settingsViewModel
                )
                else -> Unit
            }
        },
        content = { content() },
    )
}
