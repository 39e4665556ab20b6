/*
 * Shows the identity-search filter choices as a bottom sheet: a title, then five selectable rows
 * for All, Email, Phone, Passcode and Login. Each row is marked selected when its filter equals
 * currentSelectedFilter. Tapping a row first calls closeSheet and then passes that row's filter to
 * onFilterSelected. The sheet keeps no state of its own, so the caller owns both the current
 * filter and the sheet's visibility.
 */
package app.android.cloaked.features.search.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.Call
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.QrCode
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.SelectableOptionBottomSheetItemView
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.search.list.IdentitySearchFilterBy

/**
 * Because selection comes only from currentSelectedFilter, the highlight moves only after the
 * caller stores the value sent to onFilterSelected and recomposes with it. Re-tapping the already
 * selected row still calls both callbacks with the same value.
 */
@Composable
fun IdentitySearchListFilterBottomSheet(
    currentSelectedFilter: IdentitySearchFilterBy,
    onFilterSelected: (IdentitySearchFilterBy) -> Unit,
    closeSheet: () -> Unit,
) {
    // The content is padded by 24dp on all four sides.
    Column(
        modifier = Modifier
            .padding(
                top = 24.dp,
                end = 24.dp,
                start = 24.dp,
                bottom = 24.dp,
            )
    ) {
        // Title
        Text(
            color = Colors.Primary.primary(),
            style = TextStyles.labelSmall,
            text = stringResource(id = R.string.modal_title_holder_filter),
        )

        // The 24dp gap separates the title from the first option. The rows below are separated by
        // 8dp.
        Spacer(Modifier.height(24.dp))

        // The All row takes its label from the string resource id that labelResId returns for All.
        // It shows the outlined icon normally and the rounded icon when selected.
        SelectableOptionBottomSheetItemView(
            leadingIcon = Icons.Outlined.Apps,
            selectedIcon = Icons.Rounded.Apps,
            text = stringResource(
                IdentitySearchFilterBy.labelResId(IdentitySearchFilterBy.All)
            ),
            selected = (currentSelectedFilter == IdentitySearchFilterBy.All),
            onClick = {
                closeSheet()
                onFilterSelected(IdentitySearchFilterBy.All)
            }
        )
        Spacer(Modifier.height(8.dp))
        // The Email row follows the same pattern as All: compare to pick the selected state, then
        // close the sheet and report Email.
        SelectableOptionBottomSheetItemView(
            leadingIcon = Icons.Outlined.Email,
            selectedIcon = Icons.Rounded.Email,
            text = stringResource(
                IdentitySearchFilterBy.labelResId(IdentitySearchFilterBy.Email)
            ),
            selected = (currentSelectedFilter == IdentitySearchFilterBy.Email),
            onClick = {
                closeSheet()
                onFilterSelected(IdentitySearchFilterBy.Email)
            }
        )
        Spacer(Modifier.height(8.dp))
        // The Phone row uses the outlined and rounded Call icons for its unselected and selected
        // states.
        SelectableOptionBottomSheetItemView(
            leadingIcon = Icons.Outlined.Call,
            selectedIcon = Icons.Rounded.Call,
            text = stringResource(
                IdentitySearchFilterBy.labelResId(IdentitySearchFilterBy.Phone)
            ),
            selected = (currentSelectedFilter == IdentitySearchFilterBy.Phone),
            onClick = {
                closeSheet()
                onFilterSelected(IdentitySearchFilterBy.Phone)
            }
        )

        Spacer(Modifier.height(8.dp))

        // Unlike the first three rows, Passcode and Login use Filled rather than Rounded icons for
        // their selected state.
        SelectableOptionBottomSheetItemView(
            leadingIcon = Icons.Outlined.QrCode,
            selectedIcon = Icons.Filled.QrCode,
            text = stringResource(
                IdentitySearchFilterBy.labelResId(IdentitySearchFilterBy.Passcode)
            ),
            selected = (currentSelectedFilter == IdentitySearchFilterBy.Passcode),
            onClick = {
                closeSheet()
                onFilterSelected(IdentitySearchFilterBy.Passcode)
            }
        )

        Spacer(Modifier.height(8.dp))
        // Login is the last option. Adding a filter means adding another spacer and row here,
        // because the rows are written out one by one.
        SelectableOptionBottomSheetItemView(
            leadingIcon = Icons.Outlined.Key,
            selectedIcon = Icons.Filled.Key,
            text = stringResource(
                IdentitySearchFilterBy.labelResId(IdentitySearchFilterBy.Login)
            ),
            selected = (currentSelectedFilter == IdentitySearchFilterBy.Login),
            onClick = {
                closeSheet()
                onFilterSelected(IdentitySearchFilterBy.Login)
            }
        )
    }
}

/**
 * The preview renders with All selected and no-op callbacks, so taps in the preview change
 * nothing.
 */
@Preview
@Composable
fun IdentitySearchListFilterBottomSheetPreview() {
    IdentitySearchListFilterBottomSheet(
        currentSelectedFilter = IdentitySearchFilterBy.All,
        onFilterSelected = { },
        closeSheet = { },
    )
}
