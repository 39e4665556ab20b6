/*
 * Renders the get-started checklist screen, which shows a scrollable list of section cards and
 * slides to a section detail view when one is opened. GetStartedChecklistUi reads the section
 * list, the open section index and the all-tasks-completed flag from the view model. It also shows
 * retry snackbars for error events, sets the status bar icons, and passes everything to
 * GetStartedChecklistNavigation, which picks between the detail and the list. The list content
 * reports taps through GetStartedChecklistActions rather than the view model type, so the preview
 * can drive it with a no-op implementation. System back, the top bar arrow and the detail back
 * button all call onEnterClicked.
 */
package app.android.cloaked.features.settings.checklist

import android.content.Context

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryButton
import app.android.cloaked.features.design.components.AppSnackbarHost
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.settings.checklist.detail.GetStartedChecklistSectionUi
import app.android.cloaked.utils.ui.compose.OnActivityStarted
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import app.android.cloaked.utils.ui.ext.findMainActivity
import app.android.cloaked.utils.ui.ext.isDarkMode
import app.android.cloaked.utils.ui.ext.updateStatusBar

@Composable
fun GetStartedChecklistUi() {
    // hiltViewModel returns the instance held by the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model and its flows.
    val viewModel: GetStartedChecklistViewModel = hiltViewModel()
    val uiState by viewModel.sections.collectAsLifecycleState()
    // Holds the index of the open section, or null while the list is shown; it drives both the
    // status bar effect and the animated switch below.
    val showSectionDetail by viewModel.sectionDetailToShow.collectAsLifecycleState()
    // The close button at the bottom of the list appears only while this is true.
    val showClaimButton by viewModel.allTasksCompleted.collectAsLifecycleState()

    // Remembered so the error collector and AppSnackbarHost keep sharing one host across
    // recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Each error from uiErrorEvents shows an indefinite snackbar with a retry action; showSnackbar
    // suspends until the snackbar is dismissed or acted on, so a retry is only requested when the
    // user taps the action, never on timeout.
    viewModel.uiErrorEvents.collectFlowActivityResumed {
        // Strings come from the Context because this block runs as a suspending collector outside
        // composition, where stringResource cannot be called.
        val error = context.getString(R.string.generic_error_message)
        val retry = context.getString(R.string.button_retry)
        val snackbarResult = snackbarHostState.showSnackbar(
            message = error,
            actionLabel = retry,
            duration = SnackbarDuration.Indefinite
        )
        if (snackbarResult == SnackbarResult.ActionPerformed) {
            viewModel.onRetryRefreshClicked()
        }
    }

    // Keyed on the open section, so it reruns each time a section opens or closes. The detail view
    // always gets light status bar icons, while the list uses light icons only in dark mode. If no
    // main activity is found, the status bar is left unchanged.
    LaunchedEffect(showSectionDetail) {
        context.findMainActivity()?.updateStatusBar(
            isUsingLightIcons = if (showSectionDetail != null) true else context.isDarkMode()
        )
    }

    // onScreenAppeared runs on each lifecycle start rather than once per composition.
    OnActivityStarted { viewModel.onScreenAppeared() }

    // Overrides system back with the same handler used by both back arrows, so every way of going
    // back takes one path through the view model.
    BackHandler {
        viewModel.onEnterClicked()
    }

    // Passes the view model itself, which serves both as the source of loading state and as the
    // actions implementation.
    GetStartedChecklistNavigation(
        showSectionDetail = showSectionDetail,
        sections = uiState,
        showClaimButton = showClaimButton,
        snackbarHostState = snackbarHostState,
        viewModel = viewModel
    )
}

