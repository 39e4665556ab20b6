/*
 * Defines a parcelable bottom-sheet descriptor that carries one URL, and the Compose sheet that
 * offers close, copy, open and delete for that URL. Each button first calls closeSheet and then
 * the matching CloakDetailPrimaryUrlActions callback with the shown URL. Delete goes through
 * DeleteButton, which shows a confirmation dialog before any deletion happens.
 */
package app.android.cloaked.features.identity.detail.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import app.android.cloaked.features.design.components.DeleteConfirmationDialog
import app.android.cloaked.features.design.components.FullWidthButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.customfields.edit.typeIcon

/**
 * The URL is the only state, so two sheets with the same URL compare equal as data classes.
 */
data class CloakDetailUrlOptionsBottomSheet(val url: String) : CloakSettingsBottomSheet() {
    override fun describeContents(): Int = 0

    /**
     * Writes just the URL. createFromParcel must read back exactly one string, in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    /**
     * The companion is named CREATOR so Android's Parcelable machinery can find it. The non-null
     * assertion expects the string that writeToParcel wrote.
     */
    companion object CREATOR : Parcelable.Creator<CloakDetailUrlOptionsBottomSheet> {
        override fun createFromParcel(parcel: Parcel): CloakDetailUrlOptionsBottomSheet =
            CloakDetailUrlOptionsBottomSheet(parcel.readString()!!)

        override fun newArray(size: Int): Array<CloakDetailUrlOptionsBottomSheet?> = arrayOfNulls(size)
    }
}

@Composable
fun CloakDetailUrlOptionsBottomSheetUi(primaryURL: String,
                                       closeSheet: () -> Unit,
                                       actions: CloakDetailPrimaryUrlActions
) {
    Surface {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Long URLs are cut to two lines with an ellipsis, but the copy and open callbacks
            // still get the full string.
            Text(
                text = primaryURL, modifier = Modifier.padding(horizontal = 24.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyles.labelSmall
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Close is the only button that reports a dismissal to actions. The others report
            // their own action instead.
            FullWidthButton(
                text = stringResource(R.string.close),
                icon = Icons.Filled.Close,
                padding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
                onClick = { closeSheet(); actions.onDismiss() })

            FullWidthButton(
                text = stringResource(R.string.copy),
                icon = IdentityCustomFieldType.Url.typeIcon(),
                padding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
                onClick = { closeSheet(); actions.onCopyUrl(primaryURL) })

            FullWidthButton(
                text = stringResource(R.string.open),
                icon = Icons.Filled.OpenInNew,
                padding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
                onClick = { closeSheet(); actions.onOpenUrl(primaryURL) })
            // Passing 24 lines the delete row up with the 24 dp horizontal padding of the buttons
            // above. The bound reference receives the URL.
            DeleteButton(24f, primaryURL, closeSheet, actions::onDeleteUrlClicked)
        }
    }

}

@Composable
fun DeleteButton(horizontalPadding: Float,
                 url: String,
                 closeSheet: () -> Unit,
                 onDeleteUrl: (String) -> Unit) {
    // The flag survives recomposition but resets to false if DeleteButton leaves the composition.
    val showDialog: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
    FullWidthButton(
        text = stringResource(R.string.delete),
        icon = Icons.Outlined.Delete,
        padding = PaddingValues(horizontal = horizontalPadding.dp, vertical = 12.dp),
        textColor = Colors.Alert.alert,
        onClick = remember { { showDialog.value = true } })
    // The dialog is composed only while the flag is set, so visible is always true here.
    if (showDialog.value) {
        DeleteConfirmationDialog(
            text = stringResource(
                R.string.delete_item_confirmation,
                url
            ),
            visible = showDialog.value,
            onDeleteConfirmed = remember(closeSheet, onDeleteUrl, url) {
                {
                    // Hides the dialog, then the sheet, then deletes the URL captured in this
                    // composition.
                    showDialog.value = false
                    closeSheet()
                    onDeleteUrl(url)
                }
            },
            onDismissed = remember { {
                showDialog.value =
                    false
            } }
        )
    }
}
