/*
 * Shows an options bottom sheet for one identity custom field. CustomFieldOptionsBottomSheet
 * carries the field as parcelable sheet state, and CustomFieldOptionsBottomSheetUi draws it. The
 * copy row writes to the clipboard itself, and every other choice goes to
 * CloakDetailCustomFieldsActions. AdditionalInteractions adds an edit row only for address, date
 * and URL fields. DeleteButton keeps its own dialog flag, so deletion takes a second confirming
 * tap. Each row calls closeSheet before its action; the delete row does so only once deletion is
 * confirmed.
 */
package app.android.cloaked.features.identity.detail.customfields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.CustomFieldId
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.DeleteConfirmationDialog
import app.android.cloaked.features.design.components.FullWidthButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.identity.detail.customfields.edit.typeIcon
import app.android.cloaked.utils.ui.compose.sheetContentPadding
import app.android.cloaked.utils.ui.ext.copyToClipboard
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so the sheet can be written to a Parcel; this requires
 * customField's type to be parcelable too.
 */
@Parcelize
data class CustomFieldOptionsBottomSheet(
    val customField: IdentityCustomField,
) : DefaultBottomSheet(16)

/**
 * Options sheet for one custom field. Rows appear in a fixed order: copy, any type-specific edit
 * row, the general row, then delete. Each row except delete closes the sheet before it acts.
 */
@Composable
fun CustomFieldOptionsBottomSheetUi(
    customField: IdentityCustomField,
    closeSheet: () -> Unit,
    actions: CloakDetailCustomFieldsActions
) {
    Surface {
        // These two paddings are shared by the label and every row so they line up; the row
        // helpers each redeclare the same 12.dp vertical value.
        val horizontalPadding = 24.dp
        val verticalPadding = 12.dp

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = verticalPadding)
                .sheetContentPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The label is capped at two lines and ellipsized, so a long label cannot push the
            // action rows far down the sheet.
            Text(
                text = customField.label,
                modifier = Modifier.padding(horizontal = horizontalPadding),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyles.labelSmall
            )
            // Reuses the vertical padding as the gap between the label and the first row.
            Spacer(modifier = Modifier.height(verticalPadding))
            // The sheet is closed first, then the field's label and shown value go to the
            // clipboard, as the identifier sheets' copy rows do.
            val context = LocalContext.current
            // LocalContext is read during composition because onClick is not a composable scope;
            // the lambda captures that context for the clipboard call.
            FullWidthButton(
                stringResource(R.string.general_button_copy),
                icon = Icons.Filled.ContentCopy,
                padding = PaddingValues(horizontalPadding, verticalPadding),
                onClick = {
                    closeSheet()
                    context.copyToClipboard(customField.label, customField.toDisplayString())
                },
            )

            // Emits zero or one extra row, depending on the field's subtype, between the copy row
            // and the general edit row.
            AdditionalInteractions(horizontalPadding, customField, actions, closeSheet)

            // The general edit row is shown for every field type, so an Address field, for
            // example, gets both "edit address" and this row.
            FullWidthButton(
                stringResource(R.string.custom_field_detail_interaction_menu_item_edit),
                icon = Icons.Filled.Edit,
                padding = PaddingValues(horizontalPadding, verticalPadding),
                onClick = {
                    closeSheet()
                    actions.onEditCustomFieldClicked(customField)
                },
            )

            // Unlike the other rows, a tap here does not close the sheet; it only opens a
            // confirmation dialog.
            DeleteButton(horizontalPadding, customField, actions, closeSheet)
        }
    }
}

/**
 * Smart casts in each branch let the narrowed subtype go straight to onEditAddress, onEditDate or
 * onEditUrl. A Text field, or any other type, falls to else and adds nothing.
 */
