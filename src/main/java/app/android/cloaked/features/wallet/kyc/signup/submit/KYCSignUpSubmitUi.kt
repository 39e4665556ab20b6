/*
 * Draws the full-screen result of a KYC sign-up submission for three states: in progress, error
 * and success. KYCSignUpSubmitUi picks a tint for the current state and animates it into a radial
 * glow behind everything. It then crossfades between IsInProgressContent, SuccessContent and
 * ErrorContent as the kind of state changes. The caller owns the state and both callbacks, and the
 * error screen's two buttons are the only place either callback runs.
 */
package app.android.cloaked.features.wallet.kyc.signup.submit

import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * Nothing here changes the state, so every visual change comes from the caller passing in a new
 * currentState.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun KYCSignUpSubmitUi(
    currentState: KYCSignUpSubmitState,
    onCloseClicked: () -> Unit,
    onEmailSupportClicked: () -> Unit,
) {
    // darkTheme is passed as true, so this screen asks AppTheme for its dark variant whatever
    // theme surrounds it.
    AppTheme(darkTheme = true) {
        Surface {
            // BoxWithConstraints is used so the glow below can size its radius from the available
            // height.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Colors.Primary.primaryColor,
                        shape = RectangleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // This when covers all three states, so a new state must also get a branch here
                // and in the crossfade below.
                val contentColor = when (currentState) {
                    KYCSignUpSubmitState.IsInProgress -> Colors.Primary.primaryOnColor
                    KYCSignUpSubmitState.Error -> Colors.Status.statusError
                    is KYCSignUpSubmitState.Success -> Colors.Success.successVariant
                }

                // Moves between tints when the state changes instead of snapping; on first
                // composition it starts at the target colour.
                val animatedColor by animateColorAsState(
                    targetValue = contentColor,
                    label = "gradient_color"
                )

                // Radial glow centred on the box that fades from 30% to 5% opacity of the tint;
                // its radius is half the max height, so a box 800 px tall gives a 400 px radius.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.radialGradient(
                                colors = listOf(
                                    animatedColor.copy(alpha = 0.3f),
                                    animatedColor.copy(alpha = 0.2f),
                                    animatedColor.copy(alpha = 0.1f),
                                    animatedColor.copy(alpha = 0.05f)
                                ),
                                radius = constraints.maxHeight.toFloat() / 2f
                            )
                        )
                )

                // contentKey compares classes, so going from Success(false) to Success(true) keeps
                // the same content slot with no crossfade, and SuccessContent animates its icon in
                // place; only a change in the kind of state crossfades.
                updateTransition(targetState = currentState, label = "content_crossfade").Crossfade(
                    modifier = Modifier.fillMaxSize(),
                    contentKey = { it::class }
                ) { state ->
                    when (state) {
                        KYCSignUpSubmitState.IsInProgress -> {
                            IsInProgressContent()
                        }

                        is KYCSignUpSubmitState.Success -> {
                            SuccessContent(state.shouldAnimateOut)
                        }

                        KYCSignUpSubmitState.Error -> {
                            // The error screen's primary button calls the caller's onCloseClicked.
                            ErrorContent(onRetryClicked = onCloseClicked, onEmailSupportClicked = onEmailSupportClicked)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows a centred check icon that scales up once shouldAnimateOut becomes true.
 */
@Composable
fun SuccessContent(
    shouldAnimateOut: Boolean
) {
    // The scale target is 1 normally and 20 when animating out, so the 96 dp icon grows to an
    // effective 1920 dp; if the icon is first composed with true, it starts at 20 without
    // animating.
    val checkIconSize by animateFloatAsState(
        targetValue = if (shouldAnimateOut) 20f else 1f,
        label = "check_size_animation"
    )

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = null,
            modifier = Modifier
                .size(96.dp)
                .scale(checkIconSize)
        )
    }
}

@Composable
fun IsInProgressContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // 48 dp of side padding narrows the line so that long captions wrap near the centre of the
        // screen.
        Text(
            text = stringResource(R.string.kyc_sign_up_submit_in_progress),
            style = TextStyles.captionLarge,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp)
        )
    }
}

@Composable
fun ErrorContent(
    onRetryClicked: () -> Unit,
    onEmailSupportClicked: () -> Unit
) {
    // Unlike the other contents, this one adds system bar insets so the bottom buttons stay clear
    // of the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weights 0.4 and 0.6 split the leftover height: with 500 dp spare, 200 dp sits above the
        // text and 300 dp between the text and the buttons, which pins the buttons near the
        // bottom.
        Spacer(Modifier.weight(0.4f))

        // widthIn before fillMaxWidth caps the fill at 500 dp, so on wide screens the text block
        // stays 500 dp wide and the column centres it.
        Text(
            text = stringResource(R.string.kyc_sign_up_submit_error_title),
            style = TextStyles.displayMedium,
            modifier = Modifier
                .widthIn(max = 500.dp)
                .fillMaxWidth()
        )

        Spacer(Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.kyc_sign_up_submit_error_description),
            style = TextStyles.subtitle1,
            modifier = Modifier
                .widthIn(max = 500.dp)
                .fillMaxWidth()
        )

        Spacer(Modifier.weight(0.6f))

        PrimaryStyleButton(
            text = stringResource(R.string.kyc_sign_up_submit_error_button_1),
            onClick = onRetryClicked,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(12.dp))

        // The secondary action calls onEmailSupportClicked; it gets no modifier here, so
        // SecondaryStackedButton decides its width.
        SecondaryStackedButton(
            text = stringResource(R.string.kyc_sign_up_submit_error_button_2),
            onClick = onEmailSupportClicked
        )

        Spacer(Modifier.height(16.dp))
    }
}