@Composable
fun GetStartedChecklistNavigation(
    showSectionDetail: Int?,
    sections: List<GetStartedChecklistSectionUiModel>,
    showClaimButton: Boolean,
    snackbarHostState: SnackbarHostState,
    viewModel: GetStartedChecklistViewModel
) {

    // Created outside AnimatedContent so the list keeps its scroll position while a section detail
    // is shown and after returning from it.
    val scrollState = rememberScrollState()

    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The target is a Boolean, so only opening or closing the detail animates. Moving from
        // section 0 to section 2 keeps the target true and plays no slide.
        AnimatedContent(
            targetState = showSectionDetail != null,
            transitionSpec = {
                // Opening a section slides in from the right, going back slides in from the left
                if (targetState) {
                    // The lambda receives the full width, so the detail starts one width to the
                    // right while the list exits one width to the left.
                    slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
                } else {
                    // Mirror of the opening transition: the list returns from the left and the
                    // detail leaves to the right.
                    slideInHorizontally { -it } togetherWith slideOutHorizontally { it }
                }
            },
            label = "section_detail_slide_animation"
        ) { targetState ->
            if (targetState) {
                // In the detail view, the loading flag is passed as showAction.
                val showTopBarSpacer by viewModel.isLoading.collectAsLifecycleState()
                GetStartedChecklistSectionUi(
                    sectionIndex = showSectionDetail,
                    showAction = showTopBarSpacer,
                    onBackClicked = viewModel::onEnterClicked
                )
            } else {
                // Each branch collects isLoading on its own, so the list shows a spinner only
                // while it is the displayed content.
                val showTopBarSpacer by viewModel.isLoading.collectAsLifecycleState()
                GetStartedChecklistContent(
                    sections = sections,
                    scrollState = scrollState,
                    showTopBarSpacer = showTopBarSpacer,
                    showClaimButton = showClaimButton,
                    actions = viewModel
                )
            }
        }

        // Placed after AnimatedContent inside the Box, so snackbars draw above both the list and
        // the detail view.
        AppSnackbarHost(
            hostState = snackbarHostState
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GetStartedChecklistContent(
    sections: List<GetStartedChecklistSectionUiModel>,
    scrollState: ScrollState,
    showTopBarSpacer: Boolean,
    showClaimButton: Boolean,
    actions: GetStartedChecklistActions
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.color()),
    ) {
        // The arguments are, in order, the title, the navigation icon, its click handler and the
        // actions slot. The actions slot shows a 24dp spinner while loading.
        StyledCenterAlignedTopBar(
            stringResource(id = R.string.text_settings_title),
            Icons.AutoMirrored.Filled.ArrowBack,
            actions::onEnterClicked,
            {
                if (showTopBarSpacer) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                }
            }
        )

        // weight(1f) gives the scrolling list whatever height the top bar and the optional close
        // button leave, so the button stays pinned at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState)
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.text_settings_section_title),
                color = Colors.Primary.disabled(),
                style = TextStyles.bodyRegularExtraSmall
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Each card reports its own model to onSectionSelected, and a 16dp gap follows every
            // card, the last one included.
            sections.forEach { section ->
                SectionCard(model = section, onClick = {
                    actions.onSectionSelected(section)
                })
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Without the close button, this spacer takes the navigation bar inset height so the
            // last card can scroll clear of the system bar. When the button is shown, its Surface
            // handles that inset instead.
            if (!showClaimButton) {
                Spacer(modifier = Modifier.navigationBarsPadding())
            }
        }

        if (showClaimButton) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding(),
                shadowElevation = 1.dp
            ) {
                // The button is labeled with the close string and calls onClose, not
                // onEnterClicked.
                PrimaryButton(
                    text = stringResource(id = R.string.button_close),
                    onClick = actions::onClose,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp, vertical = 20.dp),
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SectionCard(
    model: GetStartedChecklistSectionUiModel,
    onClick: () -> Unit
) {
    // Giving Surface an onClick makes the whole card a single tap target.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(20.dp),
        color = Colors.Primary.container(),
        shadowElevation = 2.dp,
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            SectionCardHeader(
                model = model
            )
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
            ) {
                Text(
                    text = model.title,
                    color = Colors.Primary.color(),
                    style = TextStyles.cardHeaderSmall
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = model.description,
                    color = Colors.Primary.disabled(),
                    style = TextStyles.bodyRegularExtraSmall
                )
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Maps the state by its enum ordinal: 0 gives open, 1 gives view and 2 gives
                    // coming soon, and any other ordinal throws. For example, the third declared
                    // constant shows the coming-soon label, so reordering or adding constants
                    // changes or breaks this mapping.
                    val text = stringResource(
                        id = when (model.enterButtonState.ordinal) {
                            0 -> R.string.text_settings_enter_button_open
                            1 -> R.string.text_settings_enter_button_view
                            2 -> R.string.text_settings_enter_button_coming_soon
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                    Text(
                        text = text,
                        color = Colors.Primary.color(),
                        style = TextStyles.bodyLinkRegularExtraSmall,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // Decorative only, so it has no content description; the text beside it
                    // carries the meaning.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                        contentDescription = null,
                        tint = Colors.Primary.color(),
                    )
                }
            }
        }
    }
}

@Composable
fun SectionCardHeader(
    model: GetStartedChecklistSectionUiModel
) {
    Surface(
        shape = RoundedCornerShape(16.dp)
    ) {
        Box(
            modifier = Modifier
                .background(Brush.linearGradient(model.sectionColor.backgroundTransparent()))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // Shows the section progress tinted with the section color, stretched to the
                // header width.
                ChecklistSectionCompletionInfo(
                    progress = model.progress,
                    color = model.sectionColor,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(24.dp))
                // iconRes must be a drawable resource id for painterResource. The image is fixed
                // at 140dp and centered in the column.
                Image(
                    painter = painterResource(id = model.iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(140.dp)
                        .align(Alignment.CenterHorizontally),
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

@Preview
@Composable
private fun GetStartedChecklistPreview() {
    cloakedTheme {

        GetStartedChecklistContent(
            sections = listOf(GetStartedChecklistSectionUiModel.sample),
            scrollState = rememberScrollState(),
            showTopBarSpacer = false,
            showClaimButton = true,
            actions = object : GetStartedChecklistActions {
                override fun onEnterClicked() {}
                override fun onSectionSelected(sectionUiModel: GetStartedChecklistSectionUiModel) {}
                override fun onClose() {}
            }
        )
    }
}
