package app.android.cloaked.features.identity.detail.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.BookmarkBorder
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.DeleteConfirmationDialog
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.RoundedCornerSurface
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.CloakDetailScreenViewModel
import app.android.cloaked.features.identity.detail.common.CloakBoxInfo
import app.android.cloaked.features.identity.detail.common.CloakContactIdentifierBox
import app.android.cloaked.features.identity.detail.common.CloakDetailIconBox
import app.android.cloaked.features.identity.detail.common.CloakDetailToggleBox
import app.android.cloaked.features.identity.detail.common.CloakEmptyIdentifierBox
import app.android.cloaked.features.identity.detail.delete.CloakDeleteSheetContent
import app.android.cloaked.features.identity.detail.delete.IdentityDeleteUiState
import app.android.cloaked.features.identity.detail.identifiers.CloakIdentifiersDetailViewModel
import app.android.cloaked.features.identity.detail.identifiers.CloakIdentifiersDetailViewModelFactory
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.rememberNavigationResult
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectDestinationStarted
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.flow.Flow

@Composable
fun CloakAvatarContainer(
    thumbnail: IdentityThumbnailUiModel,
    showLabel: Boolean,
    name: String
) {
    // Half-alpha primary tints both shadow colours so the glow matches the theme without
    // overpowering it.
    val containerColor = Colors.Primary.getPrimary().copy(alpha = 0.5f)
    Box {
        IdentityThumbnail(
            thumbnail,
            modifier = Modifier
                .shadow(
                    elevation = 24.dp,
                    shape = RoundedCornerShape(100),
                    ambientColor = containerColor,
                    spotColor = containerColor
                )
                .size(120.dp)
        )
        // The badge is aligned to the bottom centre of the Box, overlapping the lower edge of the
        // thumbnail. widthIn keeps short translations from shrinking it below 75dp.
        if (showLabel) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .widthIn(min = 75.dp)
                    .background(
                        Colors.Primary.getPrimary(),
                        RoundedCornerShape(30.dp)
                    )
                    .padding(
                        horizontal = 14.dp,
                        vertical = 4.dp
                    )
            ) {
                Text(
                    text = stringResource(R.string.cloak_detail_label),
                    style = TextStyles.labelSmall,
                    color = Colors.Primary.getPrimary(true)
                )
            }
        }
    }
    // These spacers and the name text sit outside the Box and are emitted into the caller's
    // layout. The function relies on being called inside a Column for them to stack below the
    // avatar.
    Spacer(modifier = Modifier.height(32.dp))
    if (showLabel) {
        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            text = stringResource(R.string.cloak_detail_name_format, name),
            color = Colors.Primary.getPrimaryOnDark(),
            style = TextStyles.footnote,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
fun CloakDetailSettingsScreen(
    identityFlow: Flow<Cloak>
) {
    // Each view model gets the same identityFlow through its factory, so the settings, identifiers
    // and sheet content all follow one cloak.
    val viewModel =
        hiltViewModel<CloakDetailSettingsViewModel, CloakDetailSettingsViewModelFactory> { factory ->
            factory.createViewModel(identityFlow)
        }

    val screenViewModel: CloakDetailScreenViewModel = hiltViewModel()

    val identifiersViewModel =
        hiltViewModel<CloakIdentifiersDetailViewModel, CloakIdentifiersDetailViewModelFactory> { factory ->
            factory.create(identityFlow)
        }

    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the sheetEvents instance, so the scaffold gets the same channel across
    // recompositions and only picks up a new one if the property starts returning a different
    // object.
    val sheetEvents = remember(viewModel.sheetEvents) { viewModel.sheetEvents }
    val navigator = LocalNavigator.current

    // Collected only while this destination is resumed, so a result delivered under the
    // "edit_cloak_website_result" key is handled once the screen is back in front, not while
    // another destination still covers it.
    collectDestinationResumed(
        navigator.rememberNavigationResult<EditCloakWebsiteResult>("edit_cloak_website_result")
    ) { data ->
        when (val result = data.newWebsite) {
            // A result with no website sets errorEvents, which is the same state that drives the
            // remove-website dialog below. An empty pick therefore asks the user to confirm
            // removing the website.
            null -> {
                viewModel.errorEvents.value = true
            }
            else -> when (val website = result.company) {
                // No company attached means a plain URL was chosen, so the identity name is left
                // alone.
                null -> viewModel.onNewWebsiteSelected(result)
                else -> {
                    viewModel.updateIdentityWebsite(website)
                    // This check is case-sensitive. An identity name of "" is contained in every
                    // string, so an unnamed cloak never gets the rename offer. Example: website
                    // "Acme Store" with identity name "acme" still opens the sheet.
                    if (website.name.contains(viewModel.identity.name).not()) {
                        // Sent after updateIdentityWebsite, so the sheet appears once the website
                        // has already been applied.
                        viewModel.sheetEvents.send(ReplaceNameBottomSheet(website))
                    }
                }
            }
        }
    }

    MultipleBottomSheetsScaffold(
        sheetEvents = sheetEvents,
        sheetContent = { params ->
            CloakSettingsBottomSheetContent(
                params = params,
                states = viewModel,
                actions = viewModel,
                primaryUrlActions = viewModel
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = DefaultSnackbar
            )
        },
        content = { _ ->
            CloakDetailSettingsContent(
                actions = viewModel,
                states = viewModel,
                onIdentifierClicked = { identifier ->
                    screenViewModel.onIdentifierClicked(identifier, identifiersViewModel)
                }
            )
        }
    )

    val context = LocalContext.current
    // message is a string resource id. showSnackbar suspends until the snackbar is dismissed, so
    // events emitted meanwhile wait in the collector instead of replacing the current one.
    collectDestinationStarted(viewModel.snackbarEvents) { message ->
        snackbarHostState.showSnackbar(context.getString(message))
    }

    // Visibility is state held in errorEvents. Confirm and cancel go back to the view model, which
    // must reset that state for the dialog to close.
    val showRemoveWebsiteDialog by viewModel.errorEvents.collectStateDestinationStarted()
    DeleteConfirmationDialog(
        text = stringResource(R.string.cloak_delete_confirm),
        visibleState = showRemoveWebsiteDialog,
        onConfirm = viewModel::onRemoveWebsiteConfirmed,
        onDismiss = viewModel::onRemoveWebsiteCancelled
    )
}

@Composable
fun CloakFavoriteBox(isFavorite: Boolean, onClick: () -> Unit) {
    // The favorite box has no secondary line (cloakOptional is null) and uses a height value of 5
    // instead of the 1 used by the other rows.
    val info = CloakBoxInfo(
        height = 5,
        cloakIdentifier = stringResource(R.string.cloak_favorite),
        cloakOptional = null
    )
    val trailingImage = if (isFavorite) Icons.Rounded.Bookmark else Icons.Rounded.BookmarkBorder
    // All setting rows share a fixed 76dp height and a 20dp radius, so the list keeps an even
    // rhythm whatever text each row holds.
    RoundedCornerSurface(
        modifier = Modifier
            .height(76.dp)
            .fillMaxWidth(),
        borderRadius = 20.dp,
        borderColor = Colors.Primary.getPrimaryContainer(),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        CloakDetailIconBox(
            Modifier.size(20.dp),
            info,
            trailingImage = trailingImage,
            iconTint = if (isFavorite) Colors.Accent.getAccent() else Colors.Primary.getPrimaryOnDark(),
            onClick = onClick
        )
    }
}

@Composable
fun CloakIgnoreBox(isIgnored: Boolean, onClick: () -> Unit) {
    val info = CloakBoxInfo(
        height = 1,
        cloakIdentifier = stringResource(R.string.cloak_ignore),
        cloakOptional = stringResource(R.string.cloak_ignore_desc)
    )
    RoundedCornerSurface(
        modifier = Modifier
            .height(76.dp)
            .fillMaxWidth(),
        borderRadius = 20.dp,
        borderColor = Colors.Primary.getPrimaryContainer(),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        CloakDetailToggleBox(
            info = info,
            isToggled = isIgnored,
            onClick = onClick
        )
    }
}

@Composable
fun CloakNameContentBox(name: String, onClick: () -> Unit) =
    RoundedCornerSurface(
        modifier = Modifier
            .height(76.dp)
            .fillMaxWidth(),
        borderRadius = 20.dp,
        borderColor = Colors.Primary.getPrimaryContainer(),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // An empty name switches to the empty-state box with its own prompt. Only this row swaps
        // content; the website and category rows keep both boxes composed.
        if (name.isEmpty()) {
            CloakEmptyIdentifierBox(
                text = stringResource(R.string.cloak_name_empty),
                horizontalPadding = 0.dp,
                onClick = onClick
            )
        } else {
            CloakContactIdentifierBox(
                info = CloakBoxInfo(
                    height = 1,
                    cloakIdentifier = stringResource(R.string.cloak_name),
                    cloakOptional = name
                ),
                horizontalPadding = 0.dp,
                onClick = onClick
            )
        }
    }

@Composable
fun CloakNotificationAndInboxSection(
    isIgnored: Boolean,
    onClick: () -> Unit
) {
    Column {
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp
                ),
            text = stringResource(R.string.cloak_notifications),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.palette
        )
        Spacer(modifier = Modifier.height(12.dp))
        CloakIgnoreBox(
            isIgnored = isIgnored,
            onClick = onClick
        )
    }
}

