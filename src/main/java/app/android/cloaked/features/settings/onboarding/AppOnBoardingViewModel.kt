/*
 * Runs the onboarding flow by keeping the current screen in uiState and an ExoPlayer playlist with
 * one video per screen in step order. Navigation methods update the state and move the player by
 * one item, so the playlist index stays in line with step minus FIRST_STEP. startPlayback must run
 * before navigation, because it loads the playlist. Leaving the push-notification or autofill
 * screen is blocked until that feature is on, and a bottom sheet is offered instead. The dark-mode
 * flag is kept in SavedStateHandle and picks which video URLs get loaded.
 */
package app.android.cloaked.features.settings.onboarding

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.analytics.events.OnboardingEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultNotificationPreferences
import app.android.cloaked.features.settings.onboarding.bottomsheets.AppOnBoardingAutofillSheet
import app.android.cloaked.features.settings.onboarding.bottomsheets.AppOnBoardingBottomSheets
import app.android.cloaked.features.settings.onboarding.bottomsheets.AppOnBoardingCompletionSheet
import app.android.cloaked.features.settings.onboarding.bottomsheets.AppOnBoardingPushNotificationSheet
import app.android.cloaked.features.settings.onboarding.model.AppAutoFillOnBoardingScreen
import app.android.cloaked.features.settings.onboarding.model.AppIntroOnBoardingScreen
import app.android.cloaked.features.settings.onboarding.model.AppOnBoardingPagerState
import app.android.cloaked.features.settings.onboarding.model.AppOnBoardingScreen
import app.android.cloaked.features.settings.onboarding.model.AppOnBoardingUiState
import app.android.cloaked.features.settings.onboarding.model.AppPushNotificationOnBoardingScreen
import app.android.cloaked.features.settings.onboarding.model.nextScreenOf
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.ext.hasNotificationPermission
import app.android.cloaked.utils.ui.ext.isAutofillEnabled

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.ExoPlayer

/**
 * Storing the flag in SavedStateHandle lets the chosen theme survive process recreation.
 */
private const val KEY_DARK_MODE = "app_in_dark_mode"
/**
 * A screen's step minus this value gives its playlist index. For example, step 3 maps to item 2.
 */
private const val FIRST_STEP = 1
/**
 * Passed to the pager state as the total. It is a fixed number and is not read from the length of
 * the screen chain.
 */
private const val TOTAL_PAGE_COUNT = 9

