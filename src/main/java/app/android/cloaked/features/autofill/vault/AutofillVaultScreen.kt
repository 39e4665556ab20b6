/*
 * Shows the autofill vault: a search field, a progress bar, a list of identities and a create
 * button, all backed by one view model built for the request. AutofillVaultScreen wires that view
 * model's state, its two error flows and the identity-creation result into the stateless
 * AutofillVaultContent, which only renders AutofillVaultUiState and reports user actions through
 * callbacks. Picking a listed identity and finishing the creation of a new one both end in
 * onAutofillIdentityConfirmed with the identity id and the current context.
 */
package app.android.cloaked.features.autofill.vault

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorTitle
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.autofill.service.models.AutofillRequestInfo
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.navigation.rememberNavigationResult
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * The vault the autofill service opens: the identities matching the requesting app or site, a
 * search over all identities, and creating a new identity for the request.
 */
@Composable
fun AutofillVaultScreen(requestInfo: AutofillRequestInfo) {
    // The factory hands requestInfo to the view model only when it is first created; while the
    // store owner keeps that view model, recompositions with another requestInfo reuse it
    // unchanged.
    val viewModel = hiltViewModel<AutofillVaultViewModel, AutofillVaultViewModelFactory>(
        creationCallback = { factory -> factory.create(requestInfo) }
    )
    // The context turns errors into titles and is passed on when an identity is confirmed.
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Read through a delegate, so each new state recomposes this screen and the content below.
    val uiState by viewModel.uiState.collectStateDestinationStarted()

    // Both error flows post to the same host; SnackbarHostState queues calls to showSnackbar, so
    // errors arriving together appear one after another.
    viewModel.errorEvents.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorTitle(context))
    }
    viewModel.createIdentityErrors.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorTitle(context))
    }
    // An identity created here is filled into the requesting app once its detail screen's Done
    // returns its id.
    viewModel.navigator.rememberNavigationResult<Long>("create_identity_success_result_key").collectDestinationResumed { identityId ->
        viewModel.onAutofillIdentityConfirmed(identityId, context)
    }

    // The Box lets the snackbar host overlay the content, anchored at the bottom centre.
    Box(modifier = Modifier.fillMaxSize()) {
        // A tapped cloak passes only its id, the same call a newly created identity ends in.
        AutofillVaultContent(
            uiState,
            viewModel::onSearchTextChanged,
            { cloak -> viewModel.onAutofillIdentityConfirmed(cloak.id, context) },
            viewModel::onCreateNewIdentityClicked
        )
        SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }
    // The progress dialog follows isLoading, separate from the progress flags inside uiState.
    ProgressDialogWithFlow(flow = viewModel.isLoading)
}

/**
 * Renders uiState and forwards the search text, the tapped cloak and the create click to the
 * caller; it holds no state of its own.
 */
@Composable
fun AutofillVaultContent(
    uiState: AutofillVaultUiState,
    onSearchTextChanged: (String) -> Unit,
    onCloakSelected: (Cloak) -> Unit,
    onCreateNewIdentityClicked: () -> Unit,
) {
    // Padding for the system bars keeps the search field and the button clear of the status and
    // navigation bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.getBackground())
            .systemBarsPadding()
            .padding(horizontal = 16.dp)
    ) {
        // The field is controlled: it shows uiState.searchTerm, so typed text appears only once
        // the view model writes it back into state.
        OutlinedTextField(
            value = uiState.searchTerm,
            onValueChange = onSearchTextChanged,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            singleLine = true,
            placeholder = { Text(stringResource(R.string.search_email_phone_or_username)) },
            leadingIcon = { Icon(Icons.Filled.Search, null, Modifier.size(24.dp)) },
        )
        // One bar covers both a running search and a refresh of the identities.
        if (uiState.isSearchInProgress || uiState.isRefreshingCloaks) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = Colors.Accent.getAccent())
        }
        // The message sits above the list, which is still laid out; with no items the list holds
        // only the trailing spacer.
        if (uiState.showEmptyState) {
            Text(
                text = stringResource(R.string.search_no_results),
                style = TextStyles.body,
                color = Colors.Primary.primary,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp)
            )
        }
        // weight(1f) gives the list the height left between the search field and the button, which
        // keeps the button at the bottom.
        LazyColumn(modifier = Modifier.weight(1f)) {
            // Keys are cloak ids, so each id may appear only once in items or LazyColumn throws;
            // keys also keep a row tied to its identity when the list reorders.
            items(uiState.items, key = { it.cloakId }) { item ->
                AutofillVaultItem(item = item, onClick = { onCloakSelected(item.cloak) })
            }
            // Leaves 60 dp of empty room after the last row.
            item { Spacer(Modifier.height(60.dp)) }
        }
        PrimaryStyleButton(
            text = stringResource(R.string.create_an_identity_title),
            onClick = onCreateNewIdentityClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
        )
    }
}

/**
 * One row: a 40 dp thumbnail, the title, and the subtitle only when it is non-empty; the whole row
 * is the tap target.
 */
@Composable
private fun AutofillVaultItem(item: AutofillVaultListItem, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        IdentityThumbnail(thumbnail = item.thumbnail, modifier = Modifier.size(40.dp))
        Column {
            Text(text = item.title, style = TextStyles.itemTitle, color = Colors.Primary.primary)
            if (item.subtitle.isNotEmpty()) {
                Text(text = item.subtitle, style = TextStyles.bodySmall, color = Colors.Primary.primary)
            }
        }
    }
}
