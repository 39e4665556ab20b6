/*
 * Implements both email forwarding interfaces with actions that do nothing and state built from
 * four fixed sample accounts, so no repository or network is involved.
 */
package app.android.cloaked.features.activity.detail.email.forwarding

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import app.android.cloaked.features.identity.detail.common.AccountRecoveryBoxData

class FakeEmailForwardingViewModel(

) : EmailForwardingActions,
    EmailForwardingState {


    override fun onEmailIdSelected(id: Long?) {

    }

    /**
     * Each read builds a new flow, so collectors share no updates; only the first of the four
     * addresses is marked selected.
     */
    override val accounts: StateFlow<List<AccountRecoveryBoxData>>
        get() = MutableStateFlow(
            listOf(
                AccountRecoveryBoxData.sample.copy(value = "test@gmail.com", selected = true),
                AccountRecoveryBoxData.sample.copy(value = "test2@gmail.com", selected = false),
                AccountRecoveryBoxData.sample.copy(value = "test3@gmail.com", selected = false),
                AccountRecoveryBoxData.sample.copy(value = "test4@gmail.com", selected = false)
            )
        )
    /**
     * Always reports loading, again as a fresh flow on every access.
     */
    override val isLoading: StateFlow<Boolean>
        get() = MutableStateFlow(true)

    override fun onDismiss() {

    }
}