@HiltViewModel
class AppOnBoardingViewModel @Inject constructor(
    val mediaPlayer: ExoPlayer,
    private val savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    analyticsManager: AnalyticsManager,
    private val notificationPreferences: DefaultNotificationPreferences,
) : ViewModel(),
    AppOnBoardingStates,
    AppOnBoardingActions {
    // App State
    private val darkModeState: StateFlow<Boolean> =
        savedStateHandle.getStateFlow(KEY_DARK_MODE, false)

    override val uiState: MutableStateFlow<AppOnBoardingUiState> =
        MutableStateFlow(AppOnBoardingUiState.initialState)
    /**
     * It is created on first access. From then on it collects eagerly and maps each screen to a
     * zero-based position, showing defaultState until the first mapping arrives.
     */
    override val onBoardingIndicatorState: StateFlow<AppOnBoardingPagerState> by lazy {
        uiState
            .map { AppOnBoardingPagerState((it.screen.step - FIRST_STEP), TOTAL_PAGE_COUNT) }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                AppOnBoardingPagerState.defaultState,
            )
    }

    /**
     * Carries one-off requests to show a bottom sheet, which the UI consumes.
     */
    val bottomSheetEvents = UiEventsFlow<AppOnBoardingBottomSheets>()

    // App events
    init {
        analyticsManager.track(OnboardingEvent.AppOnboardingScreen)
    }

    /**
     * The empty-playlist check makes only the first call load and start the videos. Later calls
     * leave the current playlist and position alone.
     */
    override fun startPlayback() {
        if (mediaPlayer.mediaItemCount == 0) {
            loadPagesIntoPlayer()
            mediaPlayer.playWhenReady = true
        }
    }

    /**
     * Walks the screen chain from the intro screen until nextScreenOf returns null, adding one
     * item per screen in order. The current theme decides each URL.
     */
    private fun loadPagesIntoPlayer() {
        val isDarkMode = darkModeState.value
        val pages =
            buildList {
                var currentPage: AppOnBoardingScreen? = AppIntroOnBoardingScreen
                while (currentPage != null) {
                    val mediaItemBuilder =
                        MediaItem
                            .fromUri(currentPage.getVideoUrl(isDarkMode))
                            .buildUpon()
                    // Tag each item with the step of its screen
                    val step = currentPage.step
                    // Each item is tagged with its step, both as the media id and as the track
                    // number.
                    mediaItemBuilder.setMediaId(step.toString())
                    val metadataBuilder = MediaMetadata.Builder()
                    metadataBuilder.setTrackNumber(step)
                    mediaItemBuilder.setMediaMetadata(metadataBuilder.build())

                    add(
                        mediaItemBuilder.build(),
                    )
                    currentPage = currentPage.nextScreenOf()
                }
            }

        // Replaces any existing playlist, which is what lets setDarkMode reload the videos in the
        // other theme.
        mediaPlayer.setMediaItems(pages)
        // Start at the screen saved state
        mediaPlayer.seekTo(uiState.value.screen.step - FIRST_STEP, 0)
        mediaPlayer.prepare()
    }

    /**
     * Advances the player by exactly one item, so the screen passed in is expected to follow the
     * current one. Both callers pass nextScreenOf of the current screen.
     */
    fun setScreen(screen: AppOnBoardingScreen) {
        uiState.update { AppOnBoardingUiState(screen = screen) }
        mediaPlayer.seekToNextMediaItem()
        mediaPlayer.playWhenReady = true
    }

    /**
     * On the last screen it offers the completion sheet. The !! below relies on hasNextScreen
     * meaning that a next screen exists.
     */
    override fun goNext(context: Context) {
        val currentUiState = uiState.value
        if (currentUiState.hasNextScreen) {
            val currentScreen = currentUiState.screen
            val nextScreen = currentUiState.screen.nextScreenOf()!!
            when (currentScreen) {
                // Check to see if there is notification permission and if the notification has been enabled in app
                // If yes, then let the user go continue, otherwise, show the notification onboarding bottom sheet
                AppPushNotificationOnBoardingScreen -> {
                    // Both the system permission and the in-app preference must be on before the
                    // user can advance.
                    if (context.hasNotificationPermission() && notificationPreferences.isNotificationEnabled) {
                        setScreen(nextScreen)
                    } else {
                        bottomSheetEvents.offerSucceeded(AppOnBoardingPushNotificationSheet())
                    }
                }

                // Check to see if this app is set as the default autofill provider, if yes, then we're free to
                // allow the user to continue, otherwise, show the autofill bottom sheet instead
                AppAutoFillOnBoardingScreen -> {
                    if (context.isAutofillEnabled()) {
                        setScreen(nextScreen)
                    } else {
                        bottomSheetEvents.offerSucceeded(AppOnBoardingAutofillSheet())
                    }
                }

                else -> setScreen(nextScreen)
            }
        } else {
            bottomSheetEvents.offerSucceeded(AppOnBoardingCompletionSheet())
        }
    }

    /**
     * Leaves the onboarding by going back through the navigator.
     */
    override fun finish() = navigator.goBack(null)

    override fun onCleared() {
        super.onCleared()
        // Releases the player that was injected into this ViewModel, and it can't be used after
        // this.
        mediaPlayer.release()
    }

    /**
     * Does nothing when the current screen has no previous screen. Otherwise it mirrors setScreen,
     * moving the state and the player back one item.
     */
    override fun previous() {
        uiState.value.screen.previousScreen?.let { previousScreen ->
            uiState.update {
                AppOnBoardingUiState(screen = previousScreen)
            }

            mediaPlayer.seekToPreviousMediaItem()
            mediaPlayer.playWhenReady = true
        }
    }

    override fun setDarkMode(darkMode: Boolean) {
        // This is saved before the reload so that loadPagesIntoPlayer reads the new value from
        // darkModeState.
        savedStateHandle[KEY_DARK_MODE] = darkMode
        loadPagesIntoPlayer()
        // After the reload has seeked to the current step, this restarts that step's video from
        // its beginning.
        restartPlayback()
    }

    /**
     * Advances without checking the permission again, and the context passed in is not used.
     */
    override fun resumeAfterPermission(context: Context) {
        if (uiState.value.hasNextScreen) {
            setScreen(uiState.value.screen.nextScreenOf()!!)
        }
    }

    override fun restartPlayback() {
        // This overload seeks within the current item to position 0 and does not move to the first
        // item.
        mediaPlayer.seekTo(0)
        mediaPlayer.playWhenReady = true
    }
}
