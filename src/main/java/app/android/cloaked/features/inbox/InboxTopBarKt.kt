/*
 * Draws the inbox screen's top bar inside a colored Surface, crossfading between a multi-selection
 * bar and a centered app bar depending on whether the shared MultiSelectionStateHolder has a
 * selection. The regular bar takes its title, optional identity thumbnail and identity mode from
 * InboxUiState, and takes the approved-tab flag from InboxHeaderState to decide whether to offer a
 * selection action. User actions go out through the three callbacks, except the action icon, which
 * calls enterMultiSelectionMode on the holder directly; the bar itself switches only when
 * hasSelection turns true.
 */
package app.android.cloaked.features.inbox

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.design.components.XActionIcon
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown

/**
 * Holds no remembered state of its own; every displayed value and every reaction comes from the
 * parameters, so the caller owns all state and handles all navigation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InboxTopBar(
    uiState: InboxUiState,
    headerState: InboxHeaderState,
    multiSelectionStateHolder: MultiSelectionStateHolder<ActivityId>,
    onActivityTypeViewClicked: () -> Unit,
    onNavDrawerClicked: () -> Unit,
    onBackPress: () -> Unit
) {
    // The Surface supplies the background color; the app bar below uses a transparent container so
    // this color shows through behind it.
    Surface(
        color = Colors.Surface.getPrimary()
    ) {
        Column {

            // Switches between the multi-selection bar and the regular top bar
            Crossfade(
                targetState = multiSelectionStateHolder.hasSelection,
                label = ""
            ) {
                // it is the crossfade target, hasSelection; when true, the selection bar receives
                // the holder itself so it can read and act on the selected ActivityIds.
                if (it) {
                    MultiSelectionTopBar(multiSelectionStateHolder)
                } else {

                    CenterAlignedTopAppBar(
                        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                            containerColor = Color.Transparent,
                            navigationIconContentColor = Colors.Primary.getPrimary(),
                            titleContentColor = Colors.Primary.getPrimary()
                        ),
                        title = {
                            Row(
                                modifier = Modifier.clickable { onActivityTypeViewClicked.invoke() },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Copied to a local so the null check smart-casts. The 20dp
                                // thumbnail and its 8dp gap appear only when a thumbnail exists,
                                // so otherwise the title starts flush at the left of the row.
                                val identityThumbnail = uiState.identityThumbnail
                                if(identityThumbnail != null) {
                                    IdentityThumbnail(
                                        identityThumbnail,
                                        Modifier.size(20.dp)
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                }

                                // A null title shows as empty text. Keeping it to one line with an
                                // ellipsis stops a long title from pushing the dropdown arrow out
                                // of the row.
                                Text(
                                    text = uiState.title?:"",
                                    color = Colors.Primary.getPrimary(),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = TextStyles.labelSmall,
                                )
                                // The arrow sits in the same clickable Row as the title and
                                // thumbnail, so a tap on any of them calls
                                // onActivityTypeViewClicked.
                                Icon(
                                    imageVector = Icons.Filled.ArrowDropDown,
                                    contentDescription = "",
                                    tint = Colors.Primary.getPrimary()
                                )
                            }
                        },
                        navigationIcon = {
                            Row {
                                // In identity mode the navigation slot shows a back button wired
                                // to onBackPress instead of the drawer opener; exactly one of the
                                // two buttons is shown at a time.
                                if(uiState.isIdentityMode) {
                                    IconButton(
                                        onClick = onBackPress,
                                        content = {
                                            Icon(
                                                modifier = Modifier
                                                    .size(48.dp),
                                                painter = painterResource(id = 2131231337),
                                                contentDescription ="back",
                                                tint = Colors.Primary.getPrimary()
                                            )
                                        }
                                    )
                                }
                                else{

                                    // Outside identity mode, the same slot opens the navigation
                                    // drawer through onNavDrawerClicked.
                                    IconButton(
                                        onClick = onNavDrawerClicked,
                                        content = {
                                            Icon(
                                                modifier = Modifier
                                                    .size(48.dp),
                                                painter = painterResource(id = 2131231372),
                                                contentDescription = "navigation_drawer_opener",
                                                tint = Colors.Primary.getPrimary()
                                            )
                                        }
                                    )


                                }
                            }

                        },
                        actions = {
                            if (headerState.approvedTabSelected){
                            // Shown only when the approved tab is selected. Its label comes from a
                            // string resource, and it never shows a loading state because
                            // isLoading is fixed to false.
                            XActionIcon(
                                text = stringResource(2131953235),
                                isLoading = false,
                                contentPadding = PaddingValues(4.dp),
                                onClick = multiSelectionStateHolder::enterMultiSelectionMode
                            )

                        }}

                        )


                }

            }

        }
    }

}




/**
 * Preview entry point for the design tool, drawn with a background and wrapped in
 * InLightAndDarkTheme.
 */
@Composable
@Preview(showBackground = true)
fun InboxTopBarPreview() {
    InLightAndDarkTheme {
    }
}
