package app.android.cloaked.features.identity.communication.common

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.StyledSwitch
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.appTheme
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangeForwardingSettingUi(
    uiState: ChangeCommunicationSettingUiState,
    showSaveFailedErrorFlow: UiEventsFlow<RequestError>,
    openBottomSheetEventsFlow: UiEventsFlow<DefaultBottomSheet>,
    changeForwardingBottomSheet: @Composable (SheetContentParams<DefaultBottomSheet>) -> Unit,
    actions: ChangeForwardingSettingActions
) {
    // Remembered so the same host survives recomposition. The error collector below and the
    // SnackbarHost in the scaffold's bottom overlay both use this one instance.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Each RequestError from the flow is turned into text with the current context and shown in
    // the shared host. showSnackbar suspends until that snackbar is dismissed.
    showSaveFailedErrorFlow.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }

    appTheme {
        // Read outside the SubcomposeLayout block so the measure lambda can convert the measured
        // pixel height to dp.
        val density = LocalDensity.current
        Surface(
            shape = RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp
            )
        ) {
            // The content is measured first so the scaffold can be sized to the content's height
            SubcomposeLayout(
                modifier = Modifier.fillMaxWidth()
            ) { constraints ->
                val contentPlaceable = subcompose("content") {
                    // This copy of the content is only measured to learn its height. It is never
                    // placed, so only the scaffold's copy below appears on screen.
                    ChangeForwardingSettingContent(
                        uiState,
                        actions,
                    )
                }[0].measure(constraints)
                // Modifier.height needs Dp. For example, a 1,200 px measured height at density 3.0
                // becomes 400.dp.
                val contentHeight = with(density) { contentPlaceable.height.toDp() }

                // The scaffold is fixed to the content's height, so bottom sheets opened from
                // openBottomSheetEventsFlow and the snackbar overlay share the area the content
                // takes, not the whole screen.
                val scaffoldPlaceable = subcompose("scaffold") {
                    MultipleBottomSheetsScaffold(openBottomSheetEvents = openBottomSheetEventsFlow,
                        sheetContent = { params ->
                            changeForwardingBottomSheet(params)
                        },
                        modifier = Modifier.height(contentHeight),
                        bottomOverlay = {
                            SnackbarHost(
                                hostState = snackbarHostState,
                                modifier = Modifier.navigationBarsPadding(),
                                snackbar = DefaultSnackbar
                            )
                        }) {

                        // The same uiState and actions feed both compositions, so the measured
                        // height matches what is actually shown.
                        ChangeForwardingSettingContent(
                            uiState,
                            actions,
                        )
                    }
                }[0].measure(constraints)

                // Width is the full incoming maximum and height is the scaffold's measured height.
                // Only the scaffold placeable is placed, at the top-left corner.
                layout(constraints.maxWidth, scaffoldPlaceable.height) {
                    scaffoldPlaceable.place(0, 0)
                }
            }
        }
    }
}

/**
 * Lays out the sheet body from top to bottom: drag handle, heading, hint box, forwarding row and
 * Done button. All text varies with state.activityType.
 */
@Composable
private fun ChangeForwardingSettingContent(
    state: ChangeCommunicationSettingUiState,
    actions: ChangeForwardingSettingActions
) {

    // A square-cornered background in the surface colour. The enclosing Surface's rounded top
    // corners shape the visible edge.
    Column(
        modifier = Modifier
            .background(
                color = Colors.Surface.getSurface(),
                shape = RectangleShape
            )
            .fillMaxWidth()
    ) {
        BottomSheetDragHandle()

        Spacer(modifier = Modifier.height(10.dp))

        Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp)) {

            // This `when` is used as a value with no else branch. Adding an ActivityType value
            // will stop compilation here, and at every similar `when` in this file, until that
            // value gets a string.
            Header(
                when (state.activityType) {
                    ActivityType.Email -> stringResource(R.string.alias_edit_communication_forwarding_mail_heading)
                    ActivityType.Call -> stringResource(R.string.alias_edit_communication_forwarding_calling_heading)
                    ActivityType.Message -> stringResource(R.string.alias_edit_communication_forwarding_sms_heading)
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The hint is rebuilt from the whole state on each recomposition, so it follows
            // changes to filterRule, isForwarding and destination.
            CurrentForwardingSettingHint(state)

            Spacer(modifier = Modifier.height(24.dp))

            // The switch turns forwarding on and off (the view models' onChangeDestination) and the
            // destination row opens the chooser (onToggleForwarding), as on the global forwarding screen.
            ForwardingToggle(
                type = state.activityType,
                state = state.forwardingToggle,
                onToggle = { actions.onChangeDestination() },
                onChangeDestination = actions::onToggleForwarding
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        // Done only invokes onBack and passes no state of its own.
        PrimaryStyleButton(
            text = stringResource(R.string.common_done),
            onClick = actions::onBack,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
        )

        Spacer(modifier = Modifier.height(26.dp))
    }
}

@Composable
internal fun Header(text: String) {
    // A Row holding a single weighted Text, so long headings wrap within the full width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            style = TextStyles.labelSmall,
            color = Colors.Primary.getPrimary(),
        )
    }
}

/**
 * Draws the label, the tappable destination line and the switch as one row. isToggleable dims the
 * whole row and gates taps on the destination line.
 */
