package app.android.cloaked.features.autofill.service

import app.android.cloaked.applocking.LockAppManager
import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.features.autofill.service.models.AutofillRequestInfo
import app.android.cloaked.features.autofill.service.models.AutofillSuggestion
import app.android.cloaked.features.autofill.service.models.SupportedAutofillHint
import app.android.cloaked.features.autofill.service.models.toFilledValue
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.usecases.DefaultGetAutofillMatchesUseCase
import app.android.cloaked.usecases.GetAutofillMatchesUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Handles an autofill request to return a list of suggestions.
 */
class AutofillRequestHandler @Inject constructor(
    /**
     * Implementation for getting autofill suggestions.
     */
    getAutofillMatchesUseCase: DefaultGetAutofillMatchesUseCase,
    /**
     * The repository for the user profile of the current user.
     */
    private val userProfileRepository: UserProfileRepository,
    /**
     * An instance of the lock app manager.
     */
    private val lockAppManager: LockAppManager
) {

    /**
     * Held as the interface type while the constructor takes the concrete default implementation.
     */
    private val getAutofillMatchesUseCase: GetAutofillMatchesUseCase = getAutofillMatchesUseCase

    /**
     * Retrieves the list of autofill suggestions for the given request.
     * @param requestInfo An instance of [AutofillRequestInfo] for the current field.
     * @param maxSuggestions The maximum amount of suggestions to return.
     */
    internal suspend fun getAutofillSuggestions(
        requestInfo: AutofillRequestInfo,
        maxSuggestions: Int
    ): List<AutofillSuggestion> {
        // If the app is locked or there is room for a single suggestion only, offer to open the app.
        if (lockAppManager.checkIsAppLocked() || maxSuggestions <= 1) {
            return listOf(AutofillSuggestion.OpenVault)
        }
        // Only the first value the flow emits is used, so later updates to the matches never reach
        // this request.
        val matches = getAutofillMatchesUseCase.findMatches(
            fieldText = requestInfo.appPackageName,
            webDomain = requestInfo.webDomain,
        ).first()
        // Only a focused OTP field switches to code suggestions; an unfocused OTP field falls
        // through to credential matching.
        val otpField = requestInfo.requestingFields.firstOrNull { it.hint == SupportedAutofillHint.OTP && it.isFocused }
        if (otpField != null) {
            // Matches without a TOTP secret are dropped, so the list may hold OpenVault alone.
            val totpSuggestions = matches.mapNotNull {
                it.totpSecret?.secret?.let { totpSecret ->
                    AutofillSuggestion.Totp(
                        identityName = it.name,
                        totpSecret = totpSecret
                    )
                }
            }
            // OpenVault always comes first, so only maxSuggestions - 1 slots remain for codes;
            // with maxSuggestions 5, at most four TOTP entries follow it.
            return (listOf(AutofillSuggestion.OpenVault) + totpSuggestions.take(maxSuggestions - 1))
        }
        // A match is kept only if it can fill at least one requesting field's hint, which keeps
        // cloaks with no usable value out of the list.
        val credentialsMatches = matches.filter {
            requestInfo.requestingFields.any { field ->
                it.toFilledValue(field.hint) != null
            }
        }.map { AutofillSuggestion.Credentials(identity = it) }
        return listOf(AutofillSuggestion.OpenVault) + (credentialsMatches.take(maxSuggestions - 1))
    }

    /**
     * Checks if the autofill request should be ignored based on the provided [userProfileRepository].
     *
     * @return `true` if the autofill request should be ignored, `false` otherwise.
     */
    suspend fun shouldIgnoreAutofillRequest(): Boolean {
        val userProfile = userProfileRepository.getUserProfile()
        // A missing profile yields null, which is not V2, so requests are ignored until a V2
        // profile exists.
        return userProfile?.encryptionVersion != EncryptionVersion.V2
    }
}
