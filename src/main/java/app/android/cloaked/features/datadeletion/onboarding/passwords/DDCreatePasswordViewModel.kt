/*
 * Handles the password-creation onboarding screen. It records a screen view when created and turns
 * each company selection into navigation to the generated-password screen for that company. A
 * suggested website passes its domain, title and bundled icon. A search result passes its name
 * plus the company's domain and icon URL. The importer info button opens its info screen, and
 * search clicks only record analytics.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords

import androidx.lifecycle.ViewModel

import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingGeneratedPasswordDestination
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingPasswordImporterInfoDestination
import app.android.cloaked.features.search.company.CompanySearchListItem
import app.android.cloaked.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DDCreatePasswordViewModel @Inject constructor(
    val analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
) : ViewModel(), DDCreatePasswordActions {
    init {
        analyticsManager.track(DataDeletionEvent.Onboarding.Passwords.MainScreen)
    }

    override fun onWebsiteSelected(website: SuggestedWebsite) {
        navigator.navigate(
            DDOnboardingGeneratedPasswordDestination(
                domain = website.domain,
                domainName = website.title,
                iconRes = website.icon
            )
        )
    }

    /**
     * Both domain and logoUrl are null when the result has no company; only the name is always
     * supplied.
     */
    override fun onSearchResultClicked(result: CompanySearchListItem) {
        navigator.navigate(
            DDOnboardingGeneratedPasswordDestination(
                domain = result.company?.domain,
                domainName = result.name,
                logoUrl = result.company?.iconUrl,
            )
        )
    }

    /**
     * Navigation is requested before the button click is tracked.
     */
    override fun onImporterInfoClicked() {
        navigator.navigate(DDOnboardingPasswordImporterInfoDestination)
        analyticsManager.track(DataDeletionEvent.Onboarding.Passwords.MainScreen.ImporterInfoButton)
    }

    /**
     * The flag only selects which screen the search click is attributed to; no navigation happens
     * here.
     */
    override fun onSearchClicked(isMainScreen: Boolean) {
        analyticsManager.track(
            when (isMainScreen) {
                true -> DataDeletionEvent.Onboarding.Passwords.MainScreen.ClickedSearch
                false -> DataDeletionEvent.Onboarding.Passwords.SearchResultScreen.ClickedSearch
            }
        )
    }
}
