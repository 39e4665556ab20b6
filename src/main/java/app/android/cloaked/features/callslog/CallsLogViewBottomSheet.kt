/*
 * Lets the user pick which calls log view to show: all, missed, incoming, outgoing or voicemails.
 * CallsLogViewBottomSheet carries the chosen view and writes it to a Parcel as the enum constant's
 * name, so the sheet can be rebuilt later. CallsLogViewBottomSheetContent draws a title and five
 * selectable rows. Each row closes the sheet and then reports its view through onFilterChanged.
 * getLabelRes maps each view to the string resource used as that row's label.
 */
package app.android.cloaked.features.callslog

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material.icons.filled.CallMade
import androidx.compose.material.icons.filled.CallReceived
import androidx.compose.material.icons.filled.FormatListBulleted
import androidx.compose.material.icons.filled.Voicemail
import androidx.compose.material.icons.outlined.CallEnd
import androidx.compose.material.icons.outlined.CallMade
import androidx.compose.material.icons.outlined.CallReceived
import androidx.compose.material.icons.outlined.FormatListBulleted
import androidx.compose.material.icons.outlined.Voicemail
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.CallsLogView
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SelectableOptionBottomSheetItemView
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles



/**
 * Sheet descriptor whose only state is the selected view, so the parcel holds exactly one string
 * and nothing inherited from DefaultBottomSheet is written.
 */
internal data class CallsLogViewBottomSheet(
    val callsLogView: CallsLogView
) : DefaultBottomSheet(), Parcelable {
    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallsLogViewBottomSheet> = object :
            Parcelable.Creator<CallsLogViewBottomSheet> {
            override fun createFromParcel(parcel: Parcel): CallsLogViewBottomSheet {
                // Reads back the name written by writeToParcel. valueOf throws
                // IllegalArgumentException when the name matches no constant, and the !! throws
                // when the parcel holds a null string at this position.
                return CallsLogViewBottomSheet(callsLogView = CallsLogView.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<CallsLogViewBottomSheet?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the constant's name is stored, so a parcel written before a constant is renamed
        // cannot be read back by createFromParcel.
        out.writeString(callsLogView.name)
    }
}


/**
 * Stateless: the caller owns the selection and passes it in as selectedView. Because getLabelRes
 * covers exactly these five constants, exactly one row is shown as selected. A row's filled icon
 * replaces the outlined one when selected is true.
 */
@Composable
fun CallsLogViewBottomSheetContent(
    selectedView: CallsLogView,
    closeSheet: () -> Unit,
    onFilterChanged: (CallsLogView) -> Unit,
) {

    Column(
        modifier =
            Modifier
                .padding(all = 24.dp),
    ) {
        Text(
            text = stringResource(R.string.title_filter_list),
            style = TextStyles.labelSmall,
            color = Colors.Primary.primary(),
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Every row's onClick calls closeSheet before onFilterChanged. The caller therefore gets
        // the new view after it has asked for the sheet to close. A click on the row that is
        // already selected still fires both callbacks with the same view.
        SelectableOptionBottomSheetItemView(
            text = stringResource(CallsLogView.All.getLabelRes()),
            leadingIcon = Icons.Outlined.FormatListBulleted,
            selectedIcon = Icons.Filled.FormatListBulleted,
            selected = selectedView == CallsLogView.All,
            onClick = {
                closeSheet()
                onFilterChanged(CallsLogView.All)
            },
        )
        // Gaps between rows are 8 dp, against 24 dp under the title and the 24 dp padding around
        // the column.
        Spacer(modifier = Modifier.height(8.dp))
        SelectableOptionBottomSheetItemView(
            text = stringResource(CallsLogView.Missed.getLabelRes()),
            leadingIcon = Icons.Outlined.CallEnd,
            selectedIcon = Icons.Filled.CallEnd,
            selected = selectedView == CallsLogView.Missed,
            onClick = {
                closeSheet()
                onFilterChanged(CallsLogView.Missed)
            },
        )
        Spacer(modifier = Modifier.height(8.dp))
        SelectableOptionBottomSheetItemView(
            text = stringResource(CallsLogView.Incoming.getLabelRes()),
            leadingIcon = Icons.Outlined.CallReceived,
            selectedIcon = Icons.Filled.CallReceived,
            selected = selectedView == CallsLogView.Incoming,
            onClick = {
                closeSheet()
                onFilterChanged(CallsLogView.Incoming)
            },
        )
        Spacer(modifier = Modifier.height(8.dp))
        SelectableOptionBottomSheetItemView(
            text = stringResource(CallsLogView.Outgoing.getLabelRes()),
            leadingIcon = Icons.Outlined.CallMade,
            selectedIcon = Icons.Filled.CallMade,
            selected = selectedView == CallsLogView.Outgoing,
            onClick = {
                closeSheet()
                onFilterChanged(CallsLogView.Outgoing)
            },
        )
        Spacer(modifier = Modifier.height(8.dp))
        SelectableOptionBottomSheetItemView(
            text = stringResource(CallsLogView.Voicemails.getLabelRes()),
            leadingIcon = Icons.Outlined.Voicemail,
            selectedIcon = Icons.Filled.Voicemail,
            selected = selectedView == CallsLogView.Voicemails,
            onClick = {
                closeSheet()
                onFilterChanged(CallsLogView.Voicemails)
            },
        )
    }
}

/**
 * This when has no else branch, so adding a CallsLogView constant fails to compile until a label
 * is added here. A new row must also be added by hand in CallsLogViewBottomSheetContent.
 */
fun CallsLogView.getLabelRes(): Int = when (this) {
    CallsLogView.All -> R.string.call_lists_tabs_all
    CallsLogView.Incoming -> R.string.call_lists_tabs_incoming
    CallsLogView.Outgoing -> R.string.call_lists_tabs_outgoing
    CallsLogView.Missed -> R.string.call_lists_tabs_missed
    CallsLogView.Voicemails -> R.string.call_lists_tabs_voicemails
}

@Preview
@Composable
private fun CallsLogViewBottomSheetContentPreview() {
    // Renders the sheet with All selected and no-op callbacks, so clicks in the preview do
    // nothing.
    CallsLogViewBottomSheetContent(
        selectedView = CallsLogView.All,
        closeSheet = {},
        onFilterChanged = {},
    )
}