@Composable
fun AdditionalInteractions(
    horizontalPadding: Dp,
    customField: IdentityCustomField,
    actions: CloakDetailCustomFieldsActions,
    closeSheet: () -> Unit
) {
    when (customField) {
        is IdentityCustomField.Address -> {
            val verticalPadding = 12.dp
            // The icon comes from the matching IdentityCustomFieldType, so the row shows the same
            // icon as that field type.
            FullWidthButton(
                stringResource(R.string.identity_detail_custom_fields_editor_option_edit_address),
                icon = IdentityCustomFieldType.Address.typeIcon(),
                padding = PaddingValues(horizontalPadding, verticalPadding),
                onClick = {
                    closeSheet()
                    actions.onEditAddress(customField)
                },
            )
        }

        is IdentityCustomField.Date -> {
            val verticalPadding = 12.dp
            FullWidthButton(
                stringResource(R.string.identity_detail_custom_fields_editor_option_edit_date),
                icon = IdentityCustomFieldType.Date.typeIcon(),
                padding = PaddingValues(horizontalPadding, verticalPadding),
                onClick = {
                    closeSheet()
                    actions.onEditDate(customField)
                },
            )
        }

        is IdentityCustomField.Url -> {
            val verticalPadding = 12.dp
            FullWidthButton(
                stringResource(R.string.identity_detail_custom_fields_editor_option_edit_url),
                icon = IdentityCustomFieldType.Url.typeIcon(),
                padding = PaddingValues(horizontalPadding, verticalPadding),
                onClick = {
                    closeSheet()
                    actions.onEditUrl(customField)
                },
            )
        }

        else -> {
            // Other field types have no additional interactions
        }
    }
}

@Composable
private fun DeleteButton(
    horizontalPadding: Dp,
    customField: IdentityCustomField,
    actions: CloakDetailCustomFieldsActions,
    closeSheet: () -> Unit
) {
    // remember keeps the flag across recompositions only while this button stays composed; once it
    // leaves composition, for example when the sheet closes, the flag starts again at false.
    val showDialog = remember { mutableStateOf(false) }
    val verticalPadding = 12.dp
    // Alert-coloured text marks the row as destructive; its click only raises the dialog flag.
    FullWidthButton(
        stringResource(R.string.general_button_delete),
        icon = Icons.Outlined.Delete,
        textColor = Colors.Alert.getAlert(),
        padding = PaddingValues(horizontalPadding, verticalPadding),
        onClick = {
            showDialog.value = true
        },
    )

    // Ask for confirmation before the field is removed
    if (showDialog.value) {
        // visible repeats the flag already tested by the if. Dismissing only lowers the flag.
        // Confirming lowers it, closes the sheet, then calls onDeleteCustomFieldClicked, in that
        // order.
        DeleteConfirmationDialog(
            text = stringResource(R.string.identity_detail_custom_fields_delete_confirmation_message, customField.label),
            visible = showDialog.value,
            onDeleteConfirmed = {
                showDialog.value = false
                closeSheet()
                actions.onDeleteCustomFieldClicked(customField)
            },
            onDismissed = { showDialog.value = false }
        )
    }
}

@Preview
@Composable
private fun CustomFieldOptionsBottomSheetPreview() {
    cloakedTheme {
        // A non-sensitive Text field falls to the else branch of AdditionalInteractions, so the
        // preview shows only the copy, edit and delete rows.
        CustomFieldOptionsBottomSheetUi(
            customField = IdentityCustomField.Text(id = CustomFieldId("1"), label = "Text label", value = "Text customField", isSensitive = false),
            closeSheet = {},
            actions = object : CloakDetailCustomFieldsActions {
                // Every callback is a no-op; the preview only draws the sheet and reacts to no
                // taps.
                override fun onEditAddress(address: IdentityCustomField.Address) {}
                override fun onEditDate(date: IdentityCustomField.Date) {}
                override fun onEditUrl(url: IdentityCustomField.Url) {}
                override fun onDeleteCustomFieldClicked(field: IdentityCustomField) {}
                override fun onCopyField(field: IdentityCustomField) {}
                override fun onEditCustomFieldClicked(field: IdentityCustomField) {}
                override fun onCustomFieldOptionsClicked(field: IdentityCustomField) {}
                override fun onAddCustomFieldClicked() {}
            }
        )
    }
}
