/*
 * Renders the onboarding flow: a full-screen video from the view model's ExoPlayer, with either a
 * welcome panel or a step-by-step guide drawn over it, plus bottom sheets for the notification,
 * autofill and completion prompts. AppOnBoardingScreen gets one view model and passes it as the
 * state source, the action handler and the player. It also hands the view model's
 * bottomSheetEvents to MultipleBottomSheetsScaffold, which shows whichever sheet is offered.
 * AppOnBoardingContent collects the state, reports the theme, starts playback and picks the
 * welcome or guide layout from uiState.isIntro. Every sheet button closes its sheet first and then
 * calls back into the view model.
 */
package app.android.cloaked.features.settings.onboarding

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.autofill.enable.EnableAutofillScreen
import app.android.cloaked.features.design.components.MediaPlayerView
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStyleButton
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.colorForTheme
import app.android.cloaked.features.design.themes.LocalUseDarkTheme
import app.android.cloaked.features.notification.EnableNotificationScreen
import app.android.cloaked.features.settings.onboarding.bottomsheets.AppOnBoardingAutofillSheet
import app.android.cloaked.features.settings.onboarding.bottomsheets.AppOnBoardingBottomSheets
import app.android.cloaked.features.settings.onboarding.bottomsheets.AppOnBoardingCompletionScreen
import app.android.cloaked.features.settings.onboarding.bottomsheets.AppOnBoardingCompletionSheet
import app.android.cloaked.features.settings.onboarding.bottomsheets.AppOnBoardingPushNotificationSheet
import app.android.cloaked.features.settings.onboarding.model.AppFilteringOnBoardingScreen
import app.android.cloaked.features.settings.onboarding.model.AppOnBoardingPagerState
import app.android.cloaked.features.settings.onboarding.model.AppOnBoardingUiState
import app.android.cloaked.features.settings.onboarding.model.nextScreenOf
import app.android.cloaked.utils.ui.compose.PreviewContainer
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppOnBoardingScreen() {

    // The same instance is passed as states, actions and player owner, so it must implement both
    // AppOnBoardingStates and AppOnBoardingActions. All screen and sheet callbacks therefore act
    // on one shared state.
    val onBoardingViewModel: AppOnBoardingViewModel = hiltViewModel()
    // LocalContext can only be read during composition, so it is captured here for the sheet
    // callbacks that call goNext from click handlers.
    val context = LocalContext.current

    // The sheet offered on bottomSheetEvents comes back as params.bottomSheet in sheetContent,
    // where AppOnBoardingBottomSheetContent chooses what to draw.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = onBoardingViewModel.bottomSheetEvents,
        content = {
            AppOnBoardingContent(
                states = onBoardingViewModel,
                actions = onBoardingViewModel,
                mediaPlayer = onBoardingViewModel.mediaPlayer
            )
        },
        sheetContent = { params ->
            AppOnBoardingBottomSheetContent(
                sheetParams = params,
                onFirstAction = {
                    params.closeBottomSheet()
                    onBoardingViewModel.goNext(context)
                },
                onSecondAction = {
                    params.closeBottomSheet()
                    if (onBoardingViewModel.uiState.value.hasNextScreen) {
                        // Skipping from a sheet jumps straight to the following screen with
                        // setScreen rather than goNext. The !! relies on hasNextScreen being true
                        // only when nextScreenOf() returns a screen; otherwise it throws.
                        val nextScreen = onBoardingViewModel.uiState.value.screen.nextScreenOf()
                        onBoardingViewModel.setScreen(nextScreen!!)
                    } else {
                        // On the last screen there is nothing to skip to, so the completion sheet
                        // is offered on the same event stream right after the current sheet is
                        // asked to close.
                        onBoardingViewModel.bottomSheetEvents.offerSucceeded(
                            AppOnBoardingCompletionSheet()
                        )
                    }
                },
                onThirdAction = {
                    params.closeBottomSheet()
                    onBoardingViewModel.finish()
                }
            )
        },
    )
}

/**
 * Reads only through the states flows and sends every user intent through actions; the player is
 * passed in separately and only drawn here.
 */
