/*
 * Implements both the actions and the states interfaces with fixed values and no behaviour. The UI
 * state shows a preset eight-character input rated STRONG, loading starts false, and the
 * generation model is built from fixed positional arguments. Every action method is empty, so none
 * of them changes any flow.
 */
package app.android.cloaked.features.identity.detail.identifiers.password

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeCloakEditPasswordViewModel : CloakEditPasswordActions, CloakEditPasswordStates {
    /**
     * Exposed as a read-only StateFlow, so callers see only this preset value.
     */
    override val uiState: StateFlow<CloakEditPasswordUiState> =
        MutableStateFlow(
            CloakEditPasswordUiState(
                passwordInput = "abcdefgh",
                passwordStrength = PasswordStrength.STRONG,
            )
        )

    override val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * The arguments are positional, so each one's meaning follows the parameter order of
     * PasswordStrengthGenerationModel's constructor.
     */
    override val generationModel: MutableStateFlow<PasswordStrengthGenerationModel> =
        MutableStateFlow(
            PasswordStrengthGenerationModel(
                16,
                4,
                40,
                16,
                true,
                true,
                true,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
            )
        )

    private val singleEventFlow = UiEventsFlow<RequestError>()
    private val navigatorFlow = UiEventsFlow<Unit>()

    override fun setLength(length: Float) {}
    override fun setPhraseEnabled(enabled: Boolean) {}
    override fun setLowercaseEnabled(enabled: Boolean) {}
    override fun finishCustomPasswordEntry() {}
    override fun setCustomPasswordEnabled(enabled: Boolean) {}
    override fun dismiss() {}
    override fun savePassword() {}
    override fun setSymbolsEnabled(enabled: Boolean) {}
    override fun updatePasswordInput(newInput: String) {}
    override fun setDigitsEnabled(enabled: Boolean) {}
}