@Composable
fun CloakWebSiteContentBox(websiteInfo: String, onEditWebsiteClicked: () -> Unit) =
    RoundedCornerSurface(
        modifier = Modifier
            .height(76.dp)
            .fillMaxWidth(),
        borderRadius = 20.dp,
        borderColor = Colors.Primary.getPrimaryContainer(),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        val isEmpty = websiteInfo.isEmpty()
        // Both boxes stay composed; alpha shows only the one that matches the content
        CloakEmptyIdentifierBox(
            modifier = Modifier.alpha(if (isEmpty) 1f else 0f),
            text = stringResource(R.string.cloak_website_empty),
            horizontalPadding = 0.dp,
            onClick = onEditWebsiteClicked
        )
        CloakContactIdentifierBox(
            modifier = Modifier.alpha(if (isEmpty) 0f else 1f),
            info = CloakBoxInfo(
                height = 1,
                cloakIdentifier = stringResource(R.string.cloak_website),
                cloakOptional = websiteInfo
            ),
            horizontalPadding = 0.dp,
            onClick = onEditWebsiteClicked
        )
    }

@Composable
fun CloakedCategoryInfoBox(categoryName: String?, onClick: () -> Unit) =
    RoundedCornerSurface(
        modifier = Modifier
            .height(76.dp)
            .fillMaxWidth(),
        borderRadius = 20.dp,
        borderColor = Colors.Primary.getPrimaryContainer(),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // isNullOrEmpty treats null and "" the same. orEmpty then gives the contact box a non-null
        // string even though it is transparent in that case.
        val isEmpty = categoryName.isNullOrEmpty()
        // Both boxes stay composed; alpha shows only the one that matches the content
        CloakEmptyIdentifierBox(
            modifier = Modifier.alpha(if (isEmpty) 1f else 0f),
            text = stringResource(R.string.cloak_category_empty),
            horizontalPadding = 0.dp,
            onClick = onClick
        )
        CloakContactIdentifierBox(
            modifier = Modifier.alpha(if (isEmpty) 0f else 1f),
            info = CloakBoxInfo(
                height = 1,
                cloakIdentifier = stringResource(R.string.cloak_category),
                cloakOptional = categoryName.orEmpty()
            ),
            horizontalPadding = 0.dp,
            onClick = onClick
        )
    }