@Composable
fun AppOnBoardingContent(
    states: AppOnBoardingStates,
    actions: AppOnBoardingActions,
    mediaPlayer: ExoPlayer
) {
    val context = LocalContext.current
    // Both flows become Compose state, so each new emission recomposes the video mode, the layout
    // choice and the pager indicator.
    val uiState by states.uiState.collectStateDestinationStarted()
    val pagerIndicatorState by states.onBoardingIndicatorState.collectStateDestinationStarted()

    val useDarkThemeState = LocalUseDarkTheme.current
    // Keyed on the theme flag, so the effect runs on first composition and again each time the
    // theme flips, keeping the view model's dark-mode value in step.
    LaunchedEffect(useDarkThemeState) { actions.setDarkMode(useDarkThemeState) }
    // A null key never changes, so playback starts once when this content enters composition and
    // not on recomposition; it runs again only if the content leaves composition and comes back.
    LaunchedEffect(null) { actions.startPlayback() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorForTheme(
                    light = Colors.OnboardingVideosBackground.onboardingVideoLight,
                    dark = Colors.OnboardingVideosBackground.onboardingVideoDark,
                ),
                shape = RectangleShape
            )
    ) {
        // The intro keeps the video's aspect ratio by fitting it to the width. Guide steps use
        // FILL, which stretches the video to the view bounds regardless of aspect ratio.
        MediaPlayerView(
            mediaPlayer = mediaPlayer,
            modifier = Modifier.fillMaxWidth(),
            if (uiState.isIntro) AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH else AspectRatioFrameLayout.RESIZE_MODE_FILL
        )

        // The welcome panel is drawn over the bottom of the video. Skip ends onboarding, and the
        // primary button calls resumeAfterPermission with the captured context.
        if (uiState.isIntro) {
            AppOnBoardingWelcomeScreen(
                uiState       = uiState,
                onFirstAction = { actions.finish() },
                onSecondAction = { actions.resumeAfterPermission(context) }
            )
        } else {
            AppOnBoardingGuideView(
                uiState       = uiState,
                indicatorState   = pagerIndicatorState,
                actions       = actions
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppOnBoardingGuideView(
    uiState: AppOnBoardingUiState,
    indicatorState: AppOnBoardingPagerState,
    actions: AppOnBoardingActions,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize().navigationBarsPadding()
    ) {
        // The close icon finishes onboarding from any guide step.
        OnBoardingTopActionControls(
            pagerState = indicatorState,
            onAction = { actions.finish() }
        )
        Spacer(modifier = Modifier.height(50.dp))
        // weight(1f) gives this box all the height left after the top controls, the two 50dp
        // spacers and the bottom buttons. The title is pinned to its bottom while the tap zones
        // cover the whole box.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            Text(
                text = stringResource(uiState.titleRes),
                color = Colors.Primary.getPrimary(),
                style = TextStyles.headlineMedium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp)
                    .align(Alignment.BottomCenter)
            )
            // Invisible tap zones: the left half replays (double tap goes back), the right half moves on
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Left half: a double tap calls previous and a single tap replays the current
                // video. Because onDoubleClick is set, a single tap fires only after the
                // double-tap timeout, so the replay starts a moment late.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .combinedClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onDoubleClick = { actions.previous() },
                            onClick = { actions.restartPlayback() }
                        )
                )
                // Right half: a tap advances exactly like the primary button below, with no ripple
                // because indication is null.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            actions.goNext(context)
                        }
                )
            }
        }
        Spacer(modifier = Modifier.height(50.dp))
        // The button labelled back replays the current video through restartPlayback. In this
        // file, moving to the previous screen is reached only by the double tap on the left tap
        // zone.
        OnBoardingBottomActionControls(
            uiState = uiState,
            onFirstAction = { actions.restartPlayback() },
            onSecondAction = { actions.goNext(context) }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
/**
 * The trailing 24dp spacer matches the 24dp close button, so the weighted middle row, and the
 * indicator in it, is centred across the full width.
 */
@Composable
private fun OnBoardingTopActionControls(
    pagerState: AppOnBoardingPagerState,
    onAction: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(20.dp)
    ) {
        IconButton(
            onClick = onAction,
            modifier = Modifier.size(24.dp)
        ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppOnBoardingPagerIndicator(
                currentStep = pagerState.currentStep,
                totalSteps = pagerState.totalSteps
            )
        }
        Spacer(modifier = Modifier.width(24.dp))
    }
}

/**
 * The BoxScope receiver is needed for align(BottomCenter). The panel is at least 410dp tall and is
 * filled with the same colour as the screen background, so it covers the lower part of the video.
 * navigationBarsPadding comes after the content padding, so the system-bar inset is added inside
 * it.
 */
