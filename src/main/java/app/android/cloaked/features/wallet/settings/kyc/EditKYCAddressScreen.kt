/*
 * Shows a screen for editing an address, with a form, a save button and a snackbar for errors.
 * EditKYCAddressUi gets its view model through Hilt and waits until the view model supplies an
 * initial address. It then builds the form state from that address and copies each changed form
 * address back into the view model. While the destination is resumed, the view model's error
 * events become snackbar messages, and its flags decide whether the save button is enabled and
 * whether it shows a loading indicator. EditKYCAddressContent holds no state and reports back and
 * save clicks only through the actions passed in.
 */
package app.android.cloaked.features.wallet.settings.kyc

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.profile.address.inputform.AddressInputForm
import app.android.cloaked.features.profile.address.inputform.AddressInputFormBottomSheet
import app.android.cloaked.features.profile.address.inputform.rememberAddressInputFormStateHolder
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.features.profile.address.inputform.AddressInputFormStateHolder
import kotlinx.coroutines.flow.update

/**
 * Lays out the top bar and a scrolling form, with all state supplied by the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditKYCAddressContent(
    addressInputFormState: AddressInputFormStateHolder,
    isSaveEnabled: Boolean,
    isLoading: Boolean,
    actions: EditKYCAddressActions,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        StyledCenterAlignedTopBar(
            title = stringResource(R.string.changeAddressTitle),
            navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
            onNavigationClick = actions::onBack,
        )

        // weight(1f) gives the scroll area the height the top bar leaves, and imePadding keeps the
        // form and button above the on-screen keyboard.
        Column(modifier = Modifier
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .weight(1f)
            .padding(horizontal = 16.dp)) {
            Spacer(modifier = Modifier.height(16.dp))

            AddressInputForm(addressInputFormState)

            Spacer(modifier = Modifier.height(32.dp))

            // The button's enabled state comes from isSaveEnabled, while isLoading only toggles
            // its indicator, so the two are passed separately.
            ButtonWithLoadingIndicator(
                onClick = actions::onSave,
                loading = isLoading,
                text = stringResource(R.string.changeAddressButton),
                enabled = isSaveEnabled,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
            )

            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditKYCAddressUi() {
    // hiltViewModel scopes the view model to the nearest ViewModelStoreOwner, so it outlives
    // recompositions of this screen.
    val vm: EditKYCAddressViewModel = hiltViewModel()
    val context = LocalContext.current
    // remember keeps one snackbar host state across recompositions, so queued messages are not
    // dropped.
    val snackbarHostState = remember { SnackbarHostState() }

    // Each error is turned into localized text with the current context and then shown.
    // showSnackbar suspends until the message is dismissed, so errors appear one at a time.
    collectDestinationResumed(vm.errorEvents) { errorEvent ->
        val errorMessage = errorEvent.toErrorMessage(context)
        snackbarHostState.showSnackbar(errorMessage)
    }

    // Until this is non-null, the surface below renders nothing.
    val initialAddress by vm.initialAddressState.collectStateDestinationStarted()
    val isLoading by vm.isLoading.collectStateDestinationStarted()
    val isSaving by vm.isSaving.collectStateDestinationStarted()

    Surface(modifier = Modifier.fillMaxWidth()) {
        initialAddress?.let {
            val addressInputFormState = rememberAddressInputFormStateHolder(initialAddress = it)

            // Keying the effect on the form's current address restarts it on every edit, so
            // vm.address follows the form. vm.isLoading is set to whether that address is
            // non-empty, and that flag is what enables the save button below.
            LaunchedEffect(addressInputFormState.toAddress()) {
                val address = addressInputFormState.toAddress()
                vm.address = address
                vm.isLoading.update { address.nonEmpty }
            }

            // The scaffold opens a bottom sheet for each event the form emits, and the sheet
            // receives UserCountry.USA as its country.
            MultipleBottomSheetsScaffold(
                openBottomSheetEvents = addressInputFormState.bottomSheetEvents,
                sheetContent = { sheetState ->
                    AddressInputFormBottomSheet(
                        sheetState,
                        addressInputFormState,
                        UserCountry.USA,
                    )
                },
            ) { _ ->
                Box(modifier = Modifier.fillMaxWidth()) {
                    // actions = vm works because the view model is an EditKYCAddressActions, so
                    // back and save clicks go straight to it.
                    EditKYCAddressContent(
                        addressInputFormState = addressInputFormState,
                        isSaveEnabled = isLoading,
                        isLoading = isSaving,
                        actions = vm,
                    )

                    // Placed last in the Box so it draws over the content, aligned to the bottom
                    // edge.
                    SnackbarHost(
                        hostState = snackbarHostState,
                        modifier = Modifier.align(Alignment.BottomCenter)
                    )
                }
            }
        }
    }
}

/**
 * Shows the whole screen, view model included, under both light and dark themes.
 */
@PreviewLightDark
@Composable
private fun EditKYCAddressPreview() {
    cloakedTheme {
        EditKYCAddressUi()
    }
}
