/*
 * Builds the settings tab of a cloak's detail screen: an avatar, rows for name, website, category,
 * favorite and ignore, communication and forwarding settings, and a delete button, plus the bottom
 * sheets and dialogs they open. CloakDetailSettingsScreen gets three view models through Hilt, two
 * of them built by factories from the same identity flow. The settings view model is passed in as
 * states, actions and primary URL actions to both the scrolling content and the sheet content.
 * Website edit results, error events and the remove-website dialog flag are handled at screen
 * level. The content composables read state flows and apply scroll events through the
 * destination-aware collectors.
 */
package app.android.cloaked.features.identity.detail.settings

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.material3.ExperimentalMaterial3Api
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
import app.android.cloaked.domain.entities.ActivityType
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
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.flow.Flow

/**
 * Draws the identity thumbnail with a tinted glow, and a pill label over its bottom edge when
 * showLabel is true. The Spacer and the name text after the Box are emitted into the caller's
 * layout, not the Box, so in CloakDetailSettingsContent's Column they stack below the thumbnail.
 */
@Composable
fun CloakAvatarContainer(
    thumbnail: IdentityThumbnailUiModel,
    showLabel: Boolean,
    name: String
) {
    // Half-alpha primary is used for both the ambient and the spot shadow, so the 24 dp glow takes
    // the primary tint instead of the default dark shadow.
    val containerColor = Colors.Primary.getPrimary().copy(alpha = 0.5f)
    Box {
        // RoundedCornerShape(100) is a percentage, so the shadow outline is a full circle that
        // matches the 120 dp square thumbnail.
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
        // Box stacks its children, and BottomCenter alignment places the pill over the lower edge
        // of the thumbnail rather than below it.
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
    // The 32 dp gap is always added, but the name line and its 20 dp gap appear only when the
    // label is shown.
    Spacer(modifier = Modifier.height(32.dp))
    if (showLabel) {
        // The name is put into a format string resource, so its wording and placement come from
        // resources rather than code.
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

/**
 * Screen entry point: wires the view models, navigation results, bottom sheets, error snackbars
 * and the remove-website confirmation around CloakDetailSettingsContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CloakDetailSettingsScreen(
    identityFlow: Flow<Cloak>
) {
    // The factory lambda runs only when the view model is first created in its store owner. A
    // later identityFlow argument does not rebuild it.
    val viewModel =
        hiltViewModel<CloakDetailSettingsViewModel, CloakDetailSettingsViewModelFactory> { factory ->
            factory.createViewModel(identityFlow)
        }

    val screenViewModel: CloakDetailScreenViewModel = hiltViewModel()

    // Built from the same identityFlow. It is used only as an argument to
    // screenViewModel.onIdentifierClicked when an identifier row is tapped.
    val identifiersViewModel =
        hiltViewModel<CloakIdentifiersDetailViewModel, CloakIdentifiersDetailViewModelFactory> { factory ->
            factory.create(identityFlow)
        }

    // Remembered so the same host survives recomposition. Both the scaffold's SnackbarHost and the
    // error collector below use this one instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the flow instance, so the scaffold keeps getting the same events object for as long
    // as the view model returns it.
    val sheetEvents = remember(viewModel.sheetEvents) { viewModel.sheetEvents }
    val navigator = LocalNavigator.current

    // Three outcomes of the website editor. A null newWebsite means the website was cleared, so
    // the removal confirmation opens. A result without a company goes to onNewWebsiteSelected. A
    // result with a company updates the identity and may offer a rename sheet.
    collectDestinationResumed(
        navigator.rememberNavigationResult<EditCloakWebsiteResult>("edit_cloak_website_result")
    ) { data ->
        when (val result = data.newWebsite) {
            null -> {
                // Writing the flag directly is enough to open the dialog, because
                // DeleteConfirmationDialog below reads its visibility from this same flow.
                viewModel.showRemoveWebsiteDialog.value = true
            }
            else -> when (val website = result.company) {
                null -> viewModel.onNewWebsiteSelected(result)
                else -> {
                    viewModel.updateIdentityWebsite(website)
                    // The check is case-sensitive and substring-based. An identity named "Shop"
                    // with company "Shop Inc" gets no sheet, while company "Acme", or "shop inc"
                    // in lower case, offers the ReplaceNameBottomSheet.
                    if (website.name.contains(viewModel.identity.name).not()) {
                        viewModel.sheetEvents.offerSucceeded(ReplaceNameBottomSheet(website))
                    }
                }
            }
        }
    }

    // The scaffold opens a sheet for each event from sheetEvents and renders it with
    // CloakSettingsBottomSheetContent. The scrolling settings content is its main body.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = sheetEvents,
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
                onIdentifierClicked = { activityType ->
                    screenViewModel.onIdentifierClicked(activityType, identifiersViewModel)
                }
            )
        }
    )

    // Read during composition so showCloakSettingsError can resolve strings for the snackbar
    // outside composition.
    val context = LocalContext.current
    viewModel.errorEvents.collectDestinationResumed { error ->
        showCloakSettingsError(error, context, snackbarHostState)
    }

    // Confirming or dismissing the dialog calls back into the view model. Visibility follows only
    // this flag, so the dialog stays shown until the flag changes.
    val showRemoveWebsiteDialog by viewModel.showRemoveWebsiteDialog.collectStateDestinationStarted()
    DeleteConfirmationDialog(
        text = stringResource(R.string.cloak_delete_confirm),
        visible = showRemoveWebsiteDialog,
        onDeleteConfirmed = viewModel::onRemoveWebsiteConfirmed,
        onDismissed = viewModel::onRemoveWebsiteCancelled
    )
}

/**
 * A favorite row whose bookmark icon is filled and accent-colored when isFavorite is true, and
 * outlined in the on-dark color otherwise. The whole row's tap goes to onClick through
 * CloakDetailIconBox.
 */
@Composable
fun CloakFavoriteBox(isFavorite: Boolean, onClick: () -> Unit) {
    // The favorite box has no secondary line.
    val info = CloakBoxInfo(
        title = stringResource(R.string.cloak_favorite)
    )
    val trailingImage = if (isFavorite) Icons.Rounded.Bookmark else Icons.Rounded.BookmarkBorder
    RoundedCornerSurface(
        modifier = Modifier
            .height(76.dp)
            .fillMaxWidth(),
        cornerRadius = 20f,
        border = BorderStroke(1.dp, Colors.Primary.getPrimaryContainer()),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        CloakDetailIconBox(
            Modifier.size(20.dp),
            info,
            imageVector = trailingImage,
            iconColor = if (isFavorite) Colors.Accent.getAccent() else Colors.Primary.getPrimaryOnDark(),
            onClick = onClick
        )
    }
}

/**
 * An ignore row with a title, a description line and a toggle that reflects isIgnored. Taps are
 * passed to onClick, which decides the new state.
 */
@Composable
fun CloakIgnoreBox(isIgnored: Boolean, onClick: () -> Unit) {
    val info = CloakBoxInfo(
        title = stringResource(R.string.cloak_ignore),
        content = stringResource(R.string.cloak_ignore_desc)
    )
    RoundedCornerSurface(
        modifier = Modifier
            .height(76.dp)
            .fillMaxWidth(),
        cornerRadius = 20f,
        border = BorderStroke(1.dp, Colors.Primary.getPrimaryContainer()),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        CloakDetailToggleBox(
            info = info,
            checked = isIgnored,
            onClick = onClick
        )
    }
}

/**
 * Shows an empty-name prompt when name is empty, or a box with the name otherwise. Unlike the
 * website and category rows, only the matching box is composed.
 */
@Composable
fun CloakNameContentBox(name: String, onClick: () -> Unit) =
    RoundedCornerSurface(
        modifier = Modifier
            .height(76.dp)
            .fillMaxWidth(),
        cornerRadius = 20f,
        border = BorderStroke(1.dp, Colors.Primary.getPrimaryContainer()),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        if (name.isEmpty()) {
            CloakEmptyIdentifierBox(
                title = stringResource(R.string.cloak_name_empty),
                paddingValue = 0f,
                onClick = onClick
            )
        } else {
            CloakContactIdentifierBox(
                title = stringResource(R.string.cloak_name),
                contactsInfo = listOf(name),
                paddingValue = 0f,
                enabled = true,
                onClick = onClick
            )
        }
    }

/**
 * The notifications section: a 24 dp top gap, a section title and the ignore toggle row.
 */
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

/**
 * A website row that keeps both the empty prompt and the filled box composed. Alpha leaves pointer
 * input active, so both boxes get the same callback and a tap on either runs onEditWebsiteClicked.
 */
@Composable
fun CloakWebSiteContentBox(websiteInfo: String, onEditWebsiteClicked: () -> Unit) =
    RoundedCornerSurface(
        modifier = Modifier
            .height(76.dp)
            .fillMaxWidth(),
        cornerRadius = 20f,
        border = BorderStroke(1.dp, Colors.Primary.getPrimaryContainer()),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // One isEmpty value drives both alphas, so exactly one box is opaque. Website "" shows the
        // prompt, and website "shop.example" shows the filled box.
        val isEmpty = websiteInfo.isEmpty()
        // Both boxes stay composed; alpha shows only the one that matches the content
        CloakEmptyIdentifierBox(
            modifier = Modifier.alpha(if (isEmpty) 1f else 0f),
            title = stringResource(R.string.cloak_website_empty),
            paddingValue = 0f,
            onClick = onEditWebsiteClicked
        )
        // The alpha is applied through a wrapping Box around the filled contact box.
        Box(modifier = Modifier.alpha(if (isEmpty) 0f else 1f)) {
            CloakContactIdentifierBox(
                title = stringResource(R.string.cloak_website),
                contactsInfo = listOf(websiteInfo),
                paddingValue = 0f,
                enabled = true,
                onClick = onEditWebsiteClicked
            )
        }
    }

/**
 * Works like the website row, but a null category name counts as empty too. orEmpty keeps the
 * hidden box's list non-null when the name is null.
 */
@Composable
fun CloakedCategoryInfoBox(categoryName: String?, onClick: () -> Unit) =
    RoundedCornerSurface(
        modifier = Modifier
            .height(76.dp)
            .fillMaxWidth(),
        cornerRadius = 20f,
        border = BorderStroke(1.dp, Colors.Primary.getPrimaryContainer()),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        val isEmpty = categoryName.isNullOrEmpty()
        // Both boxes stay composed; alpha shows only the one that matches the content
        CloakEmptyIdentifierBox(
            modifier = Modifier.alpha(if (isEmpty) 1f else 0f),
            title = stringResource(R.string.cloak_category_empty),
            paddingValue = 0f,
            onClick = onClick
        )
        Box(modifier = Modifier.alpha(if (isEmpty) 0f else 1f)) {
            CloakContactIdentifierBox(
                title = stringResource(R.string.cloak_category),
                contactsInfo = listOf(categoryName.orEmpty()),
                paddingValue = 0f,
                enabled = true,
                onClick = onClick
            )
        }
    }

/**
 * Drawn over the bottom of the identifiers tab while its identifiers are edited: deleting the
 * identity from there.
 */
@Composable
fun CloakDetailSettingsBottomBar(
    actions: CloakDetailSettingsActions,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so its placement applies before the full
    // width, surface background and padding. The opaque background hides content scrolled beneath
    // the bar.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Colors.Surface.getSurface())
            .padding(horizontal = 20.dp, vertical = 12.dp)
    ) {
        // Runs the same action as the delete button at the end of CloakDetailSettingsContent.
        DeleteCloakButton(onClick = actions::onDeleteCloakClicked)
    }
}

/**
 * A full-width bordered button with the delete text. Both the settings content and the bottom bar
 * use it.
 */
@Composable
fun DeleteCloakButton(onClick: () -> Unit) =
    RoundedCornerSurface(
        modifier = Modifier.fillMaxWidth(),
        cornerRadius = 20f,
        border = BorderStroke(1.dp, Colors.Primary.getPrimaryContainer()),
        onClick = onClick
    ) {
        Text(
            text = stringResource(R.string.cloak_delete),
            color = Colors.Primary.getPrimary()
        )
    }

/**
 * Collects every state the tab needs, then lays out the scrolling column. The initial values below
 * are what the first frames show until each flow emits.
 */
@Composable
fun CloakDetailSettingsContent(
    actions: CloakDetailSettingsActions,
    states: CloakDetailSettingsStates,
    onIdentifierClicked: (ActivityType) -> Unit
) {
    // Until name and website emit, both are "", so their rows show the empty prompts and the
    // avatar's name line is formatted with an empty name.
    val name by states.name.collectAsStateDestinationStarted(initial = "")
    val website by states.website.collectAsStateDestinationStarted(initial = "")
    val isIgnored by states.isIgnored.collectAsStateDestinationStarted(initial = false)
    val isShared by states.isShared.collectAsStateDestinationStarted(initial = false)
    val loadingState by states.loadingState.collectStateDestinationStarted()
    val isFavorite by states.isFavorite.collectAsStateDestinationStarted(initial = false)
    // Placeholder thumbnail with two dark gray colors, shown until the identity's thumbnail
    // arrives.
    val thumbnail by states.thumbnail.collectAsStateDestinationStarted(
        initial = IdentityThumbnailUiModel(false, listOf(Color.DarkGray, Color.DarkGray), null)
    )
    val communicationSettings by states.communicationSettings.collectStateDestinationStarted()
    val category by states.category.collectAsStateDestinationStarted(
        initial = null
    )
    // Kept here so scroll events can drive the same state that verticalScroll uses below.
    val scrollState = rememberScrollState()
    // A scroll event (sent when the phone options ask for the communication settings) scrolls to
    // them at the bottom. Events are collected only while resumed, so they are not applied while
    // the screen is covered.
    states.scrollEvents.collectDestinationResumed {
        animateSettingsScroll(scrollState)
    }
    // Padding comes before verticalScroll, so the 20 dp side margins stay fixed while the contents
    // scroll.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.getSurface())
            .padding(horizontal = 20.dp)
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        // The label and the name line under the avatar appear only while the identity is shared.
        CloakAvatarContainer(
            thumbnail = thumbnail,
            showLabel = isShared,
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
            onClick = actions::onEditNameClicked
        )
        Spacer(modifier = Modifier.height(8.dp))
        CloakWebSiteContentBox(
            websiteInfo = website,
            onEditWebsiteClicked = actions::onWebsiteClicked
        )
        Spacer(modifier = Modifier.height(8.dp))
        // A null category or one with an empty name both fall back to the empty box.
        CloakedCategoryInfoBox(
            categoryName = category?.name,
            onClick = actions::onEditCategoryClicked
        )
        Spacer(modifier = Modifier.height(8.dp))
        CloakFavoriteBox(
            isFavorite = isFavorite,
            onClick = actions::onFavoriteToggled
        )
        CloakNotificationAndInboxSection(
            isIgnored = isIgnored,
            onClick = actions::onIgnoredToggled
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Rows are disabled while a change is being saved: a SettingBox takes taps only while its
        // isDisabled flag is false, so the saving flag goes in as it is.
        CommunicationSettingsList(
            state = communicationSettings,
            isSaving = loadingState,
            onFaqClicked = actions::onLockedPhoneClicked,
            onCommunicationSettingClicked = actions::onCommunicationSettingClicked,
            onGenerateIdentifierClicked = onIdentifierClicked
        )
        // Forwarding settings get the same state and saving flag as the communication list, but
        // their taps go to onForwardingSettingClicked.
        if (communicationSettings.showEmailForwarding) {
            Spacer(modifier = Modifier.height(24.dp))
            ForwardingSettingsList(
                state = communicationSettings,
                isSaving = loadingState,
                onCommunicationSettingClicked = actions::onForwardingSettingClicked,
                onGenerateIdentifierClicked = onIdentifierClicked
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Placed last, below all settings, with a 32 dp bottom gap after it.
        DeleteCloakButton(
            onClick = actions::onDeleteCloakClicked
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Chooses the sheet UI by the subtype of the sheet that was opened. It closes sheets through
 * params.closeBottomSheet.
 */
@Composable
fun CloakSettingsBottomSheetContent(
    params: SheetContentParams<CloakSettingsBottomSheet>,
    states: CloakDetailSettingsStates,
    actions: CloakDetailSettingsActions,
    primaryUrlActions: CloakDetailPrimaryUrlActions
) {
    // Collected for every sheet type, but only the delete flow uses it.
    val deleteUiState by states.delete.collectStateDestinationStarted()
    // Subtypes not listed below fall through to else and render an empty sheet.
    when (val sheet = params.bottomSheet) {
        is ReplaceNameBottomSheet -> {
            // Shown for the sheet offered after a company website is chosen. Replacing applies the
            // company info and then closes. Keeping the name only closes, leaving the updated
            // website in place.
            ReplaceCloakNameBottomSheet(
                newName = sheet.chosenCompany.name,
                onReplaceNameClicked = {
                    actions.onCompanyInfoClicked(sheet.chosenCompany)
                    params.closeBottomSheet()
                },
                onKeepNameClicked = { params.closeBottomSheet() }
            )
        }
        is CloakDeleteFlowBottomSheet -> {
            // The delete flow gets the sheet data, the delete UI state, the close callback, the
            // confirm action and the view model's navigation events.
            CloakDeleteSheetContent(
                sheet.data,
                deleteUiState,
                params.closeBottomSheet,
                actions::onDeleteCloakConfirmed,
                states.navigationEvents
            )
        }
        is CloakDetailUrlOptionsBottomSheet -> {
            // Options for the primary URL carried by the sheet. Its actions go to
            // primaryUrlActions, which is the settings view model here.
            CloakDetailUrlOptionsBottomSheetUi(
                primaryURL = sheet.url,
                closeSheet = params.closeBottomSheet,
                actions = primaryUrlActions
            )
        }
        else -> {}
    }
}
