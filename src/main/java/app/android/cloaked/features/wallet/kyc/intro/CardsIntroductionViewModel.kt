/*
 * Runs a three-page introduction flow, with the current page kept in the SavedStateHandle under
 * "current_page" and exposed as a StateFlow. Back and continue step one page at a time, Welcome to
 * CloakedCards to IdentityVerification, by writing that key, while the navigator handles leaving
 * the flow.
 */
package app.android.cloaked.features.wallet.kyc.intro

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

@HiltViewModel
internal class CardsIntroductionViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * Starts at Welcome when nothing is saved; each write to the same key updates this flow.
     */
    val currentPage: StateFlow<CardsIntroductionPage> = savedStateHandle.getStateFlow(
        "current_page",
        CardsIntroductionPage.Welcome,
    )

    fun goToPreviousPage() {
        // Back on the first page exits the screen instead of changing the page.
        if (currentPage.value == CardsIntroductionPage.Welcome) {
            navigator.navigateBack(null)
            return
        }
        savedStateHandle["current_page"] = when (currentPage.value) {
            // Unreachable after the early return, but the expression form of when must cover every
            // page.
            CardsIntroductionPage.Welcome -> {
                throw IllegalStateException("Welcome page has no previous page")
            }

            CardsIntroductionPage.CloakedCards -> CardsIntroductionPage.Welcome
            CardsIntroductionPage.IdentityVerification -> CardsIntroductionPage.CloakedCards
        }
    }

    fun onContinueClicked() {
        // Continue on the last page leaves the introduction for the sign-up form.
        savedStateHandle["current_page"] = when (currentPage.value) {
            CardsIntroductionPage.Welcome -> CardsIntroductionPage.CloakedCards
            CardsIntroductionPage.CloakedCards -> CardsIntroductionPage.IdentityVerification
            // Returning skips the assignment, so the saved page stays IdentityVerification while
            // the sign-up form opens.
            CardsIntroductionPage.IdentityVerification -> {
                navigator.navigate(WalletDestination.KYCSignUp)
                return
            }
        }
    }

    fun onFAQClicked() {
        navigator.navigateExternal(ExternalDestination.OpenLink("https://help.example"))
    }
}
