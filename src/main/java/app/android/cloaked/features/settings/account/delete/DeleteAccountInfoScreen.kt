/*
 * Shows the notice that an account is set for deletion, with the date it takes effect.
 * DeleteAccountInfoScreen gets its view model through Hilt and builds a Scaffold with a top bar
 * and a snackbar host. It passes the deletion date and the view model's callbacks to
 * DeleteAccountInfoContent, which holds no state of its own. The toolbar's back arrow and the
 * system back gesture both go to onBackClicked.
 */
package app.android.cloaked.features.settings.account.delete

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.common.formatFullDate
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.TextWithInlineButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.PreviewContainer
import java.time.LocalDate

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DeleteAccountInfoScreen() {
    // remember keeps one SnackbarHostState across recompositions, so the host below is not
    // recreated each frame.
    val snackbarHostState = remember { SnackbarHostState() }
    // hiltViewModel ties the view model to the current ViewModelStoreOwner, so its
    // SavedStateHandle holds the arguments this screen was opened with.
    val viewModel = hiltViewModel<DeleteAccountInfoViewModel>()

    // The background comes before the padding modifiers, so the surface color fills the area
    // behind the system bars while the content is inset.
    Scaffold(
        modifier = Modifier.background(Colors.Surface.getSurface(), RectangleShape).systemBarsPadding().safeContentPadding(),
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.settings_account),
                onNavigationClick = viewModel::onBackClicked,
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState, snackbar = DefaultSnackbar) },
        containerColor = Colors.Surface.getSurface(),
    ) {
        // Only the top inner padding is applied, to keep content under the top bar; the outer
        // systemBarsPadding and safeContentPadding already handle the other edges.
        Box(modifier = Modifier.fillMaxSize().padding(top = it.calculateTopPadding()), contentAlignment = Alignment.TopStart) {
            DeleteAccountInfoContent(
                date = viewModel.deleteAccountState.deletionDate,
                onDoneClick = viewModel::onDoneClicked,
                onLinkClick = viewModel::openHomePage,
            )
        }
    }
    // Catches system back so it takes the same path to the home screen as the toolbar arrow,
    // instead of a plain pop.
    BackHandler(onBack = viewModel::onBackClicked)
}

/**
 * Takes plain values and lambdas, not the view model, so the preview below can render it directly.
 */
@Composable
internal fun DeleteAccountInfoContent(date: LocalDate, onDoneClick: () -> Unit, onLinkClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // formatFullDate turns the LocalDate into text, which fills the placeholder in the string
        // resource.
        Text(
            text = stringResource(R.string.delete_account_coming_soon, formatFullDate(date)),
            style = TextStyles.labelSmall,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.delete_account_sure_to_continue),
            style = TextStyles.subtitle1,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.delete_account_information),
            style = TextStyles.labelSmall,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The same formatted date is shown again here, inside a sentence with an underlined inline
        // "learn more" link that calls onLinkClick.
        TextWithInlineButton(
            formattableText = stringResource(R.string.delete_account_time_info, formatFullDate(date)),
            inlineButtonText = stringResource(R.string.delete_account_learn_more),
            onInlineButtonClicked = onLinkClick,
            style = TextStyles.subtitle1,
            inlineButtonStyle = TextStyles.subtitle1.copy(textDecoration = TextDecoration.Underline),
        )
        // The Column fills the screen, so this weighted spacer takes all the leftover height and
        // pushes the Done button to the bottom.
        Spacer(modifier = Modifier.weight(1.0f))
        PrimaryStyleButton(
            text = stringResource(R.string.label_done),
            onClick = onDoneClick,
            modifier = Modifier.fillMaxWidth(1.0f),
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Preview
@Composable
private fun DeleteAccountInfoContentPreview() {
    PreviewContainer {
        // Uses today's date and no-op callbacks, so the preview needs no view model or saved
        // state.
        DeleteAccountInfoContent(date = LocalDate.now(), onDoneClick = {}, onLinkClick = {})
    }
}