@Composable
fun DeleteCloakButton(onClick: () -> Unit) =
    RoundedCornerSurface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        borderRadius = 20.dp,
        borderColor = Colors.Primary.getPrimaryContainer(),
    ) {
        Text(
            text = stringResource(R.string.cloak_delete),
            color = Colors.Primary.getPrimary()
        )
    }

@Composable
fun CloakDetailSettingsContent(
    actions: CloakDetailSettingsActions,
    states: CloakDetailSettingsStates,
    onIdentifierClicked: (String) -> Unit
) {
    // These initial values are shown until each flow first emits. An empty name and website
    // therefore render the empty-state boxes briefly.
    val name by states.getName().collectAsStateDestinationStarted(initial = "")
    val website by states.getWebsite().collectAsStateDestinationStarted(initial = "")
    val isIgnored by states.isIgnored().collectAsStateDestinationStarted(initial = false)
    val isForwardingLoading by states.isForwardingLoadingState().collectAsStateDestinationStarted(initial = false)
    val loadingState by states.getLoadingState().collectStateDestinationStarted()
    val isAnyForwarded by states.isForwarding().collectAsStateDestinationStarted(initial = false)
    // The placeholder thumbnail uses a flat dark-gray pair, so no colour flash appears before the
    // real thumbnail arrives.
    val thumbnail by states.getThumbnail().collectAsStateDestinationStarted(
        initial = IdentityThumbnailUiModel(false, listOf(Color.DarkGray, Color.DarkGray), null)
    )
    val isEdited by states.isDirty().collectAsStateDestinationStarted(initial = false)
    val communicationSettings by states.getCommunicationSettings().collectStateDestinationStarted()
    val category by states.getCategory().collectAsStateDestinationStarted(
        initial = null
    )
    val scrollState = rememberScrollState()
    // Every scroll event animates back to the top. Events are collected only while resumed, so
    // they are not applied while the screen is covered.
    collectDestinationResumed(states.getScrollEvents()) {
        scrollState.animateScrollTo(0)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.getSurface())
            .padding(horizontal = 20.dp)
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        CloakAvatarContainer(
            thumbnail = thumbnail,
            showLabel = isForwardingLoading,
            name = name
        )
        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            text = stringResource(R.string.cloak_details),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.palette
        )
        Spacer(modifier = Modifier.height(8.dp))
        CloakNameContentBox(
            name = name,
            onClick = actions::onNameClicked
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The website row and its spacer are left out together while loadingState is true, so the
        // gap between rows stays 8dp.
        if (loadingState.not()) {
            CloakWebSiteContentBox(
                websiteInfo = website,
                onEditWebsiteClicked = actions::onWebsiteClicked
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The category row shows only when isDirty emits true. A null category or one with an
        // empty name both fall back to the empty box.
        if (isEdited) {
            CloakedCategoryInfoBox(
                categoryName = category?.name,
                onClick = actions::onCategoryClicked
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        CloakFavoriteBox(
            isFavorite = isAnyForwarded,
            onClick = actions::onFavoriteClicked
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The section and its 24dp top spacer appear only when isIgnored is true. The toggle
        // itself reflects isForwardingLoading, not isIgnored.
        if (isIgnored) {
            CloakNotificationAndInboxSection(
                isIgnored = isForwardingLoading,
                onClick = actions::onIgnoreClicked
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        HorizontalCallMessageForwardingBox(
            communicationSettings,
            isForwardingLoading,
            actions::onCallClicked,
            actions::onMessageClicked,
            onIdentifierClicked
        )
        // The 24dp gap sits inside the condition, so hiding email forwarding leaves no stray space
        // above the delete button.
        if (communicationSettings.showEmailForwarding) {
            Spacer(modifier = Modifier.height(24.dp))
            HorizontalEmailForwardingBox(
                communicationSettings,
                isForwardingLoading,
                actions::onEmailClicked,
                onIdentifierClicked
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        DeleteCloakButton(
            onClick = actions::onDeleteClicked
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}

@Composable
fun CloakSettingsBottomSheetContent(
    params: SheetContentParams,
    states: CloakDetailSettingsStates,
    actions: CloakDetailSettingsActions,
    primaryUrlActions: CloakDetailPrimaryUrlActions
) {
    // Collected for every sheet, not only the delete flow. Hidden is what the delete content
    // receives until the first emission.
    val deleteUiState by states.getCoroutineScope().collectAsStateDestinationStarted(
        initial = IdentityDeleteUiState.Hidden
    )
    // This cast throws if the scaffold passes a sheet that is not a CloakSettingsBottomSheet.
    // Subtypes not listed below fall through to else and render an empty sheet.
    when (val sheet = params.bottomSheet as CloakSettingsBottomSheet) {
        is ReplaceNameBottomSheet -> {
            ReplaceCloakNameBottomSheet(
                name = sheet.company.name,
                onEditClicked = {
                    actions.onEditClicked()
                    params.closeBottomSheet()
                },
                onDismissBottomSheet = { params.closeBottomSheet() }
            )
        }
        is CloakDeleteFlowBottomSheet -> {
            CloakDeleteSheetContent(
                sheet.data,
                deleteUiState,
                params.closeBottomSheet,
                actions::onDeleteSheetDismissed,
                states.getNavigationEvents()
            )
        }
        is CloakDetailUrlOptionsBottomSheet -> {
            CloakDetailUrlOptionsBottomSheetUi(
                url = sheet.url,
                sheetController = params.closeBottomSheet,
                actions = primaryUrlActions
            )
        }
        else -> {}
    }
}
