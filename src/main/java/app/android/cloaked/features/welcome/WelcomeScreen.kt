/*
 * Builds the welcome screen, where a video carousel plays behind a logo, a heading, a swipe area,
 * a step indicator and login and sign-up buttons. WelcomeScreen gets three Hilt view models, loads
 * the carousel's ExoPlayer playlist and keeps the display awake while shown. It hosts
 * WelcomeContent inside a bottom-sheet scaffold and draws the authentication UI above it.
 * WelcomeContent stacks the video, two edge fades and WelcomeScreenActionView, which turns swipes
 * and taps into calls on the carousel and welcome actions. The heading and logo size follow the
 * carousel's uiState.
 */
package app.android.cloaked.features.welcome

import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.ExoPlayer
import app.android.cloaked.R
import app.android.cloaked.analytics.events.AuthenticationEvent
import app.android.cloaked.features.design.components.MediaPlayerView
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.PrimaryButton
import app.android.cloaked.features.design.components.SecondaryStyleButton
import app.android.cloaked.features.design.components.verticalFadeBrush
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.login.AuthenticationPage
import app.android.cloaked.features.login.AuthenticationViewModel
import app.android.cloaked.features.login.showAuthenticationUi
import app.android.cloaked.features.welcome.videocarousal.VideoCarousalActions
import app.android.cloaked.features.welcome.videocarousal.VideoCarousalIndicator
import app.android.cloaked.features.welcome.videocarousal.WelcomeVideoCarouselUiState
import app.android.cloaked.features.welcome.videocarousal.WelcomeVideoCarouselViewModel
import app.android.cloaked.features.welcome.waitlist.JoinWaitListBottomSheet
import app.android.cloaked.features.welcome.waitlist.JoinWaitListScreen
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.PreviewContainer
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import app.android.cloaked.utils.ui.compose.detectHorizontalSwipeDirection
import app.android.cloaked.utils.ui.ext.findMainActivity
import app.android.cloaked.utils.ui.ext.runWithWebViewCheck
import java.util.Locale

/**
 * Shared by both buttons so they match: full width less 24dp per side, and at least 54dp tall so
 * larger text can still grow them.
 */
val buttonModifier = Modifier
    .fillMaxWidth()
    .heightIn(min = 54.dp)
    .padding(horizontal = 24.dp)

/**
 * Emits its spacers, image and text with no container of its own, so it relies on the caller's
 * Column to stack them; compact shrinks only the logo, from 73dp to 32dp tall.
 */
@Composable
fun CloakLogoAndHeading(headingResId: Int, compact: Boolean) {
    Spacer(modifier = Modifier.height(16.dp))
    val painter = painterResource(id = R.drawable.cloakicon)
    // Keeps the drawable's proportions: an intrinsic size of 200 by 100 gives 2.0, so the 32dp
    // compact logo gets a 64dp-wide content area.
    val aspectRatio = painter.intrinsicSize.width / painter.intrinsicSize.height
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .height(if (compact) 32.dp else 73.dp)
            .padding(horizontal = 24.dp)
            .aspectRatio(aspectRatio)
    )
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = stringResource(id = headingResId),
        style = TextStyles.headlineMedium,
        color = Colors.Primary.primaryColor,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        textAlign = TextAlign.Center
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WelcomeScreen() {
    val context = LocalContext.current
    val welcomeScreenViewModel: WelcomeScreenViewModel = hiltViewModel()
    val authenticationViewModel: AuthenticationViewModel = hiltViewModel()
    val carouselViewModel: WelcomeVideoCarouselViewModel = hiltViewModel()
    val carouselUiState = carouselViewModel.uiState.collectAsLifecycleState()

    // Sets the keep-awake flag on the main activity's window; the DisposableEffect at the end
    // removes it. If findMainActivity returns null, the safe calls skip both steps.
    LaunchedEffect(Unit) {
        context.findMainActivity()?.window?.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    LaunchedEffect(Unit) {
        // The player belongs to the carousel view model, not this composable, so it can already
        // hold items when the screen is composed again; the count check stops that from restarting
        // playback.
        carouselViewModel.mediaPlayer.apply {
            // Only load the playlist once
            if (mediaItemCount == 0) {
                // Each carousel entry becomes a MediaItem from its mediaUriPath, tagged with its
                // indicatorStep twice, as the media id string and as the track number.
                setMediaItems(
                    carouselViewModel.uiState.value.mediaItems.map { item ->
                        MediaItem.fromUri(item.mediaUriPath)
                            .buildUpon()
                            .setMediaId(item.indicatorStep.toString())
                            .setMediaMetadata(MediaMetadata.Builder().setTrackNumber(item.indicatorStep).build())
                            .build()
                    }
                )
                // Starts at the first item at 0 ms; prepare loads the media, and playWhenReady
                // makes playback begin once it is ready, without a separate play call.
                seekTo(0, 0)
                prepare()
                playWhenReady = true
            }
        }
    }

    LaunchedEffect(Unit) {
        // Only the first, preferred locale counts. A device set to en_CA has country CA, which
        // matches, so waitListJoined becomes true; fr_FR gives FR, matches none of the three, and
        // sets false.
        val locales = context.resources.configuration.locales
        val joined = (locales[0].country == Locale.US.country ||
                locales[0].country == Locale.CANADA.country ||
                locales[0].country == Locale.CANADA_FRENCH.country)
        welcomeScreenViewModel.waitListJoined.value = joined
    }

    // Opens the sign-up page whenever the view model emits an event
    collectDestinationResumed(welcomeScreenViewModel.alreadyJoinedEvents) {
        // The page is written on the same authenticationViewModel instance that
        // showAuthenticationUi receives below, and the sign-up screen event is tracked right
        // after.
        authenticationViewModel.authenticationPage.value = AuthenticationPage.SignUp
        authenticationViewModel.analyticsManager.track(AuthenticationEvent.SignupScreen)
    }

    // Box children draw in order, so the authentication UI added after the scaffold sits above the
    // welcome content and its sheets.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Sheet requests come from bottomSheetEvents. The when handles only
        // JoinWaitListBottomSheet, so any other sheet renders empty. Joining closes the sheet
        // before the external link opens; dismissing only calls trackJoinBetaWaitList.
        MultipleBottomSheetsScaffold(
            welcomeScreenViewModel.bottomSheetEvents,
            content = {
                WelcomeContent(
                    carouselViewModel.mediaPlayer,
                    welcomeScreenViewModel,
                    carouselUiState.value,
                    carouselViewModel,
                    authenticationViewModel::onLoginClicked
                )
            },
            sheetContent = { sheetContentParams ->
                when (sheetContentParams.bottomSheet) {
                    is JoinWaitListBottomSheet -> JoinWaitListScreen(
                        onJoin = {
                            sheetContentParams.closeBottomSheet()
                            welcomeScreenViewModel.navigator.navigate(
                                ExternalDestination.OpenLink("https://waitlist.example/join")
                            )
                        },
                        onDismiss = welcomeScreenViewModel::trackJoinBetaWaitList
                    )
                }
            }
        )

        showAuthenticationUi(viewModel = authenticationViewModel)
    }
    // Keyed on Unit, so onDispose runs only when WelcomeScreen leaves composition, pairing with
    // the flag added at the top.
    DisposableEffect(Unit) {
        onDispose {
            context.findMainActivity()?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }
    }
}

