/*
 * Gives the create screen its funding source type from the navigation arguments and closes the
 * screen through the injected navigator.
 */
package app.android.cloaked.features.wallet.fundingsource.create

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CreateFundingSourceViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
) : ViewModel() {

    /**
     * Read once at construction; checkNotNull throws IllegalStateException if the argument is
     * missing, so the view model cannot be created.
     */
    val fundingSourceType: FundingSourceType =
        checkNotNull(
            savedStateHandle.get<FundingSourceType>(
                WalletDestination.CreateFundingSource.FUNDING_SOURCE_TYPE_ARGUMENT.name
            )
        )

    fun onCloseClicked() {
        navigator.popBackStack(null)
    }

}
