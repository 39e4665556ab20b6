/*
 * Renders the home screen's grid of buttons for creating new identifiers, two buttons per row.
 * GenerateNewIdentifierSection lays out the rows and connects each button to a HomeScreenActions
 * callback. GenerateIdentifierListItem draws one button: a card with an icon, a label, a loading
 * flag and an optional dimming overlay. Each button asks HomeScreenLoadingState.isLoadingFor about
 * its own CloakIdentifierType, so each button shows its loading state separately. The third row,
 * with the card and TOTP buttons, appears only when showAdvanced is true.
 */
package app.android.cloaked.features.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.common.CloakIdentifierType
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.home.HomeScreenActions
import app.android.cloaked.features.home.HomeScreenLoadingState
import app.android.cloaked.utils.ui.compose.dpToSp

/**
 * This is an extension on RowScope so that it can use Modifier.weight. Every item gets weight 1,
 * so two items in one row split the width left after spacing equally, and a single item fills its
 * whole row. When isClickable is false, the card gets a null onClick instead of the callback, and
 * a translucent box is drawn over it.
 */
@Composable
fun RowScope.GenerateIdentifierListItem(
    title: String,
    icon: ImageVector,
    color: Color,
    isLoading: Boolean = false,
    isClickable: Boolean = true,
    onClick: () -> Unit = {}
) {
    Box(modifier = Modifier.weight(1f)) {
        // The surrounding Box takes its size from this card, so the overlay below, which uses
        // matchParentSize, covers the same area as the card.
        ClickableCard(
            modifier = Modifier.fillMaxWidth(),
            onClick = if (isClickable) onClick else null
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The loading flag goes only to the icon, so the label and the spacing stay the
                // same while loading.
                IdentifierIcon(icon = icon, color = color, isLoading = isLoading)
                Spacer(Modifier.width(8.dp))
                Text(
                    title,
                    color = Colors.Primary.color(),
                    style = TextStyles.body2.copy(fontSize = dpToSp(14))
                )
                Spacer(Modifier.width(6.dp))
            }
        }
        // Non-clickable items are dimmed by a translucent overlay
        if (!isClickable) {
            // This box is added after the card in the same Box, so it is drawn on top of the card.
            // RoundedCornerShape(12) gives corners of 12 percent of the shorter side, and alpha
            // 0.7 lets the card show through faintly.
            Box(
                Modifier.matchParentSize()
                    .background(Colors.Primary.color(true).copy(alpha = 0.7f), RoundedCornerShape(12))
            )
        }
    }
}

/**
 * The rows all use the same settings: full width, 20dp side padding and 8dp gaps from spacedBy.
 * Every button except TOTP reports its choice through actions.onIdentifierSelected with its own
 * CloakIdentifierType.
 */