/**
 * Stateless: it depends only on the carousel state and callbacks, which lets the preview render it
 * without view models.
 */
@Composable
fun WelcomeScreenActionView(
    state: WelcomeVideoCarouselUiState,
    onLoginClick: () -> Unit,
    onSignupClick: () -> Unit,
    onRightSwiped: () -> Unit,
    onLeftSwiped: () -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .background(Colors.Background.backgroundColor, RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The heading comes from the current media item's titleLabel and the logo size from
        // useSmallLogo, so both change as the carousel moves between steps.
        CloakLogoAndHeading(state.currentMediaItem.titleLabel, state.useSmallLogo)

        // weight(1f) gives this box all height left after the heading, indicator and buttons,
        // making it the swipe area; a right swipe calls onRightSwiped, a left swipe onLeftSwiped.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .detectHorizontalSwipeDirection(onRightSwipe = { onRightSwiped() }, onLeftSwipe = { onLeftSwiped() })
        ) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(Color.Transparent, RectangleShape)
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            VideoCarousalIndicator(currentIndex = state.currentMediaItemIndicator)
        }

        Spacer(modifier = Modifier.height(16.dp))
        // Both buttons pass their callback through context.runWithWebViewCheck instead of calling
        // it directly; login reaches the authentication view model's onLoginClicked as wired in
        // WelcomeScreen.
        PrimaryButton(
            text = stringResource(id = 2131954299),
            onClick = { context.runWithWebViewCheck(onLoginClick) },
            modifier = buttonModifier,
            colors = ButtonDefaults.buttonColors(Colors.Primary.primaryColor, Colors.Primary.contentColor)
        )

        Spacer(modifier = Modifier.height(16.dp))
        // Sign-up reaches actions.onJoinClicked through WelcomeContent, not the authentication
        // view model.
        SecondaryStyleButton(
            stringResource(id = 2131954301),
            onClick = { context.runWithWebViewCheck(onSignupClick) },
            modifier = buttonModifier,
            borderColor = Colors.Primary.primaryColor,
            contentColor = Colors.Primary.primaryColor
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Z-order follows declaration order: video at the back, then the 140dp top and bottom fades, then
 * the action view in front.
 */
@Composable
fun WelcomeContent(
    mediaPlayer: ExoPlayer,
    actions: WelcomeActions,
    state: WelcomeVideoCarouselUiState,
    videoCarousalActions: VideoCarousalActions,
    onLoginClick: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        MediaPlayerView(mediaPlayer, Modifier.fillMaxWidth(), 1)

        // Fades over the top and bottom edges of the video
        Box(
            modifier = Modifier
                .height(140.dp)
                .fillMaxWidth()
                .background(brush = verticalFadeBrush(false))
                .align(Alignment.TopCenter)
        )
        // Same as the top fade but with verticalFadeBrush(true) and pinned to BottomCenter.
        Box(
            modifier = Modifier
                .height(140.dp)
                .fillMaxWidth()
                .background(brush = verticalFadeBrush(true))
                .align(Alignment.BottomCenter)
        )

        // The view models arrive as their action interfaces, so swipes and sign-up call their
        // methods directly.
        WelcomeScreenActionView(
            state = state,
            onLoginClick = onLoginClick,
            onSignupClick = actions::onJoinClicked,
            onRightSwiped = videoCarousalActions::onRightSwiped,
            onLeftSwiped = videoCarousalActions::onLeftSwiped
        )
    }
}

/**
 * Uses defaultState and no-op callbacks, so no player or view model is needed.
 */
@Preview
@Composable
private fun PreviewWelcomeScreenActionViews() {
    PreviewContainer {
        WelcomeScreenActionView(
            state = WelcomeVideoCarouselUiState.defaultState,
            onLoginClick = {},
            onSignupClick = {},
            onRightSwiped = {},
            onLeftSwiped = {}
        )
    }
}
