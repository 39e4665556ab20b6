/*
 * Draws a clickable onboarding card that fades into view once the view model's shouldShowBanner
 * flow reports true, and passes taps to onOnboardingBannerClicked. The flag starts as false, so
 * the card stays hidden until a true value arrives. Inside the card, a muted background holds a
 * large illustration pushed toward the bottom end and a two-line text column limited to the
 * starting 60% of the width. The image is drawn before the text, so the text sits on top where the
 * two overlap.
 */
package app.android.cloaked.features.datadeletion.banner.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.home.components.ClickableCard
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted

@Composable
internal fun DataDeletionOnboardingBanner() {
    // hiltViewModel resolves the view model from the current ViewModelStoreOwner, so
    // recompositions reuse the same instance instead of creating new ones.
    val viewModel = hiltViewModel<DataDeletionOnboardingBannerViewModel>()
    // The initial false keeps AnimatedVisibility collapsed until the flow delivers its first
    // value, so the card animates in rather than flashing.
    val hasStarted by viewModel.shouldShowBanner.collectAsStateDestinationStarted(initial = false)

    AnimatedVisibility(
        visible = hasStarted,
    ) {
        // External padding is zero, so the modifier's 20dp sides and 24dp top are the only spacing
        // around the card; there is no bottom padding.
        ClickableCard(
            modifier =
                Modifier
                    .padding(
                        start = 20.dp,
                        top = 24.dp,
                        end = 20.dp,
                    ),
            externalPadding = PaddingValues(0.dp),
            onClick = viewModel::onOnboardingBannerClicked,
            content = {
                Box(
                    contentAlignment = Alignment.TopCenter,
                    modifier =
                        Modifier
                            .fillMaxWidth(fraction = 1f)
                            .background(
                                color = Colors.Primary.primaryMuted,
                                shape = RectangleShape,
                            ),
                ) {
                    // This Box stacks the illustration and the text in the same area and fills the
                    // full width, so alignment inside it places each child independently.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.fillMaxWidth(fraction = 1f),
                    ) {
                        // The 210dp square is anchored at the bottom end and then shifted 70dp
                        // toward the end and 20dp up; offset moves only the drawing, not the
                        // layout size, so part of the image extends past the box edge.
                        Image(
                            painter = painterResource(id = R.drawable.illustration_data_deletion_fox_magnifying),
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier =
                                Modifier
                                    .size(210.dp)
                                    .align(Alignment.BottomEnd)
                                    .offset(
                                        x = 70.dp,
                                        y = (-20).dp,
                                    ),
                        )
                        // Limiting the text to 60% of the width keeps the wrapped text in the
                        // start area, away from most of the illustration on the end side.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            modifier =
                                Modifier
                                    .fillMaxWidth(fraction = 0.6f)
                                    .align(Alignment.CenterStart)
                                    .padding(
                                        horizontal = 24.dp,
                                        vertical = 16.dp,
                                    ),
                        ) {
                            // The title uses the on-color while the body below uses the dimmer
                            // disabled color, with a 4dp spacer between them.
                            Text(
                                text = stringResource(R.string.dd_onboarding_banner_fox_title),
                                color = Colors.Primary.primaryOnColor,
                                style = TextStyles.labelSmall,
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            Text(
                                text = stringResource(R.string.dd_onboarding_banner_fox_body),
                                color = Colors.Primary.primaryDisabled,
                                style = TextStyles.footnote,
                            )
                        }
                    }
                }
            },
        )
    }
}
