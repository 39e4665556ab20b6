/*
 * Shows a number-locking announcement split into an illustration half and a text-and-button half,
 * which share the height equally through matching weights. NumberLockingAnnouncementScreen gets
 * its view model through Hilt, places ImagePart above ContentPart, and marks the announcement as
 * shown through the view model's one-time-action preferences. The button only navigates back, so
 * the shown flag is set when the screen is displayed, not when it is dismissed.
 */
package app.android.cloaked.features.identity.communication.announcement

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.buttonColors
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.navigation.LocalNavigator

/**
 * Declared on ColumnScope because it calls weight to claim its share of the parent column's
 * height.
 */
@Composable
fun ColumnScope.ContentPart() {
    val navigator = LocalNavigator.current

    Column(
        modifier = Modifier
            .weight(1f)
            .padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The three weighted spacers split free space 0.5:1:0.5, so the gap above the button is
        // twice the top or bottom gap, and heightIn puts an upper bound on each.
        Spacer(
            modifier = Modifier
                .weight(0.5f)
                .heightIn(max = 32.dp)
        )

        Text(
            text = stringResource(R.string.number_locking_announcement_screen_content_title),
            color = Colors.Primary.primaryOnColor,
            textAlign = TextAlign.Center,
            style = TextStyles.headlineMedium,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(R.string.number_locking_announcement_screen_content_description),
            color = Colors.Primary.primaryOnColor,
            textAlign = TextAlign.Center,
            style = TextStyles.subtitle1,
        )

        Spacer(
            modifier = Modifier
                .weight(1f)
                .heightIn(max = 60.dp)
        )

        // Clicking only pops back; nothing is recorded here because the screen marked itself shown
        // when it entered composition.
        PrimaryStyleButton(
            text = stringResource(R.string.number_locking_announcement_screen_button_title),
            onClick = {
                navigator.navigateBack()
            },
            modifier = Modifier.fillMaxWidth(),
            colors = buttonColors(
                disabledContainerColor = Colors.Primary.primaryColor
            ).copy(disabledContentColor = Colors.Primary.primaryOnColor),
        )

        Spacer(
            modifier = Modifier
                .weight(0.5f)
                .heightIn(max = 32.dp)
        )
    }
}

/**
 * Top half of the screen, weighted 1f like ContentPart so the two halves get equal height.
 */
@Composable
fun ColumnScope.ImagePart() {
    Box(
        modifier = Modifier
            .weight(1f)
            .background(color = Colors.Surface.surfaceStrong),
        contentAlignment = Alignment.Center,
    ) {
        // Drawn first so it sits behind the illustration, filling the box while Fit keeps its
        // aspect ratio.
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.announcement_mask),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )

        // Centered by the Box alignment and capped at 230dp wide, so it stays small on wide
        // screens.
        Image(
            modifier = Modifier.widthIn(max = 230.dp),
            painter = painterResource(id = R.drawable.number_locking_announcement),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
fun NumberLockingAnnouncementScreen() {
    val viewModel = hiltViewModel<NumberLockingAnnouncementViewModel>()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Colors.Background.backgroundContent)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImagePart()
        ContentPart()
    }

    // Records that the announcement has been displayed.
    LaunchedEffect(null) {
        viewModel.oneTimeActionPreferences.markShown()
    }
}
