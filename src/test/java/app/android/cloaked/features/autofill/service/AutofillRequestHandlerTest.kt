/*
 * Runs AutofillRequestHandler with the real matching use case against an identity repository whose
 * hidden identities are only Cloak.SAMPLE, and checks the suggestion list for an email field on a
 * site. The lock manager's answer decides the case: unlocked gives the vault entry followed by the
 * matching credentials, and locked gives only the vault entry. Each call blocks on the suspend
 * lookup with runBlocking.
 */
package app.android.cloaked.features.autofill.service

import android.view.autofill.AutofillId
import app.android.cloaked.applocking.LockAppManager
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.autofill.service.models.AutofillField
import app.android.cloaked.features.autofill.service.models.AutofillRequestInfo
import app.android.cloaked.features.autofill.service.models.AutofillSuggestion
import app.android.cloaked.features.autofill.service.models.SupportedAutofillHint
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.answering
import app.android.cloaked.usecases.DefaultGetAutofillMatchesUseCase
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An autofill request for a site: the suggestions the service offers in its fill response. */
@RunWith(RobolectricTestRunner::class)
class AutofillRequestHandlerTest {
    private val request = AutofillRequestInfo(
        webDomain = "www.website.com",
        appPackageName = "com.android.chrome",
        requestingFields = listOf(AutofillField(SupportedAutofillHint.EMAIL, AutofillId(1), isFocused = true, isNativeInputField = true)),
    )

    /**
     * Only the listed calls have answers: hidden identities give the sample, and checkIsAppLocked
     * gives the flag.
     */
    private fun suggestions(appLocked: Boolean) = runBlocking {
        AutofillRequestHandler(
            DefaultGetAutofillMatchesUseCase(answering<IdentitiesRepository>("observeHiddenCloaks" to flowOf(listOf(Cloak.SAMPLE)))),
            answering<UserProfileRepository>(),
            answering<LockAppManager>("checkIsAppLocked" to appLocked),
        ).getAutofillSuggestions(request, maxSuggestions = 5)
    }

    @Test
    fun aSiteWithAMatchingCloakIsOfferedTheVaultThenTheCloaksCredentials() {
        // The order is checked as well: the vault entry comes first, then the sample identity's
        // credentials.
        assertEquals(listOf(AutofillSuggestion.OpenVault, AutofillSuggestion.Credentials(Cloak.SAMPLE)), suggestions(appLocked = false))
    }

    @Test
    fun aLockedAppOffersOnlyTheVault() {
        // When locked, the identity's credentials are left out and only the vault entry remains.
        assertEquals(listOf(AutofillSuggestion.OpenVault), suggestions(appLocked = true))
    }
}