@Composable
private fun BoxScope.AppOnBoardingWelcomeScreen(
    uiState: AppOnBoardingUiState,
    onFirstAction: () -> Unit,
    onSecondAction: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().heightIn(min = 410.dp).align(Alignment.BottomCenter).background(
            color = colorForTheme(
                light = Colors.OnboardingVideosBackground.onboardingVideoLight,
                dark = Colors.OnboardingVideosBackground.onboardingVideoDark,
            ),
            shape = RectangleShape
        ).padding(horizontal = 32.dp, vertical = 16.dp).navigationBarsPadding()
    ) {
        // subtitleRes is nullable; the !! below relies on hasSubtitle being true only when it is
        // set.
        if (uiState.hasSubtitle) {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(uiState.subtitleRes!!),
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Primary.getPrimary(),
                style = TextStyles.subtitle1,
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(uiState.titleRes),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.headlineMedium,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(60.dp))
        // The button label comes from the current screen's buttonTextRes, so the same panel can
        // show different text for each state.
        PrimaryStyleButton(
            text = stringResource(uiState.buttonTextRes),
            onClick = onSecondAction,
            modifier = Modifier.fillMaxWidth(),
            enabled = true
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Skip always uses a fixed string, whatever the screen.
        TextOnlyButton(
            text = stringResource(R.string.general_skip),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.textButtonColors(contentColor = Colors.Primary.getPrimary()),
            textStyle = TextStyles.captionLarge,
            onClick = onFirstAction
        )
    }
}

/**
 * Back and the primary button share the row equally through weight(1f), with an 8dp gap between
 * them.
 */
@Composable
private fun OnBoardingBottomActionControls(
    uiState: AppOnBoardingUiState,
    onFirstAction: () -> Unit,
    onSecondAction: () -> Unit

) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        SecondaryStyleButton(
            placeholder = stringResource(R.string.general_back),
            onClick = onFirstAction,
            modifier = Modifier.weight(1f)
        )
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        PrimaryStyleButton(
            text = stringResource(uiState.buttonTextRes),
            onClick = onSecondAction,
            modifier = Modifier.weight(1f)
        )
    }
}


/**
 * A fixed step of 3 against the default total shows the indicator partway through the steps.
 */
@Preview
@Composable
private fun PreviewOnBoardingTopActionControls() {
    PreviewContainer {
        Box(
            modifier = Modifier.fillMaxWidth().
            background(
                color = Colors.Surface.getSurface(),
                shape = RectangleShape
            )
        ) {
            OnBoardingTopActionControls(
                pagerState = AppOnBoardingPagerState(
                    currentStep = 3,
                    totalSteps = AppOnBoardingPagerState.defaultState.totalSteps
                ),
                onAction = {}
            )
        }
    }
}

@Preview
@Composable
private fun PreviewOnBoardingActionButtons() {
    PreviewContainer {
        Box(
            modifier = Modifier
                .fillMaxWidth().height(400.dp).
                background(
                color = Colors.Surface.getSurface(),
                shape = RectangleShape
                )
        ) {
            OnBoardingTopActionControls(
                pagerState = AppOnBoardingPagerState(
                    currentStep = 3,
                    totalSteps = AppOnBoardingPagerState.defaultState.totalSteps
                ),
                onAction = {}
            )
            Column(modifier = Modifier.fillMaxSize()) {}
            // initialState with its screen replaced by AppFilteringOnBoardingScreen makes the
            // primary button show that screen's buttonTextRes.
            OnBoardingBottomActionControls(
                uiState = AppOnBoardingUiState.initialState.copy(screen = AppFilteringOnBoardingScreen),
                onFirstAction = {},
                onSecondAction = {}
            )
        }
    }
}


@Preview
@Composable
private fun PreviewWelcomeScreen() {
    PreviewContainer {
        Box(
            modifier = Modifier
                .heightIn(min = 350.dp).
                background(
                    color = Colors.Surface.getSurface(),
                    shape = RectangleShape
                )
        ) {
            // Uses the unmodified initialState, so the subtitle appears only if that state's
            // hasSubtitle is true.
            AppOnBoardingWelcomeScreen(
                uiState = AppOnBoardingUiState.initialState,
                onFirstAction = {},
                onSecondAction = {}
            )
        }
    }
}


/**
 * Maps the offered sheet to its UI. The notification sheet's continue goes to onFirstAction
 * (goNext) and its skip to onSecondAction. The autofill sheet wires only its dismiss, which skips
 * ahead. Completion calls onThirdAction to finish. Any other sheet type draws nothing.
 */
@Composable
private fun AppOnBoardingBottomSheetContent(
    sheetParams: SheetContentParams<AppOnBoardingBottomSheets>,
    onFirstAction: () -> Unit,
    onSecondAction: () -> Unit,
    onThirdAction: () -> Unit
) {
    when (sheetParams.bottomSheet) {
        is AppOnBoardingPushNotificationSheet ->
            EnableNotificationScreen(
                isBottomSheet = true,
                onContinue = onFirstAction,
                onSkip = onSecondAction
            )
        is AppOnBoardingAutofillSheet ->
            EnableAutofillScreen(isBottomSheet = true, onDismissClicked = onSecondAction)
        is AppOnBoardingCompletionSheet-> {
            AppOnBoardingCompletionScreen(
                onFinish = onThirdAction
            )
        }
        else -> {
        }
    }
}
