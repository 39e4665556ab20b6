/*
 * Builds the identity-categories screen: a spinner strip, then a horizontal pager of category
 * cards ending in one add-category card, plus a bottom sheet for deleting an identity, snackbars
 * and a deletion progress dialog. One Hilt view model is passed down as both states and actions,
 * so user input flows back to it while its flows (cards, errors, success messages, loading
 * failures, deletion progress, page scroll events) drive the UI. Results from the create-category
 * and move-to-category flows are read from the navigator. A created category opens the
 * add-to-category destination, and an assignment result goes to the view model.
 */
package app.android.cloaked.features.categories

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.features.categories.edit.AssignCategorySuccessResult
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.AppSnackbarHost
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.design.themes.colorForTheme
import app.android.cloaked.features.identity.detail.settings.CloakDeleteFlowBottomSheet
import app.android.cloaked.features.identity.detail.delete.CloakDeleteSheetContent
import app.android.cloaked.features.identity.detail.delete.IdentityDeleteUiState
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.resultFlow
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IdentityCategoriesScreen() {
    // hiltViewModel scopes the instance to the current navigation destination, so recompositions
    // reuse the same view model.
    val viewModel: IdentityCategoriesViewModel = hiltViewModel()
    val navigator = LocalNavigator.current
    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.isRefreshing.value = false
    }
    // The key strings must match the ones the producing screens set; results are handled only
    // while this destination is resumed.
    collectDestinationResumed(navigator.resultFlow<Category>("create_category_success")) { category ->
        navigator.navigate(Destination.AddToCategory(category))
    }
    collectDestinationResumed(navigator.resultFlow<AssignCategorySuccessResult>("move_to_category_success")) { result ->
        viewModel.onAssignCategorySuccess(result)
    }
    // The list order is the pager order, and its size sets where the add-category page sits.
    val cards by collectStateDestinationStarted(viewModel.cards)
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // showSnackbar suspends until the snackbar goes away, so errors and success messages are shown
    // one after another rather than overlapping.
    collectDestinationResumed(viewModel.errors) { error ->
        snackbarHostState.showSnackbar(error.toErrorText(context))
    }
    collectDestinationResumed(viewModel.successMessages) { message ->
        snackbarHostState.showSnackbar(message.toSuccessText(context))
    }
    // Loading failed: offer a retry until the user acts on it
    collectDestinationResumed(viewModel.loadingFailedEvents) {
        // With Indefinite duration this call stays suspended until the user taps the action or
        // dismisses the snackbar.
        val snackbarResult = snackbarHostState.showSnackbar(
            message = context.getString(2131952122),
            actionLabel = context.getString(2131953978),
            duration = SnackbarDuration.Indefinite
        )
        // Only the action tap retries; a dismissal returns Dismissed and nothing is retried until
        // the next failure event.
        if (snackbarResult == SnackbarResult.ActionPerformed) {
            viewModel.onRetryLoadingDataClicked()
        }
    }
    MultipleBottomSheetsScaffold(
        viewModel.bottomSheets,
        sheetContent = { params ->
            IdentityCategoriesBottomSheetContent(viewModel, params)
        },
        snackbarHost = {
            AppSnackbarHost(snackbarHostState)
        }
    ) { _ ->
        IdentityCategoriesContent(
            cards = cards,
            states = viewModel,
            actions = viewModel
        )
    }
    // The dialog follows the isDeleting flow.
    ProgressDialogWithFlow(viewModel.isDeleting)
}

/**
 * Error-type ordinals 0 and 1 each pick their own format string, both filled with the request
 * error's message; any other ordinal throws, so a new type value needs its own branch here.
 */
private fun IdentityCategoriesError.toErrorText(context: Context): String =
    when (type.ordinal) {
        0 -> context.getString(2131952735, requestError.toErrorMessage(context))
        1 -> context.getString(2131953932, requestError.toErrorMessage(context))
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * The when has no else branch, so it has to stay exhaustive: a new success message subtype will
 * not compile until it gets a string here.
 */
private fun IdentityCategoriesSuccessMessage.toSuccessText(context: Context): String =
    when (this) {
        is DeleteIdentitySuccess -> context.getString(2131952736, cloakName)
        is MoveToCategorySuccess -> context.getString(2131953550, identityName, categoryName)
        is RemoveFromCategorySuccess -> context.getString(2131953931, identityName)
    }

@Composable
fun IdentityCategoriesContent(
    cards: List<CategoryCardStateHolder>,
    states: IdentityCategoriesStates,
    actions: IdentityCategoriesActions
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.getBackground())
            .statusBarsPadding()
    ) {
        // The top section is measured first and the pager takes the remaining height.
        IdentityCategoriesTopSection(states.isLoading)
        Categories(
            Modifier.weight(1f),
            cards,
            states.pageScrollEvents,
            actions
        )
    }
}

