/*
 * Shows the edit screen for one identity custom field. EditCustomFieldScreen reads the field type
 * from EditCustomFieldTypeViewModel, picks the matching editor view model and UI, and wraps them
 * in EditCustomFieldBottomSheetScaffold. The scaffold sends both system back and the top bar's
 * back button to the editor's exit-confirmation delegate, whose events open a confirmation sheet.
 * Confirming there closes the sheet and, when saving is allowed, runs the save callback.
 * getTypeLabel builds the title from an add or edit action string plus a per-type label.
 */
package app.android.cloaked.features.identity.detail.customfields.edit

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import app.android.cloaked.features.design.components.ExitConfirmationBottomSheetUi
import app.android.cloaked.features.design.components.ExitConfirmationDelegate
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.identity.detail.customfields.edit.address.EditCustomAddressFieldUi
import app.android.cloaked.features.identity.detail.customfields.edit.address.EditCustomAddressFieldViewModel
import app.android.cloaked.features.identity.detail.customfields.edit.date.EditCustomDateFieldUi
import app.android.cloaked.features.identity.detail.customfields.edit.date.EditCustomDateFieldViewModel
import app.android.cloaked.features.identity.detail.customfields.edit.text.EditCustomTextFieldUi
import app.android.cloaked.features.identity.detail.customfields.edit.text.EditCustomTextFieldViewModel
import app.android.cloaked.features.identity.detail.customfields.edit.url.EditCustomUrlFieldUi
import app.android.cloaked.features.identity.detail.customfields.edit.url.EditCustomUrlFieldViewModel
import app.android.cloaked.utils.ui.compose.BackPressHandler
import kotlin.NoWhenBranchMatchedException

/**
 * Each caller passes its editor view model as exitConfirmationDelegate, so the sheets shown and
 * their canSave flag come from that view model, while onClose is its onSaveClicked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditCustomFieldBottomSheetScaffold(
    title: String,
    exitConfirmationDelegate: ExitConfirmationDelegate,
    onClose: () -> Unit,
    content: @Composable () -> Unit
) {
    // System back goes to confirmExit, like the top bar's back button, so every way out passes
    // through the confirmation path.
    BackPressHandler(enabled = true, onBackPressed = { exitConfirmationDelegate.confirmExit() })

    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = exitConfirmationDelegate.getBottomSheet(),
        sheetContent = { params ->
            val bottomSheet = params.bottomSheet
            val onCloseBottomSheet = params.closeBottomSheet
            val titleRes = if (bottomSheet.canSave) {
                R.string.common_save_changes_question_mark
            } else {
                R.string.common_close
            }

            ExitConfirmationBottomSheetUi(
                title = stringResource(titleRes),
                subtitle = stringResource(R.string.exit_confirmation_bottom_sheet_subtitle),
                onCancel = { exitConfirmationDelegate.cancelExit() },
                onConfirm = remember(params, onClose) {
                    {
                        // The sheet closes first in both cases; with canSave false nothing else
                        // runs, so onClose is reached only when canSave is true.
                        onCloseBottomSheet()
                        if (bottomSheet.canSave) {
                            onClose()
                        }
                    }
                }
            )
        },
        topBar = {
            CustomFieldsTopBar(title, onBackClicked = { exitConfirmationDelegate.confirmExit() })
        }
    ) { content() }
}

@Composable
fun EditCustomFieldScreen() {
    // Its customFieldType comes from the navigation arguments and decides which editor below is
    // created.
    val backStackViewModelScopedViewModel = hiltViewModel<EditCustomFieldTypeViewModel>()
    when (backStackViewModelScopedViewModel.customFieldType) {
        IdentityCustomFieldType.Address ->
            hiltViewModel<EditCustomAddressFieldViewModel>().let {
                EditCustomFieldBottomSheetScaffold(
                    title = IdentityCustomFieldType.Address.getTypeLabel(LocalContext.current, it.hasInitialData),
                    exitConfirmationDelegate = it,
                    onClose = { it.onSaveClicked() }
                ) { EditCustomAddressFieldUi() }
            }

        IdentityCustomFieldType.Url ->
            hiltViewModel<EditCustomUrlFieldViewModel>().let {
                EditCustomFieldBottomSheetScaffold(
                    title = IdentityCustomFieldType.Url.getTypeLabel(LocalContext.current, it.isEditing),
                    exitConfirmationDelegate = it,
                    onClose = { it.onSaveClicked() },
                ) { EditCustomUrlFieldUi() }
            }

        IdentityCustomFieldType.Date ->
            hiltViewModel<EditCustomDateFieldViewModel>().let {
                EditCustomFieldBottomSheetScaffold(
                    title = IdentityCustomFieldType.Date.getTypeLabel(LocalContext.current, it.hasInitialField),
                    exitConfirmationDelegate = it,
                    onClose = { it.onSaveClicked() },
                ) { EditCustomDateFieldUi() }
            }

        // All remaining field types are edited as plain text
        else ->
            hiltViewModel<EditCustomTextFieldViewModel>().let {
                EditCustomFieldBottomSheetScaffold(
                    title = it.fieldType.getTypeLabel(LocalContext.current, it.hasInitialField),
                    exitConfirmationDelegate = it,
                    onClose = { it.onSaveClicked() }
                ) { EditCustomTextFieldUi() }
            }
    }
}

/**
 * For example, isEditing true picks the edit action string and fills it with this type's label
 * text.
 */
fun IdentityCustomFieldType.getTypeLabel(context: Context, isEditing: Boolean): String {
    val actionRes = if (isEditing) {
        R.string.common_label_with_action_edit
    } else {
        R.string.common_label_with_action_add
    }

    // The two TOTP kinds share the plain text label.
    val labelRes = when (this) {
        IdentityCustomFieldType.Text -> R.string.popup_title_placeholder_username_label
        IdentityCustomFieldType.Url -> R.string.popup_title_placeholder_url_label
        IdentityCustomFieldType.Date -> R.string.popup_title_placeholder_date_label
        IdentityCustomFieldType.BankInformation -> R.string.popup_title_placeholder_email_label
        IdentityCustomFieldType.AuthKey -> R.string.popup_title_placeholder_online_handle_label
        IdentityCustomFieldType.Identification -> R.string.popup_title_placeholder_phone_number_label
        IdentityCustomFieldType.Address -> R.string.popup_title_placeholder_address_label
        IdentityCustomFieldType.TotpURL, IdentityCustomFieldType.TotpSecret -> R.string.popup_title_placeholder_text_label
    }

    // The label is resolved first and passed as the format argument of the action string.
    return context.getString(actionRes, context.getString(labelRes))
}
