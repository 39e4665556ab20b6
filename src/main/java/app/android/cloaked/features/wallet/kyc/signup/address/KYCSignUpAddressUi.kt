/*
 * Renders the address step of the KYC sign-up. Nothing is drawn until the view model's address
 * state is non-null. It then builds an address input form seeded with that address and writes each
 * change the form produces back into the view model's addressState. The form sits inside a
 * MultipleBottomSheetsScaffold that opens sheets from the form's bottomSheetEvents, with the
 * country fixed to the USA. The scrolling content shows an icon, the form, an autofill footnote
 * when the view model reports autofill, and a bottom gap widened by extraSpacing.
 */
package app.android.cloaked.features.wallet.kyc.signup.address

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.profile.address.inputform.AddressInputForm
import app.android.cloaked.features.profile.address.inputform.AddressInputFormBottomSheet
import app.android.cloaked.features.profile.address.inputform.AddressInputFormStateHolder
import app.android.cloaked.features.profile.address.inputform.rememberAddressInputFormStateHolder
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KYCSignUpAddressUi(
    modifier: Modifier,
    viewModel: KYCSignUpAddressViewModel,
    extraSpacing: Float
) {
    val hasAutofill = viewModel.hasAutofill.collectStateDestinationStarted()
    val addressState = viewModel.addressState.collectStateDestinationStarted()

    Box(modifier = modifier) {
        // While addressState is still null, because the view model's init coroutine has not yet
        // loaded autofill or the empty fallback, the Box stays empty and no form is built.
        addressState.value?.also { address ->
            val inputForm = rememberAddressInputFormStateHolder(address)
            // The key is the form's current Address, so the effect restarts whenever toAddress()
            // returns a value unequal to the previous key. This pushes every edit into the view
            // model, where the caller can read it from addressState.
            LaunchedEffect(inputForm.toAddress()) {
                viewModel.addressState.value = inputForm.toAddress()
            }

            // The scaffold hands each sheet's parameters to the content lambda as it. userCountry
            // is fixed to USA, matching the UNITED_STATES country the view model puts on every
            // address.
            MultipleBottomSheetsScaffold(
                openBottomSheetEvents = inputForm.bottomSheetEvents,
                sheetContent = {
                    AddressInputFormBottomSheet(
                        sheetContentParams = it,
                        addressInputFormState = inputForm,
                        userCountry = UserCountry.USA
                    )
                },
                modifier = Modifier.fillMaxSize()
            ) {
                // showFootnote follows hasAutofill, which is true only when saved autofill
                // supplied at least one address field.
                KYCSignUpAddressContent(
                    addressInputFormState = inputForm,
                    showFootnote = hasAutofill.value,
                    extraSpacing = extraSpacing
                )
            }
        }

    }
}

@Composable
private fun KYCSignUpAddressContent(
    addressInputFormState: AddressInputFormStateHolder,
    showFootnote: Boolean,
    extraSpacing: Float
) {
    // imePadding comes before verticalScroll, so the scrollable area shrinks above the on-screen
    // keyboard and lower fields can still be scrolled into view.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .imePadding()
            .verticalScroll(rememberScrollState())
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        Image(
            painter = painterResource(R.drawable.icon_address_new_bgraphic),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(24.dp))
        AddressInputForm(
            state = addressInputFormState,
        )

        // The footnote appears only when the address came from saved autofill, with an extra 8.dp
        // gap below the form.
        if (showFootnote) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.address_saved_autofill),
                style = TextStyles.footnote,
                color = Colors.Primary.primaryDisabled,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
        // The caller can add bottom room through extraSpacing. With 0f, as in the preview, the gap
        // is 16.dp; with 24f it is 40.dp.
        Spacer(modifier = Modifier.height((16 + extraSpacing).dp))
    }
}

/**
 * The preview uses Address.EMPTY and a forced footnote, so it needs no view model or repository.
 */
@PreviewLightDark
@Composable
fun KYCSignUpAddressPreview() {
    cloakedTheme {
        KYCSignUpAddressContent(
            addressInputFormState = rememberAddressInputFormStateHolder(
                Address.EMPTY
            ),
            showFootnote = true,
            extraSpacing = 0F
        )
    }
}
