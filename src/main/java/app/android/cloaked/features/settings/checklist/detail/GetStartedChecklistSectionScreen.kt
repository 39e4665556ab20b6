/*
 * Shows one section of a get-started checklist as a scrolling screen with a header, a description
 * and a row for each task. GetStartedChecklistSectionUi gets a Hilt view model, pushes the section
 * index from navigation into it, and collects the section state and an error stream from it. Once
 * a section is present, it hands the section to GetStartedChecklistSectionContent. That composable
 * lays out a LazyColumn and overlays TopBar on it, passing the same LazyListState to both so the
 * bar's background follows the scroll position. Task row clicks reach the view model through the
 * GetStartedChecklistSectionActions interface.
 */
package app.android.cloaked.features.settings.checklist.detail

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.GetStartedChecklistTaskId
import app.android.cloaked.features.design.components.AppSnackbarHost
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.components.TopBarAlphaAnimation
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.settings.checklist.ChecklistSectionCompletionInfo
import app.android.cloaked.features.settings.checklist.GetStartedChecklistSectionUiModel
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Holds no state of its own and renders only the given section. The list is composed before the
 * top bar inside one Box, so the bar is drawn over the list instead of pushing it down.
 */
@Composable
internal fun GetStartedChecklistSectionContent(
    section: GetStartedChecklistSectionUiModel,
    showAction: Boolean,
    actions: GetStartedChecklistSectionActions,
    onBackClicked: () -> Unit,
) {
    // This one instance must go to both the LazyColumn and TopBar, because the top bar animation
    // reads the list's scroll position from it.
    val scrollState = rememberLazyListState()
    Box(
        modifier =
            Modifier.background(
                color = Colors.Surface.surface,
                shape = RectangleShape,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            state = scrollState,
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            item {
                SectionHeader(section)
            }
            item {
                Text(
                    modifier =
                        Modifier
                            .padding(horizontal = 24.dp, vertical = 32.dp),
                    text = section.description,
                    color = Colors.Primary.primary,
                    style = TextStyles.labelLarge,
                )
            }
            // Rows are keyed by taskId, so task IDs must be unique within a section, since
            // LazyColumn throws on duplicate keys. Stable keys also keep each row's remembered
            // state with its task if the list is reordered.
            items(
                count = section.tasks.size,
                key = { index -> section.tasks[index].taskId },
                contentType = { "task" },
            ) { index ->
                val task = section.tasks[index]
                Column(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Both lambdas capture the task at this index, so a click reports the task
                    // this row was composed with.
                    TaskListItemUi(
                        task,
                        { actions.onTaskCtaClicked(task) },
                        { actions.onToggleSkippedStateClicked(task) },
                    )
                    // Placed inside the Column, so every task row, including the last, gets an 8dp
                    // gap below it.
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
            item {
            }
        }
        // Composed last in the Box so it draws above the header gradient and the scrolled list.
        TopBar(
            title = section.title,
            showAction = showAction,
            onBackClicked = onBackClicked,
            scrollState = scrollState,
        )
    }
}

/**
 * Entry point that wires the view model to the stateless content and adds a snackbar host for
 * errors.
 */
@Composable
fun GetStartedChecklistSectionUi(
    sectionIndex: Int?,
    showAction: Boolean,
    onBackClicked: () -> Unit,
) {
    val viewModel: GetStartedChecklistSectionViewModel = hiltViewModel()
    // Keyed on sectionIndex, so the effect reruns only when the index changes. A null index leaves
    // the view model's current index unchanged.
    LaunchedEffect(sectionIndex) {
        if (sectionIndex != null) viewModel.sectionIndex.value = sectionIndex
    }
    // Stays null until the view model provides a section. Until then only the background and the
    // snackbar host are composed.
    val section by viewModel.section.collectStateDestinationStarted()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }

    // Each error is turned into text using the current context and shown as a snackbar.
    // showSnackbar suspends until that snackbar is dismissed.
    viewModel.errors.collectDestinationResumed {
        snackbarHostState.showSnackbar(it.toErrorMessage(context))
    }
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(
                    color = Colors.Surface.surface,
                    shape = RectangleShape,
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        section?.let {
            // The view model itself is passed as the action handler, so it must implement
            // GetStartedChecklistSectionActions.
            GetStartedChecklistSectionContent(
                section = it,
                showAction = showAction,
                actions = viewModel,
                onBackClicked = onBackClicked,
            )
        }
        // Composed after the content so snackbars appear above the list and the top bar.
        AppSnackbarHost(snackbarHostState)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    title: String,
    showAction: Boolean,
    onBackClicked: () -> Unit,
    scrollState: LazyListState,
) {
    // The alpha from the animation is applied to Color.Transparent, which is black at zero alpha.
    // The container is therefore black at the given opacity: alpha 0 leaves it invisible over the
    // header, and alpha 0.5 gives half-opaque black.
    TopBarAlphaAnimation(
        lazyListState = scrollState,
    ) { alpha ->
        StyledCenterAlignedTopBar(
            title = title,
            navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
            onNavigationClick = onBackClicked,
            actions = {
                if (showAction) {
                    // When showAction is true, the action slot holds a 24dp indeterminate spinner
                    // that has no click handler.
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                }
            },
            colors =
                TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent.copy(alpha = alpha),
                    navigationIconContentColor = Colors.Primary.primaryOnColor,
                    titleContentColor = Colors.Primary.primaryOnColor,
                    actionIconContentColor = Colors.Primary.primaryOnColor,
                ),
        )
    }
}

@Composable
private fun SectionHeader(model: GetStartedChecklistSectionUiModel) {
    // background comes before statusBarsPadding in the chain, so the gradient fills the area
    // behind the status bar while the content below is inset from it.
    Box(
        modifier =
            Modifier
                .background(brush = Brush.linearGradient(model.sectionColor.colors()))
                .statusBarsPadding(),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
        ) {
            // The 80dp space keeps the icon below the top bar, which is drawn over this header.
            Spacer(modifier = Modifier.height(80.dp))
            Image(
                painter = painterResource(model.iconRes),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(180.dp)
                        .align(Alignment.CenterHorizontally),
            )
            Spacer(modifier = Modifier.height(40.dp))
            // Shows the section's progress using the same sectionColor that drives the header
            // gradient.
            ChecklistSectionCompletionInfo(
                modifier = Modifier.fillMaxWidth(),
                progress = model.progress,
                color = model.sectionColor,
            )
        }
    }
}

@Preview
@Composable
private fun GetStartedChecklistSectionPreview() {
    cloakedTheme {}
}
