/*
 * Shows a screen where the user picks which identifiers of an identity go into a share link, then
 * generates that link. The entry composable gets a view model from Hilt and passes it as both the
 * states and the actions interface. The content composables therefore read one uiState flow and
 * send every tap back to that same object. A scrolling list holds a header with an all-fields
 * toggle, then one row per identifier, with TOTP items showing a live code. A fixed bottom panel
 * holds the generate button. Two previews render the same content with a fake view model, one in
 * each theme.
 */
package app.android.cloaked.features.identity.detail.sharing.permission

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.ShareIdentifierType
import app.android.cloaked.features.design.components.CircleCheckbox
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.detail.sharing.common.IdentifierShareRow
import app.android.cloaked.features.identity.detail.sharing.common.IdentitySharingTopBar
import app.android.cloaked.features.identity.detail.sharing.common.ShareIdentifierUiItem
import app.android.cloaked.features.identity.detail.sharing.common.TotpIdentifierShareRow
import app.android.cloaked.features.totp.rememberTotpDisplayStateNonNull
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun IdentitySharingPermissionScreen() {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so recomposition
    // reuses it rather than creating a new one.
    val viewModel: IdentitySharingPermissionViewModel = hiltViewModel()
    val context = LocalContext.current
    // remember keeps one SnackbarHostState across recompositions, so pending snackbars are not
    // lost when the screen redraws.
    val snackbarHostState = remember { SnackbarHostState() }

    // showSnackbar suspends until the snackbar is dismissed, so errors arriving in quick
    // succession are shown one after another.
    viewModel.requestErrors.collectFlowActivityResumed { error ->
        snackbarHostState.showSnackbar(message = error.toErrorMessage(context))
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.surface())
            .systemBarsPadding()
    ) {
        // The same view model fills both parameters, so every state read and every action call
        // reach the same object.
        IdentitySharingPermissionContent(
            states = viewModel,
            actions = viewModel
        )
        // Declared after the content inside the Box, so it draws above both the list and the
        // bottom panel.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }

    // Intercepts the system back press and calls onConfirm instead of popping directly, matching
    // the top bar's back button.
    BackHandler {
        viewModel.onConfirm()
    }
}

@Composable
fun BoxScope.IdentitySharingPermissionContent(
    states: IdentitySharingPermissionStates,
    actions: IdentitySharingPermissionActions
) {
    // Collected here for the top bar and bottom panel; PermissionSectionListing collects the same
    // flow separately for the list.
    val uiState by states.uiState.collectStateDestinationStarted()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The back arrow is hidden once a link exists; from then on, the Cancel button in the
        // bottom panel is the on-screen way to call onConfirm.
        IdentitySharingTopBar(
            title = stringResource(R.string.identity_detail_2fa_sharing_screen_title, uiState.cloakName),
            onBackClicked = { actions.onConfirm() },
            showBackButton = !uiState.isAlreadyGenerated
        )

        PermissionSectionListing(states, actions)
    }

    // This is a sibling of the list column, aligned to the Box bottom, so it overlays the list;
    // its opaque background hides rows scrolled beneath it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 110.dp)
            .background(Colors.Surface.surface(), RectangleShape)
            .align(Alignment.BottomCenter),
        verticalArrangement = Arrangement.Center
    ) {
        PermissionDivider()
        // The spinner follows showLoader and the enabled flag follows enableGenerateLink. The
        // label comes from the actions object rather than from uiState.
        ButtonWithLoadingIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            onClick = { actions.generateLink() },
            loading = uiState.showLoader,
            true,
            text = actions.generateLinkText,
            enabled = uiState.enableGenerateLink,
        )

        // The Cancel button and its spacer appear only after a link has been generated, which
        // makes the panel taller.
        if (uiState.isAlreadyGenerated) {
            Spacer(modifier = Modifier.height(16.dp))
            SecondaryStackedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = stringResource(R.string.global_cancel),
                colors = ButtonDefaults.textButtonColors(contentColor = Colors.Primary.primary()),
                padding = PaddingValues(0.dp),
                onClick = { actions.onConfirm() },
            )
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
fun PermissionSectionListing(
    states: IdentitySharingPermissionStates,
    actions: IdentitySharingPermissionActions
) {
    val uiState by states.uiState.collectStateDestinationStarted()

    // The trailing spacer lets the last row scroll clear of the overlaid bottom panel. It is 20dp
    // taller when the panel also shows the Cancel button.
    val sectionHeight = if (uiState.isAlreadyGenerated) 150.dp else 130.dp

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyColumn {

            // The header is a lazy item, so the thumbnail and the full-access toggle scroll away
            // with the rows instead of staying pinned.
            item(content = {
                PermissionSectionHeaderItem(
                    uiState = uiState,
                    onReadAllChange = { actions.onSelectAll(it) }
                )
            })

            // Keying by id.value keeps each row's remembered state, such as the TOTP display
            // state, tied to its identifier when the list changes. Ids must be unique, because
            // LazyColumn rejects a duplicate key.
            items(uiState.identifierItems,
                key = { it.id.value }
            ) {secret ->

                when(secret.type) {
                    // Both TOTP types are cast to ShareIdentifierTotpUiItem. Any item of these
                    // types built as another subclass would throw ClassCastException here.
                    ShareIdentifierType.TotpURL,
                    ShareIdentifierType.TotpSecret -> {
                        // TOTP Secret
                        val totpSecret = (secret as ShareIdentifierUiItem.ShareIdentifierTotpUiItem).totpSecret
                        // Remembered within the keyed item, so each TOTP row keeps its own code
                        // state while it stays in the list.
                        val totpDisplayState = rememberTotpDisplayStateNonNull(totpSecret = totpSecret)
                        // TOTP rows pass only the loader flag as selectable and do not use the
                        // item's isSelectable.
                        TotpIdentifierShareRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 24.dp, end = 16.dp),
                            label = secret.label,
                            state = totpDisplayState,
                            isSelected = secret.isSelected,
                            selectable = !uiState.showLoader,
                            onCheckedChange = { isSelected ->
                                actions.onIdentifierSelected(secret.id.value, isSelected)
                            }
                        )

                    }

                    else -> {
                        // Here isSelectable decides whether the row can be picked at all. The
                        // positional !showLoader argument also blocks changes while a request
                        // runs.
                        IdentifierShareRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 24.dp, end = 16.dp),
                            label = secret.label,
                            content = secret.displayContent,
                            icon = secret.icon,
                            selectable = secret.isSelectable,
                            isSelected = secret.isSelected,
                            !uiState.showLoader,
                            onCheckedChange = { isSelected ->
                                actions.onIdentifierSelected(secret.id.value, isSelected)
                            }
                        )
                    }
                }
            }

            // This always stays the last item, so the padding sits below every identifier row.
            item {
                Spacer(modifier = Modifier.height(sectionHeight))
            }
        }
    }
}