@Composable
fun ColumnScope.GenerateNewIdentifierSection(
    actions: HomeScreenActions,
    isBusy: Boolean,
    loadingState: HomeScreenLoadingState,
    showAdvanced: Boolean
){
    SectionHeader(stringResource(R.string.generate_list_title))
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
        ){
        // This is the only item that receives isBusy. While busy it is dimmed and gets no click
        // callback. The other items keep the default isClickable of true.
        GenerateIdentifierListItem(
            title = stringResource(R.string.identity_header_to_replace),
            icon = Icons.Rounded.Phone,
            color = Colors.Brand.brandPink,
            isLoading = loadingState.isLoadingFor(CloakIdentifierType.CloakedPhone),
            isClickable = !isBusy,
            onClick = {
                actions.onIdentifierSelected(CloakIdentifierType.CloakedPhone)
            })
        GenerateIdentifierListItem(
            title= stringResource(R.string.identity_header),
            icon = Icons.Filled.Email,
            color=  Colors.Brand.brandNavy,
            isLoading =  loadingState.isLoadingFor(CloakIdentifierType.CloakedEmail),
            onClick = {
                actions.onIdentifierSelected(CloakIdentifierType.CloakedEmail)
            })
    }
    // The 8dp spacers between rows match the 8dp horizontal gap, so the grid has even spacing.
    Spacer(Modifier.height(8.dp))
    Row (
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ){
        GenerateIdentifierListItem(
            title = stringResource(R.string.password_header_short),
            icon = Icons.Filled.Key,
            color = Colors.Status.statusWarning ,
            isLoading = loadingState.isLoadingFor(CloakIdentifierType.CloakedPassword),
            onClick = {
                actions.onIdentifierSelected(CloakIdentifierType.CloakedPassword)
            })
        GenerateIdentifierListItem(
            title = stringResource(R.string.username_header),
            icon = Icons.Filled.Person,
            color = Colors.Checklist.checklistGrey ,
            isLoading = loadingState.isLoadingFor(CloakIdentifierType.Username),
            onClick = {
                actions.onIdentifierSelected(CloakIdentifierType.Username)
            })
    }
    Spacer(Modifier.height(8.dp))
    // When showAdvanced is false, this row is not composed at all, and only the spacer above it
    // remains below the second row.
    if(showAdvanced){
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            GenerateIdentifierListItem(
                title = stringResource(R.string.card_identifier_title_short),
                icon = Icons.Rounded.CreditCard,
                color = Colors.Brand.brandCoral,
                isLoading = loadingState.isLoadingFor(CloakIdentifierType.CloakedCard),
                onClick = {
                    actions.onIdentifierSelected(CloakIdentifierType.CloakedCard)
                })

            // TOTP uses a method reference to onGenerateTotp instead of onIdentifierSelected. Its
            // loading state still comes from isLoadingFor with CloakIdentifierType.TOTP.
            GenerateIdentifierListItem(
                title = stringResource(R.string.FEED_CARD_GENERATE_TOTP_CODE_show_code),
                icon = Icons.Filled.QrCodeScanner,
                color = Colors.Brand.CaribbeanGreen.caribbeanGreen,
                isLoading = loadingState.isLoadingFor(CloakIdentifierType.TOTP),
                onClick = actions::onGenerateTotp)
        }
    }
}

/**
 * Builds the grid with fixed values for the design preview. No onClick is given, so clicks use the
 * default empty lambda, and no item is loading. The TOTP item is not included, so the card item
 * fills its last row alone.
 */
@Preview
@Composable
private fun GenerateIdentifierListItemPreview() {
    cloakedTheme {
        // fillMaxWidth(0.9f) leaves part of the width empty, so the preview shows the items
        // narrower than full width.
        Column(
            modifier = Modifier
            .fillMaxWidth(0.9f)
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                GenerateIdentifierListItem(
                    title = stringResource(R.string.identity_header_to_replace),
                    icon = Icons.Rounded.Phone,
                    color = Colors.Brand.brandPink,
                    isLoading =  false,
                    isClickable = true
                )
                // Here spacing comes from 4dp Spacers instead of spacedBy. A Spacer has no weight,
                // so the two weighted items share what is left after its 4dp.
                Spacer(Modifier.width(4.dp))
                GenerateIdentifierListItem(
                    title = stringResource(R.string.identity_header),
                    icon = Icons.Filled.Email,
                    color = Colors.Brand.brandNavy,
                    isLoading = false,
                    isClickable = true,
                )
            }
            Spacer(Modifier.height(4.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                GenerateIdentifierListItem(
                    title = stringResource(R.string.password_header_short),
                    icon = Icons.Filled.Key,
                    color = Colors.Status.statusWarning,
                    isLoading = false
                )
                Spacer(Modifier.width(4.dp))
                GenerateIdentifierListItem(
                    title = stringResource(R.string.username_header),
                    icon = Icons.Filled.Person,
                    color = Colors.Checklist.checklistGrey,
                    isLoading = false
                )
            }
            Spacer(Modifier.height(4.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                GenerateIdentifierListItem(
                    title = stringResource(R.string.card_identifier_title_short),
                    icon = Icons.Rounded.CreditCard,
                    color = Colors.Brand.brandCoral,
                    isLoading = false
                )
            }
            // This spacer sits below the last row and leaves space under the preview content.
            Spacer(Modifier.height(8.dp))
        }
    }
}
