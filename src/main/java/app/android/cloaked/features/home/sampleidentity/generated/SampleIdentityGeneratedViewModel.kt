/*
 * Shows a freshly generated sample identity on a sheet and handles the sheet's buttons. The
 * identity is looked up once, by the id held in saved state, in a deferred job started when the
 * view model is built. Both the UI state and the website button await that same job, so the lookup
 * never repeats. The state starts empty with a placeholder thumbnail and is replaced by the loaded
 * identity's name, website and thumbnail, while an onboarding experiment variant chooses the
 * alternate layout.
 */
package app.android.cloaked.features.home.sampleidentity.generated

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.OnboardingEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.home.sampleidentity.SampleIdentityGenerateAnotherClickedEvent
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.featureflags.ProductExperiment
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class SampleIdentityGeneratedViewModel @Inject constructor(
    private val navigator: Navigator,
    private val identityRepository: IdentitiesRepository,
    private val analyticsManager: AnalyticsManager,
    featureFlagUseCase: CheckFeatureFlagUseCase,
    savedStateHandle: SavedStateHandle
) :
    ViewModel(), SampleIdentityGeneratedViewModelActions {

    /**
     * True only when the Onboarding experiment's variant is exactly "test_b"; missing experiment
     * info gives false.
     */
    private val isTestVariant: Boolean =
        featureFlagUseCase.getExperimentInfo(ProductExperiment.Onboarding)?.variant == "test_b"
    /**
     * Runs at once on construction; if "identity_id" is absent, checkNotNull throws, failing the
     * job and every later await on it.
     */
    private val identityJob = viewModelScope.async {
        val identityId =
            checkNotNull(savedStateHandle.get<Long>("identity_id"))
        identityRepository.getCloak(identityId)
    }

    /**
     * Eager sharing starts collecting right away, so the single emission lands as soon as the job
     * finishes, even before any screen collects; a null identity keeps empty text and the
     * placeholder thumbnail.
     */
    val uiState: StateFlow<SampleIdentityGeneratedUiState> = flow {
        val identity = identityJob.await()
        emit(
            SampleIdentityGeneratedUiState(
                // The default name of a fresh identity is shown as empty
                identityName = identity?.name?.takeIf { it != "New identity" }.orEmpty(),
                identityWebsite = identity?.websiteUrl.orEmpty(),
                identityThumbnail = if (identity != null) identity.toThumbnailUiModel() else IdentityThumbnailUiModel.placeholder,
                useABTestUi = isTestVariant
            )
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        SampleIdentityGeneratedUiState(
            identityName = "",
            identityWebsite = "",
            identityThumbnail = IdentityThumbnailUiModel.placeholder,
            useABTestUi = isTestVariant
        )
    )

    /**
     * Tracked once per view model instance, when it is created.
     */
    init {
        analyticsManager.track(
            OnboardingEvent.GeneratedSampleIdentityOptions
        )
    }

    fun onGoToWebsiteClicked() {
        viewModelScope.launch {
            // The sheet closes before the identity is awaited; a null identity or missing website
            // opens an empty link.
            navigator.navigateBack(null)
            val identity = identityJob.await()
            val website = identity?.websiteUrl.orEmpty()

            navigator.navigateExternal(
                ExternalDestination.OpenLink(
                    website
                )
            )
        }
    }

    fun onBack() {
        navigator.navigateBack()
    }

    /**
     * Leaves the sheet and tells the identity detail screen beneath it, under the key it listens
     * on, to go back.
     */
    fun onGenerateAnotherIdentity() {
        // The click is tracked before any navigation happens.
        analyticsManager.track(SampleIdentityGenerateAnotherClickedEvent)
        navigator.navigateBack()
        navigator.sendResult(NavigationResult("create_another_identity_result_key", Unit))
    }
}