@Composable
private fun PermissionSectionHeaderItem(uiState: ShareIdentityPermissionUiState, onReadAllChange: (Boolean) -> Unit) {
    // A half-transparent tint of the primary colour is used as both the ambient and the spot
    // colour for the thumbnail glow.
    val shadowColor = Colors.Primary.primary().copy(alpha = 0.5f)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(11.dp))
        // When no thumbnail model exists, the image is skipped but both spacers remain, leaving a
        // 31dp gap above the divider.
        uiState.thumbnailUiModel?.let {
            // RoundedCornerShape(100) is a 100 percent corner radius, so the shadow follows a
            // circle around the 56dp thumbnail.
            IdentityThumbnail(
                modifier = Modifier
                    .shadow(
                        elevation = 24.dp,
                        shape = RoundedCornerShape(100),
                        ambientColor = shadowColor,
                        spotColor = shadowColor
                    )
                    .size(56.dp),
                thumbnail = it
            )
        }
        Spacer(modifier = Modifier.height(20.dp))

        PermissionDivider()

        // The checkbox shows hasFullPermission. Toggling it forwards the new value to onSelectAll,
        // and it is disabled while the loader is showing.
        FullReadPermissionRow(
            onFullReadStatusChange = { onReadAllChange(it) },
            checked = uiState.hasFullPermission,
            enabled = !uiState.showLoader,
        )

        PermissionDivider()

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.identity_detail_2fa_sharing_configure_shares_2fa_filter),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 16.dp),
            color = Colors.Primary.primary(),
            style = TextStyles.body1
        )

        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * A public row with a title, a description and a circular checkbox. It reports each toggle through
 * the callback and keeps no checked state of its own.
 */
@Composable
fun FullReadPermissionRow(
    checked: Boolean,
    enabled: Boolean = true,
    onFullReadStatusChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) gives the text column all width left over after the spacer and checkbox,
        // keeping the checkbox at the row's end.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = stringResource(R.string.identity_detail_2fa_sharing_full_access_title),
                style = TextStyles.body1,
                color = Colors.Primary.primary(),
            )
            Text(
                text = stringResource(R.string.identity_detail_2fa_sharing_full_access_description),
                style = TextStyles.footnote,
                color = Colors.Primary.primaryDisabled,
            )
        }

        Spacer(modifier = Modifier.width(10.dp))

        CircleCheckbox(
            checked = checked,
            enabled = enabled,
            onCheckedChange = { onFullReadStatusChange(it) },
        )
    }
}

/**
 * A full-width divider in primaryStrong, used above and below the full-access row and at the top
 * of the bottom panel.
 */
@Composable
private fun PermissionDivider() {
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = Colors.Primary.primaryStrong
    )

}

/**
 * The light preview uses an opaque white background and a height of 522dp, so both the list and
 * the bottom panel fit.
 */
@Preview(showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    heightDp = 522
)
@Composable
private fun PreviewIdentitySharingPermissionScreenInLightMode() {
    val viewModel = FakeIdentitySharingPermissionViewModel()
    AppTheme(
        darkTheme = false
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.Surface.surface())
                .systemBarsPadding()
        ) {
            IdentitySharingPermissionContent(
                states = viewModel,
                actions = viewModel
            )
        }
    }
}

/**
 * The dark preview renders the same fake-backed content under the dark theme, without
 * systemBarsPadding.
 */
@Preview(showBackground = true,
    backgroundColor = 0x000000,
    heightDp = 522
)
@Composable
private fun PreviewIdentitySharingPermissionScreenInDarkMode() {
    val viewModel = FakeIdentitySharingPermissionViewModel()
    AppTheme(
        darkTheme = true
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.Surface.surface())
        ) {
            IdentitySharingPermissionContent(
                states = viewModel,
                actions = viewModel
            )
        }
    }
}