@Composable
fun IdentityCategoriesTopSection(loading: StateFlow<Boolean>) {
    val isLoading by collectStateDestinationStarted(loading)
    // The box keeps its 48dp height whether or not the spinner shows, so the pager below does not
    // shift when loading starts or stops.
    Box(
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = Colors.Accent.getAccent()
            )
        }
    }
}

@Composable
fun Categories(
    modifier: Modifier,
    cards: List<CategoryCardStateHolder>,
    pageScrollEvents: UiEventsFlow<Int>,
    actions: IdentityCategoriesActions
) {
    BoxWithConstraints(modifier) {
        val pagerState = rememberPagerState()
        // Only a drag start reaches the view model; drag stops and cancels are ignored.
        collectDestinationResumed(pagerState.interactionSource.interactions) { interaction ->
            if (interaction is DragInteraction.Start) {
                actions.onPagerDragStarted()
            }
        }
        val scope = rememberCoroutineScope()
        // Launching in the remembered scope lets the collector return at once; an event for a page
        // that does not exist is passed to the pager unchanged.
        collectDestinationResumed(pageScrollEvents) { page ->
            scope.launch {
                pagerState.animateScrollToPage(page)
            }
        }
        val horizontalPadding = 32.dp
        // Each card is the box width minus both paddings, e.g. 360dp wide gives 360 - 64 = 296dp,
        // and the 32dp content padding lets neighbouring cards show at the edges.
        val cardModifier = Modifier
            .fillMaxHeight()
            .width(maxWidth - horizontalPadding * 2)
            .padding(bottom = 24.dp)
        // One extra page at the end for the add-category card
        HorizontalPager(
            count = cards.size + 1,
            modifier = Modifier.fillMaxSize(),
            state = pagerState,
            itemSpacing = 4.dp,
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            key = { page -> cards.getOrNull(page)?.key ?: page }
        ) { page ->
            if (page < cards.size) {
                // Pages 0 to cards.size - 1 map to cards in list order.
                CategoryCard(cardModifier, cards[page], actions)
            }
            if (page == cards.size) {
                AddCategoryCard(cardModifier, actions::onCreateCategoryClicked)
            }
        }
    }
}

@Composable
fun AddCategoryCard(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // RoundedCornerShape(30) rounds the corners by 30 percent of the card's smaller side.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(30),
        color = colorForTheme(
            Colors.DynamicCategoryCardBackground.dynamicCardLight,
            Colors.DynamicCategoryCardBackground.dynamicCardDark,
            false
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onClick() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = stringResource(2131952448),
                modifier = Modifier.size(32.dp),
                tint = Colors.Primary.getPrimary()
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The label reuses the icon's description string in upper case, centred in a fixed
            // 200dp width.
            Text(
                text = stringResource(2131952448).uppercase(),
                modifier = Modifier.width(200.dp),
                color = Colors.Primary.getPrimary(),
                textAlign = TextAlign.Center,
                style = TextStyles.button
            )
        }
    }
}

@Composable
fun IdentityCategoriesBottomSheetContent(
    actions: IdentityCategoriesActions,
    params: SheetContentParams<DefaultBottomSheet>
) {
    Box {
        // Only a delete-flow sheet renders content; any other sheet type leaves the box empty.
        if (params.bottomSheet is CloakDeleteFlowBottomSheet) {
            // The sheet gets a fixed Hidden delete state and a new event flow, so nothing from
            // this screen updates it; deletion progress appears only in the progress dialog.
            CloakDeleteSheetContent(
                (params.bottomSheet as CloakDeleteFlowBottomSheet).data,
                IdentityDeleteUiState.Hidden,
                params.closeBottomSheet,
                {
                    // The identity's data is read from the sheet when confirm is pressed and
                    // forwarded with its id and name.
                    val data = (params.bottomSheet as CloakDeleteFlowBottomSheet).data
                    actions.onDeleteIdentity(data.cloakId, data.name)
                },
                UiEventsFlow<Unit>()
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun AddCategoryCardPreview() {
    cloakedTheme {
        // The empty click lambda lets the card render on its own in the preview.
        AddCategoryCard(Modifier.fillMaxSize()) {}
    }
}
