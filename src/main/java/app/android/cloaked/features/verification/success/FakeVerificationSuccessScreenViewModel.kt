/*
 * Supplies the success screen's states and actions with fixed sample values and no injected
 * dependencies, so the screen can be rendered without the real view model.
 */
package app.android.cloaked.features.verification.success

import kotlinx.coroutines.flow.MutableStateFlow
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.utils.ui.ext.parseColorOrDefault

class FakeVerificationSuccessScreenViewModel :
    VerificationSuccessScreenStates,
    VerificationSuccessScreenActions {
    /**
     * Returns a fixed string on each read, not derived from emailState as in
     * VerificationSuccessScreenViewModel.
     */
    override val email get() = "johnSmith@test.com"

    override val colorPairs = MutableStateFlow(
        ColorPairs(
            primary = "#6825FF".parseColorOrDefault(),
            secondary = "#C9B4F9".parseColorOrDefault(),
        )
    )
    override val emailState = MutableStateFlow(
        "johnSmith123@test.com"
    )
    override val verificationType = MutableStateFlow(
        VerificationType.Email
    )
}
