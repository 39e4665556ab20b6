/*
 * Shows a height-capped sheet listing the account's recovery phones, with a button to add a new
 * one. The outer composable gets a Hilt view model, pushes the caller's data into it, and passes
 * that one object as both the actions and the states of the content composable. The preview passes
 * a fake in the same way. The content collects the recovery item flow and renders one clickable
 * box per item. A tap resolves the phone through the actions, hands it to the caller and closes
 * the sheet, while the add button builds verification flow data and hands it to the caller without
 * closing the sheet.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.common.AccountRecoveryBoxData
import app.android.cloaked.features.identity.detail.common.AccountRecoveryInfoBox
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountPhoneSelectionData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountPhonesRecoveryData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun AccountPhonesInformationalSheet(
    data: AccountPhonesRecoveryData,
    closeSheet: () -> Unit,
    onAddNewClicked: (verificationData: VerificationFlowData) -> Unit,
    onRecoveryItemClick: (data: AccountPhoneSelectionData) -> Unit
) {

    val viewModel = hiltViewModel<PhoneRecoveryInformationalViewModel>()
    // This runs on every recomposition of the sheet, so the view model is always given the data
    // from the latest call.
    viewModel.updateData(data)

    // BoxWithConstraints supplies maxHeight, so the cap follows the space the parent offers: with
    // 800.dp available, the sheet can grow to at most 768.dp.
    BoxWithConstraints {
        // Keep the sheet 32.dp shorter than the available height
        Surface(
            modifier = Modifier.heightIn(min = 0.dp, max = maxHeight - 32.dp)
        ) {
            // The same view model is passed for both parameters, so it has to implement both
            // PhoneRecoveryInformationalActions and PhoneRecoveryInformationalStates.
            AccountPhonesInformationalSheetContent(
                viewModel,
                viewModel,
                closeSheet,
                onAddNewClicked,
                onRecoveryItemClick
            )
        }
    }
}

@Composable
fun AccountPhonesInformationalSheetContent(
    action: PhoneRecoveryInformationalActions,
    states: PhoneRecoveryInformationalStates,
    closeSheet: () -> Unit,
    onAddNewClicked: (verificationData: VerificationFlowData) -> Unit,
    onRecoveryItemClick: (item: AccountPhoneSelectionData) -> Unit
) {
    // The collected list is read through .value when the list box is built below.
    val recoveryItems = states.recoveryItems.collectStateDestinationStarted()

    Column(
        modifier = Modifier
            .background(color = Colors.Surface.surface, shape = RectangleShape)
            .fillMaxWidth(1f)
            .navigationBarsPadding()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(vertical = 20.dp),
            text = stringResource(id = R.string.email_forwarding_phone_list_description),
            style = TextStyles.labelSmall,
            color = Colors.Primary.primary,
        )

        // The lambda receives the tapped AccountRecoveryBoxData. Its id goes to selectPhone, the
        // caller gets the resolved item, and only then is the sheet closed.
        PhoneRecoveryListBox(recoveryItems.value,
            onClick = { phoneID ->
                val item = action.selectPhone(phoneId = phoneID.id)
                onRecoveryItemClick(item)
                closeSheet()
            }
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Unlike a phone tap, adding a phone leaves the sheet open, and the caller decides what to
        // do with the verification data.
        PrimaryStyleButton(
            text = stringResource(id = R.string.email_forwarding_phone_add_new_phone),
            onClick = {
                val verificationData = action.verificationFlowData()
                onAddNewClicked(verificationData)
            }
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
fun PhoneRecoveryListBox(displayData: List<AccountRecoveryBoxData>, onClick: (AccountRecoveryBoxData) -> Unit) {
    // Boxes stack in list order inside the parent Column, and an empty list renders nothing.
    displayData.forEach { item ->
        AccountRecoveryInfoBox(data = item, onClick = onClick)
    }
}

@Preview(name = "Light-Dark", group = "Small-Height")
@Composable
private fun PreviewAccountEmailsInformationalSheet() {
    // The fake stands in for the Hilt view model and serves as both the actions and the states.
    val viewModel = FakePhoneRecoveryInformationalViewModel()

    InLightAndDarkTheme {

        AccountPhonesInformationalSheetContent(
            viewModel,
            viewModel,
            {}, {}, {}
        )
    }
}
