/*
 * Draws the Cloaked Pay waitlist screen and connects it to its view model. CloakedPayWaitlistUi
 * gets the view model through Hilt and collects its state and error events. It then passes the
 * state and a join callback to CloakedPayWaitlistContent, which holds no state of its own and can
 * be driven directly with a fixed state. The content shows a top bar, an image that takes the
 * spare height, a badge and two texts. Below these it shows either a join button or an on-the-list
 * badge, chosen by the state.
 */
package app.android.cloaked.features.wallet.waitlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FactCheck
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.SnackbarHostState
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.collectDestinationResumed

@Composable
fun CloakedPayWaitlistUi() {
    val context = LocalContext.current
    val viewModel: CloakedPayWaitlistViewModel = hiltViewModel()
    // The state can be null, and until a non-null value arrives the let block below draws nothing,
    // not even the snackbar host.
    val uiState by collectStateDestinationStarted(viewModel.state)
    // Remembered so the same host survives recomposition; a new instance on each pass would drop a
    // snackbar that is already showing.
    val snackbarHostState = remember { SnackbarHostState() }

    // Each error is turned into user-facing text with this composable's context and shown as a
    // snackbar; showSnackbar suspends until that snackbar is dismissed.
    collectDestinationResumed(viewModel.errorEvents) { error ->
        snackbarHostState.showSnackbar(message = error.toErrorMessage(context))
    }

    uiState?.let { safeUiState ->
        Box(modifier = Modifier.fillMaxSize()) {
            CloakedPayWaitlistContent(
                uiState = safeUiState,
                onJoinWaitlistClicked = { viewModel.onJoinWaitlistClicked() },
            )

            StandardSnackbarHost(
                snackbarHostState = snackbarHostState,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CloakedPayWaitlistContent(
    uiState: CloakedPayWaitlistState,
    onJoinWaitlistClicked: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        StyledCenterAlignedTopBar(
            title = stringResource(id = R.string.waitlist_cloaked_pay_title),
        )
        // Weight 1f gives this column all the height left after the top bar and the bottom column,
        // so the bottom column keeps its natural size while this one grows or shrinks with the
        // screen.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image takes the height left after the 16dp spacer and the badge, and FillHeight
            // scales it to that height; the null description marks it as decorative.
            Image(
                modifier = Modifier.fillMaxWidth().weight(1f),
                painter = painterResource(id = R.drawable.img_cloaked_pay_waitlist),
                contentDescription = null,
                contentScale = ContentScale.FillHeight,
            )
            Spacer(modifier = Modifier.height(16.dp))
            ComingSoonBadge()
        }
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(id = R.string.waitlist_cloaked_pay_description),
                style = TextStyles.displayMedium,
                color = Colors.Primary.primary48(),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(id = R.string.waitlist_cloaked_pay_note),
                style = TextStyles.subtitle2,
                color = Colors.Primary.primaryDisabled,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Only NotOnWaitlist shows the join button, and OnWaitlist puts the badge in its
            // place; the state the caller passes decides which one appears.
            when (uiState) {
                CloakedPayWaitlistState.NotOnWaitlist -> {
                    // The 8dp here plus the column's 16dp leaves 24dp on each side, the same inset
                    // the on-the-list badge gets.
                    PrimaryStyleButton(
                        text = stringResource(R.string.waitlist_cloaked_pay_button),
                        onClick = onJoinWaitlistClicked,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        trailingIcon = Icons.AutoMirrored.Outlined.FactCheck,
                    )
                }
                CloakedPayWaitlistState.OnWaitlist -> {
                    YoureOnTheListBadge()
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * The Surface keeps its default fill and only the text is tinted with the success color, which
 * sets it apart from the filled on-the-list badge.
 */
@Composable
fun ComingSoonBadge() {
    Surface(
        shape = RoundedCornerShape(20.dp),
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 8.dp),
            text = stringResource(R.string.waitlist_cloaked_pay_badge),
            color = Colors.Success.success,
        )
    }
}

/**
 * It is full width with 8dp side padding, like the button it replaces. A 100dp radius is larger
 * than half of one text line's height, so both ends come out fully rounded.
 */
@Composable
fun YoureOnTheListBadge() {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        shape = RoundedCornerShape(100.dp),
        color = Colors.Success.success,
        contentColor = Colors.Primary.primaryOnColor,
    ) {
        Text(
            text = stringResource(R.string.waitlist_cloaked_pay_badge_waitlisted),
        )
    }
}
