/*
 * Shows a card where the user enters a phone number and starts a scan from either the keyboard's
 * Search key or a full-width button. The public composable gets a Hilt view model and passes that
 * one object as both the action handler and the state source to a private content composable. The
 * content reads the collected UI state to fill the field, show the clear icon and enable the
 * button, and sends every edit, clear and scan request back through the actions interface. The
 * preview passes a fake that implements both interfaces instead.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.PersonSearch
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.datadeletion.removal.DataDeletionBannerUiState
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.PhoneNumberVisualTransformation
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.home.components.CardM3
import app.android.cloaked.features.home.components.DecoratedIcon
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Entry point for the scan-phone-number banner state; it needs no view model argument because it
 * resolves its own.
 */
@Composable
fun DDPhoneNumberScanSection(
    mainUiState: DataDeletionBannerUiState.ScanPhoneNumber,
) {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so
    // recompositions reuse the same model and its state rather than creating a new one.
    val phoneNumberScanViewModel =
        hiltViewModel<DDPhoneNumberScanViewModel>()

    // Passing the model as two interface-typed arguments keeps the content free of Hilt, which is
    // what lets the preview call it with a fake.
    DDPhoneNumberScanSectionContent(
        mainUiState = mainUiState,
        actions = phoneNumberScanViewModel,
        states = phoneNumberScanViewModel
    )
}

@Composable
private fun DDPhoneNumberScanSectionContent(
    mainUiState: DataDeletionBannerUiState.ScanPhoneNumber,
    actions: DDPhoneNumberScanActions,
    states: DDPhoneNumberScanStates
) {
    // The returned State is read through .value at each use below, so each new emission recomposes
    // the field text, the clear icon and the button's enabled flag.
    val uiState = states.uiState.collectStateDestinationStarted()

    CardM3(Modifier.padding(horizontal = 20.dp), PaddingValues(16.dp)) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) gives the text column only the width left after the 20 dp spacer and
                // the 64 dp icon, so long header strings wrap instead of pushing the icon out of
                // the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(id = R.string.bottom_sheet_ssn_header),
                        color = Colors.Primary.strong(),
                        style = TextStyles.captionMedium,
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = stringResource(id = R.string.bottom_sheet_address_header_1),
                        color = Colors.Primary.faint(),
                        style = TextStyles.footnoteBold,
                    )
                }

                Spacer(modifier = Modifier.width(20.dp))

                // Size, icon, tint, icon size, then two further dimensions
                DecoratedIcon(64.dp, Icons.Rounded.PersonSearch, Colors.Brand.coral, 38.dp, 8.dp, 20.dp)
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The focus manager has to be read here during composition, because composition locals
            // cannot be read inside the clickable callback that uses it.
            val focusManager = LocalFocusManager.current

            // remember keeps one FocusRequester across recompositions; a new one each time would
            // detach the modifier below from any earlier request.
            val focusRequester = remember {
                FocusRequester()
            }

            // The field is controlled: it shows the state's phoneNumber, and typing only changes
            // the text after the view model emits an updated value. The visual transformation
            // changes only what is drawn, so onValueChange still receives the untransformed text.
            // A corner percent of 100 gives a pill shape.
            OutlinedTextField(
                value = uiState.value.phoneNumber,
                onValueChange = {
                    actions.onPhoneNumberChanged(it)
                },
                modifier = Modifier.focusRequester(focusRequester).height(58.dp),
                placeholder = { Text(text = stringResource(id = R.string.bottom_sheet_phone_number_hint)) },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = Colors.Primary.subtle(),
                    unfocusedContainerColor = Colors.Primary.subtle(),
                ),
                shape = RoundedCornerShape(percent = 100),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(onSearch = {
                    actions.openScanWebview()
                }),
                visualTransformation = PhoneNumberVisualTransformation(),
                trailingIcon = {
                    if (uiState.value.hasPhoneNumber) {
                        // The clear icon is only composed while hasPhoneNumber is true, so an
                        // empty field has no trailing tap target.
                        Icon(
                            modifier = Modifier
                                .size(24.dp)
                                .clickable {
                                    // Focus is dropped before the number is cleared, so the field
                                    // does not stay focused once its value has been emptied.
                                    focusManager.clearFocus()
                                    actions.clearPhoneNumber()
                                },
                            imageVector = Icons.Rounded.Clear,
                            contentDescription = null,
                            tint = Colors.Primary.strong()
                        )
                    }
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Rounded.Phone,
                        contentDescription = null
                    )
                }
            )

            Spacer(modifier = Modifier.width(16.dp))

            // enabled follows isSubmittable, while the keyboard Search action calls
            // onSeeScanResultsClicked with no such check, so the view model has to handle a number
            // that cannot be submitted.
            PrimaryStyleButton(
                text = stringResource(id = R.string.bottom_sheet_ssn_scan_button),
                onClick = {
                    actions.openScanWebview()
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = uiState.value.isSubmittable,
                trailingIcon = Icons.AutoMirrored.Filled.ArrowForward
            )

        }
    }
}

@Preview("DDPhoneNumberScanSection")
@Composable
private fun DDPhoneNumberScanSectionPreview() {
    // The fake stands in for both interfaces, and ScanPhoneNumber is used without a constructor
    // call, so the preview needs no dependency graph.
    val model = FakeDDPhoneNumberScanViewModel()
    DDPhoneNumberScanSectionContent(
        mainUiState = DataDeletionBannerUiState.ScanPhoneNumber,
        actions = model,
        states = model
    )
}