@Composable
private fun ForwardingToggle(
    type: ActivityType,
    state: ForwardingToggleState,
    onToggle: (Boolean) -> Unit,
    onChangeDestination: () -> Unit
) {
    // Animates opacity between 1 and 0.4 when isToggleable changes, rather than jumping.
    val alpha by animateFloatAsState(targetValue = if(state.isToggleable) 1f else 0.4f)

    val label = when (type) {
        ActivityType.Email -> stringResource(R.string.alias_edit_communication_forwarding_mail_title)
        ActivityType.Call -> stringResource(R.string.alias_edit_communication_forwarding_calling_title)
        ActivityType.Message -> stringResource(R.string.alias_edit_communication_forwarding_sms_title)
    }


    // The alpha applies to the whole row, including the switch, so a non-toggleable state dims
    // everything.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(alpha),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                style = TextStyles.captionLarge,
                color = Colors.Primary.getPrimary(),
            )

            // Taps on the destination line reach onChangeDestination only while isToggleable is
            // true. The switch is not passed that flag here.
            Row(
                modifier = Modifier.clickable(enabled = state.isToggleable, onClick = onChangeDestination),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no currentDestination, a default label is shown. Email and Message share
                // one string and Call has its own.
                Text(text = state.currentDestination ?: when (type) {
                        ActivityType.Email -> stringResource(R.string.alias_edit_communication_forwarding_default)
                        ActivityType.Call -> stringResource(R.string.alias_edit_communication_forwarding_calling_default)
                        ActivityType.Message -> stringResource(R.string.alias_edit_communication_forwarding_default)
                    },
                    style = TextStyles.hint,
                    color = Colors.Accent.getAccent())
                // The chevron is decorative, so it has no content description. The clickable Row
                // carries the action.
                Icon(imageVector = Icons.Default.ChevronRight,
                    contentDescription = null,
                    tint = Colors.Accent.getAccent())
            }
        }

        Spacer(modifier = Modifier.width(16.dp))

        // StyledSwitch reports the new checked value to onToggle. The caller decides whether to
        // use it.
        StyledSwitch(checked = state.isToggled, onCheckedChange = onToggle)
    }
}

@Composable
private fun CurrentForwardingSettingHint(
    state: ChangeCommunicationSettingUiState
) {
    // A full-width rounded box in the strong primary colour, holding the status sentence from
    // hintText.
    Surface(
        modifier = Modifier
        .fillMaxWidth(),
        color = Colors.Primary.getPrimaryStrong(),
        shape = RoundedCornerShape(8.dp)) {
        // The text comes from a plain function using Context rather than stringResource, so
        // hintText can also be called outside composition.
        Text(
            modifier = Modifier.padding(10.dp),
            text = hintText(state, LocalContext.current),
            style = TextStyles.footnoteBold,
            color = Colors.Primary.getPrimary(),
        )
    }
}

/**
 * Branch order decides the result. BlockAll is checked first and wins even when isForwarding is
 * true. For example, isForwarding = true with AcceptAll and destination = "x" gives the forwarding
 * hint formatted with "x". The same state with destination = null falls through to the
 * not-forwarding hint.
 */
internal fun hintText(state: ChangeCommunicationSettingUiState, context: Context): String {
    return when{
        state.filterRule == CommunicationFilterRule.BlockAll -> {
            when (state.activityType){
                ActivityType.Email -> context.getString(R.string.alias_edit_communication_blocked_mail_hint)
                ActivityType.Call -> context.getString(R.string.alias_edit_communication_blocked_calling_hint)
                ActivityType.Message -> context.getString(R.string.alias_edit_communication_blocked_sms_hint)
            }

        }
        // Both forwarding branches need isForwarding, a matching rule and a non-null destination,
        // which is inserted as the string's format argument.
        state.isForwarding && state.filterRule == CommunicationFilterRule.AcceptAll && state.destination != null -> {
            when (state.activityType){
                ActivityType.Email -> context.getString(R.string.alias_edit_communication_forwarding_mail_hint, state.destination)
                ActivityType.Call -> context.getString(R.string.alias_edit_communication_forwarding_calling_hint, state.destination)
                ActivityType.Message -> context.getString(R.string.alias_edit_communication_forwarding_sms_hint, state.destination)
            }
        }
        // ManualScreen gets its own screening wording but follows the same destination rule as
        // AcceptAll.
        state.isForwarding && state.filterRule == CommunicationFilterRule.ManualScreen && state.destination != null -> {
            when (state.activityType){
                ActivityType.Email -> context.getString(R.string.alias_edit_communication_manual_screening_mail_hint, state.destination)
                ActivityType.Call -> context.getString(R.string.alias_edit_communication_manual_screening_calling_hint, state.destination)
                ActivityType.Message -> context.getString(R.string.alias_edit_communication_manual_screening_sms_hint, state.destination)
            }
        }
        else -> {
            // The fallback covers every other combination, such as forwarding switched off, a
            // missing destination, or any rule other than the three checked above.
            when (state.activityType){
                ActivityType.Email -> context.getString(R.string.alias_edit_communication_not_forwarding_mail_hint)
                ActivityType.Call -> context.getString(R.string.alias_edit_communication_not_forwarding_calling_hint)
                ActivityType.Message -> context.getString(R.string.alias_edit_communication_not_forwarding_sms_hint)
            }
        }
    }
}

/**
 * The preview is fixed at 412 by 1030 dp with a background.
 */
@Preview(showBackground = true, widthDp = 412, heightDp = 1030)
@Composable
fun ChangeForwardingSettingPreview() {
    return InLightAndDarkTheme{
    }

}
