/*
 * Builds the select-or-create identity bottom sheet and wires it to a view model made for the
 * given requester. SelectIdentityBottomSheetUi gets that view model, collects its three section
 * states and passes them to selectIdentityBottomSheetContent, together with the view model as the
 * action sink. The content depends only on that state and the SelectIdentityActions interface. It
 * stacks a title, a search field and one lazy list holding the create-new row, the existing
 * identities and the suggested websites, each drawn by the shared SelectIdentityRow. Every
 * keystroke and tap flows back through the actions, and the sheet redraws only from what the view
 * model publishes.
 */
package app.android.cloaked.features.identity.select

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.FloatingLabelOutlinedTextField
import app.android.cloaked.features.design.components.LoadingIndicator
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.search.company.CompanyThumbnail
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * The select-or-create identity sheet: the requester receives the identity the user picks, the
 * suggested website they tap or the new identity named after the typed text.
 */
@Composable
fun SelectIdentityBottomSheetUi(title: String, model: SelectIdentityRequester) {
    // The factory is given the requester the view model is built around; hiltViewModel runs the
    // creation callback only when no view model of this type exists yet for the current store
    // owner, so a cached one keeps the requester it was first created with.
    val viewModel = hiltViewModel<SelectIdentityViewModel, SelectIdentityViewModelFactory>(
        creationCallback = { factory -> factory.create(model) }
    )
    val createNewSectionState by viewModel.createNewSectionState.collectStateDestinationStarted()
    val existingIdentitiesSectionState by viewModel.existingIdentitiesState.collectStateDestinationStarted()
    val suggestedWebsitesSectionState by viewModel.suggestedWebsitesState.collectStateDestinationStarted()

    // The view model is passed as the SelectIdentityActions implementation, so every edit and tap
    // in the content lands back in it.
    selectIdentityBottomSheetContent(
        titleText = title,
        createNewSectionState = createNewSectionState,
        existingIdentitiesSectionState = existingIdentitiesSectionState,
        suggestedWebsitesSectionState = suggestedWebsitesSectionState,
        actions = viewModel
    )
}

/**
 * Renders the sheet from plain state. The list order is fixed: the create-new row, then existing
 * identities, then suggested websites. A section is left out entirely when it has nothing to show.
 */
@Composable
internal fun selectIdentityBottomSheetContent(
    titleText: String,
    createNewSectionState: CreateNewSectionState,
    existingIdentitiesSectionState: ExistingIdentitiesSectionState,
    suggestedWebsitesSectionState: SuggestedWebsitesSectionState,
    actions: SelectIdentityActions,
) {
    // Navigation bar and keyboard padding keep the field and the list above the system bar and the
    // soft keyboard while the user types.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .imePadding()
    ) {
        BottomSheetDragHandle()
        Text(
            text = titleText,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.subtitle1
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The field is controlled: it shows currentInput from state and forwards each edit to
        // onInputChanged, so a keystroke appears only once the view model publishes it back.
        FloatingLabelOutlinedTextField(
            value = createNewSectionState.currentInput,
            onValueChange = actions::onInputChanged,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            placeholder = stringResource(R.string.search_by_identities_hint)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // With blank input, no identities and no suggestions, the list is empty and the sheet
        // shows only the title and the field.
        LazyColumn {
            // The typed text can always become a new identity of that name.
            if (createNewSectionState.currentInput.isNotBlank()) {
                // This row has no key; when present it is always first.
                item {
                    // The title is the raw typed text, and the spinner follows
                    // showIsSavingIndicator.
                    SelectIdentityRow(
                        title = createNewSectionState.currentInput,
                        subtitle = null,
                        showSavingIndicator = createNewSectionState.showIsSavingIndicator,
                        onClick = actions::onCreateIdentity,
                        thumbnail = backgroundLambda
                    )
                }
            }
            // The Identities heading appears only together with at least one identity row.
            if (existingIdentitiesSectionState.hasItems) {
                item {
                    SectionTitle(stringResource(R.string.identities))
                }
                // Keys must be unique across the whole list, including the suggestion rows below,
                // because a duplicate key makes the lazy list throw. Identity rows never show a
                // spinner.
                items(existingIdentitiesSectionState.items, key = { it.identityId }) { identity ->
                    SelectIdentityRow(
                        title = identity.title,
                        subtitle = identity.subtitle,
                        showSavingIndicator = false,
                        onClick = { actions.onIdentitySelected(identity) },
                        thumbnail = { IdentityThumbnail(identity.thumbnail, modifier = Modifier.size(32.dp)) }
                    )
                }
            }
            // Suggestions get no heading and follow straight after the identities.
            if (suggestedWebsitesSectionState.hasSuggestions) {
                // Only the row whose id equals showSavingIndicatorOnItem shows a spinner; when no
                // id matches, none does.
                items(suggestedWebsitesSectionState.items, key = { it.id }) { company ->
                    SelectIdentityRow(
                        title = company.name,
                        subtitle = company.domain,
                        showSavingIndicator = suggestedWebsitesSectionState.showSavingIndicatorOnItem == company.id,
                        onClick = { actions.onCompanySelected(company.id) },
                        thumbnail = { CompanyThumbnail(company, modifier = Modifier.size(32.dp)) }
                    )
                }
                // The loading row sits inside the suggestions check, so it appears as the last row
                // only while some suggestions are already listed.
                if (suggestedWebsitesSectionState.isLoading) {
                    item(content = loadingIndicatorLambda)
                }
            }
        }
    }
}

/**
 * Heading above a section, with more space above than below so it groups with the rows that
 * follow.
 */
@Composable
private fun SectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp),
        color = Colors.Primary.primaryDisabled,
        style = TextStyles.footnote
    )
}

/**
 * The one row layout for every entry: thumbnail on the left, a one-line title and optional
 * subtitle in the middle, and a spinner on the right when requested.
 */
@Composable
private fun SelectIdentityRow(
    title: String,
    subtitle: String?,
    showSavingIndicator: Boolean,
    onClick: () -> Unit,
    thumbnail: @Composable () -> Unit,
) {
    // clickable comes before padding, so the padded area is part of the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        thumbnail()
        Spacer(modifier = Modifier.width(12.dp))
        // The weighted column takes whatever width the thumbnail and spinner leave, so long titles
        // ellipsize instead of pushing the spinner off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = Colors.Primary.getPrimary(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyles.body1
            )
            // A null or empty subtitle leaves the title alone on the row. isNullOrEmpty also lets
            // subtitle be used as a non-null String inside the block.
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    color = Colors.Primary.primaryDisabled,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyles.footnote
                )
            }
        }
        // The row stays clickable while the spinner shows.
        if (showSavingIndicator) {
            LoadingIndicator(modifier = Modifier.size(24.dp))
        }
    }
}
