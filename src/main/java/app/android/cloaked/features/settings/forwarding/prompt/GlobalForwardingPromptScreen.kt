/*
 * Renders a full-screen prompt about global forwarding, either for email or for calls and texts,
 * using a Hilt view model. The screen composable shows the view model's error events in a snackbar
 * and shows a progress dialog driven by its isSaving flow. It passes the same view model to the
 * content composable twice, once as the state source and once as the action handler. The content
 * reads uiState and picks the graphic, title, subtitle and inline value from the forwarding type.
 * The preview feeds a fake view model the same way.
 */
package app.android.cloaked.features.settings.forwarding.prompt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.GraphicWithBottomGradient
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.defaultSnackbar
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.components.TextWithInlineTextStyle
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.settings.forwarding.ForwardingType
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.screenInsetsPadding

@Composable
fun GlobalForwardingPromptScreen() {
    // The same instance is passed below as both state and action, so this view model has to
    // implement GlobalForwardingPromptState and GlobalForwardingPromptAction.
    val hiltNavGraphViewModel = hiltViewModel<GlobalForwardingPromptViewModel>()
    val context = LocalContext.current
    // remember keeps a single host across recompositions, so snackbars that are queued or showing
    // survive a redraw.
    val snackbarState = remember { SnackbarHostState() }
    // Each error event is turned into a localized message using the current context. showSnackbar
    // suspends until the snackbar goes away, so several events are shown one after another rather
    // than at once.
    hiltNavGraphViewModel.uiEvents.collectDestinationResumed { error ->
        snackbarState.showSnackbar(
            error.toErrorMessage(context)
        )
    }

    // Only the Scaffold's top padding is applied to the content Box, and systemBarsPadding handles
    // the system bar insets.
    Scaffold(
        modifier = (Modifier).systemBarsPadding(),
        topBar = {},
        snackbarHost = { SnackbarHost(hostState = snackbarState, snackbar = defaultSnackbar) },
        containerColor = Colors.Surface.surface
    ) { paddings ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = paddings.calculateTopPadding()),
            content = { GlobalForwardingPromptContent(hiltNavGraphViewModel, hiltNavGraphViewModel) }
        )
    }

    // Receives the isSaving flow itself and sits outside the Scaffold, so it is not laid out
    // inside the content Box.
    ProgressDialogWithFlow(hiltNavGraphViewModel.isSaving)
}

/**
 * Depends only on the state and action interfaces, not on the concrete view model, which lets the
 * preview pass a fake that implements both.
 */
@Composable
fun GlobalForwardingPromptContent(
    state: GlobalForwardingPromptState,
    action: GlobalForwardingPromptAction
) {
    // The state is read through uiState.value in every branch below, so any new state recomposes
    // the whole column.
    val uiState = state.uiState.collectStateDestinationStarted()
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize().screenInsetsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        GraphicWithBottomGradient(
            graphic = painterResource(
                when (uiState.value.type) {
                    ForwardingType.EMAIL -> R.drawable.bg_gradient_email
                    ForwardingType.CALL_TEXT -> R.drawable.bg_gradient_phone
                }
            )
        )

        Spacer(modifier = Modifier.height(40.dp))

        Text(
            modifier = Modifier
                .padding(horizontal = 23.dp),
            text = when (uiState.value.type) {
                ForwardingType.EMAIL -> context.getString(R.string.email_global_forwarding_title)
                ForwardingType.CALL_TEXT -> context.getString(R.string.phone_global_forwarding_title)
            },
            color = Colors.Primary.primary,
            style = TextStyles.headlineMedium,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(12.dp))

        TextWithInlineTextStyle(
            formattableText = when (uiState.value.type) {
                ForwardingType.EMAIL -> context.getString(R.string.email_global_forwarding_subtitle)
                ForwardingType.CALL_TEXT -> context.getString(R.string.phone_global_forwarding_subtitle)
            },
            inlineText = when (uiState.value.type) {
                ForwardingType.EMAIL -> uiState.value.emailForwardingInfo?.address
                ForwardingType.CALL_TEXT -> uiState.value.phoneForwardingInfo?.number?.formatPhoneNumber()
            }.orEmpty(),
            modifier = Modifier
                .padding(horizontal = 23.dp),
            style = TextStyles.captionLarge,
            inlineTextStyle = TextStyles.subtitle1,
            color = Colors.Primary.primaryDisabled,
            inlineTextColor = Colors.Primary.primaryDisabled,
            textAlign = TextAlign.Center
        )

        // The weighted spacer takes up the leftover height, which pushes both buttons to the
        // bottom of the column.
        Spacer(modifier = Modifier.weight(1f))

        PrimaryStyleButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            text = stringResource(R.string.no_change_keep_routing_button),
            onClick = action::onSaveSettingsClicked
        )

        Spacer(modifier = Modifier.height(16.dp))

        SecondaryStackedButton(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(R.string.update_routing_button),
            onClick = action::onDismiss
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
@PreviewLightDark
private fun PreviewGlobalForwardingPromptContent() {
    // The fake is passed as both state and action, mirroring how the real screen uses its view
    // model.
    FakeGlobalForwardingPromptViewModel().let {
        InLightAndDarkTheme {
            GlobalForwardingPromptContent(
                state = it,
                action = it
            )
        }
    }
}
